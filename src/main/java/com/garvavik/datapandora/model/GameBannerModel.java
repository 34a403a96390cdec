/*
 * A game ad slot with type, size and banners; width and height are primitive ints, so a new
 * instance reads them as 0.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class GameBannerModel {

    public String            slot;
    public Integer           type;
    public int               width;
    public int               height;
    public List<BannerModel> list;

}
