package com.garvavik.datapandora.model;

import java.io.Serializable;

/**
 * extra is an Object, so serialization succeeds only when its runtime value is Serializable.
 */
public class PushModel implements Serializable {

    public String title;
    public String content; //消息内容
    public String notifyContent;//通知内容
    public String level;
    public String type;
    public String schema;

    public Object extra;
    public String task_id;

    /** type as a number; text that is not a decimal integer, null included, gives -1, the receivers' default branch. */
    public int typeCode() {
        try {
            return Integer.valueOf(type);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
