/*
 * One menu entry: title, icon, description and a schema link.
 */
package com.garvavik.datapandora.model;

public class MenuModel {

    public String title;
    public String icon, desc;
    public String schema;

}
