package com.peldenia.chcmu.config;

/**
 * Token and phone of the signed-in doctor, handed to the application at login.
 */
public class UserSession {

    private final String token;
    private final String phone;

    public UserSession(String token, String phone) {
        this.token = token;
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }
}
