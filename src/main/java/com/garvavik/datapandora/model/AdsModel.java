/*
 * One ad entry in an AdsLotModel: the image and its target URL.
 */
package com.garvavik.datapandora.model;

public class AdsModel {
    public String img;
    public String url;
}
