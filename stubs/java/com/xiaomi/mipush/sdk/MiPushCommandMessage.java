// Stand-in for Xiaomi push's MiPushCommandMessage: the result of a push command.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing here ever sets these fields, so getters give null or 0.
 */
public class MiPushCommandMessage implements Serializable {

    private String command;
    private List<String> commandArguments;
    private String reason;
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public String getReason() {
        return reason;
    }

    public long getResultCode() {
        return resultCode;
    }
}
