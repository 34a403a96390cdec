// Stand-in for the Xiaomi push SDK (not served): the result of a command such as "register".
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
    private final String command;
    private final String argument;

    public MiPushCommandMessage(String command, String argument) {
        this.command = command;
        this.argument = argument;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", argument=" + argument + "}";
    }
}
