/*
 * A single ad: the image to show and the URL it links to.
 */
package com.garvavik.datapandora.model;

public class AdModel {

    public String url;
    public String img;

}
