package com.norrivia.live.entity;

/**
 * The signed-in user as the live screens see it.
 */
public class LiveAccount {

    public String user_id;
    public String name;
    public String user_des;
    public String user_avatar;
}
