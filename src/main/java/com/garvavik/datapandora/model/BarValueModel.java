/*
 * Content of one tab: link, title, two icons, a Fragment class and a display flag.
 */
package com.garvavik.datapandora.model;

public class BarValueModel {

    public String    url, title, clickIcon, icon;
    public Class<?>  fragment;
    public Integer   isdisplay;
}
