/*
 * Personal center data: menu entries, the user, an order and an ad slot.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class MyCenterModel {

    public List<MenuModel> menu;
    public UserInfoBean          userInfo;
    public OrderInfoModel        order;
    public AdsLotModel           adslot;

}
