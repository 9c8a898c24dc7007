// Stand-in for joda-time's DateTime under its obfuscated name org.b.a.c_2, over the real joda-time DateTime
// (Hv = getDayOfWeek, Zg = getMonthOfYear, mp = plusDays, mx = minusDays, n = isBefore).
package org.b.a;

import org.joda.time.DateTime;

public class c_2 {

    private final DateTime dateTime;

    public c_2() {
        this(new DateTime());
    }

    private c_2(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public int Hv() {
        return dateTime.getDayOfWeek();
    }

    public int Zg() {
        return dateTime.getMonthOfYear();
    }

    public int getYear() {
        return dateTime.getYear();
    }

    public int getDayOfMonth() {
        return dateTime.getDayOfMonth();
    }

    public c_2 mp(int days) {
        return new c_2(dateTime.plusDays(days));
    }

    public c_2 mx(int days) {
        return new c_2(dateTime.minusDays(days));
    }

    public boolean n(c_2 other) {
        return dateTime.isBefore(other.dateTime);
    }

    public String toString(String pattern) {
        return dateTime.toString(pattern);
    }
}
