/*
 * Holds a message's content and datetime; getMessage_datatime returns the Message_datetime field.
 */
package com.mall.dk.mvp.bean;

public class SystemInfo {

    private String Message_content;
    private String Message_datetime;

    public String getMessage_datatime() {
        return Message_datetime;
    }

    public String getMessage_content() {
        return Message_content;
    }


}
