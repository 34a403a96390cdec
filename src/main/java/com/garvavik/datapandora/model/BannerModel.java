/*
 * A banner entry with its numeric ad id, target URL and image.
 */
package com.garvavik.datapandora.model;

public class BannerModel {

    public Integer adid;
    public String  url;
    public String  img;

}
