/*
 * Wraps one mutable city string, set at construction and replaceable through its setter.
 */
package com.peldenia.chcmu.entities;

public class CurrentCity {
    private String city;

    public CurrentCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
