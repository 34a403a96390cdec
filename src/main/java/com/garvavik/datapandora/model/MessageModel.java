/*
 * A message with its title, body text and time string.
 */
package com.garvavik.datapandora.model;

public class MessageModel {

    public String message;
    public String time;
    public String title;

}
