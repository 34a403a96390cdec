/*
 * An ad slot with its type, size and ads; width and height are boxed, so they may be null.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class AdsLotModel {
    public String slot;
    public Integer type;
    public Integer width;
    public Integer height;
    public List<AdsModel> list;
}
