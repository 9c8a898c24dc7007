package com.norrivia.http;

/**
 * Supplies the credentials and client details that Request signs into every call.
 */
public interface ITokenMannger {

    String getToken();

    String getPhone();

    String getUserType();

    String getAppId();

    String getCInfo();

    String getChannelCode();

    String getVersionCode();
}
