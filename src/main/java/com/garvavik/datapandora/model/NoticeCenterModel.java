/*
 * One notice: boxed type, title, time text and a schema link.
 */
package com.garvavik.datapandora.model;

public class NoticeCenterModel {

    public Integer type;
    public String title;
    public String time;
    public String schema;

}
