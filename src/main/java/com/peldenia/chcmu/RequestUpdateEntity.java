/*
 * Mutable bean carrying the ctype and vnumber strings of an update request; toString wraps both in
 * single quotes and prints a null field as null.
 */
package com.peldenia.chcmu;

public class RequestUpdateEntity {

    private String ctype;
    private String vnumber;

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getVnumber() {
        return vnumber;
    }

    public void setVnumber(String vnumber) {
        this.vnumber = vnumber;
    }

    @Override
    public String toString() {
        return "RequestUpdateEntity{" +
                "ctype='" + ctype + '\'' +
                ", vnumber='" + vnumber + '\'' +
                '}';
    }
}
