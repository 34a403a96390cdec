/*
 * A promise block's title, subtitle and tip text.
 */
package com.garvavik.datapandora.model;

public class PromiseInfoModel {

    public String title;
    public String subTitle;
    public String tip;

}
