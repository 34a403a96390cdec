/*
 * Two order lists: ordinary orders and coin orders.
 */
package com.garvavik.datapandora.model;

import java.util.ArrayList;

public class OrderListModel {

    public ArrayList<OrderInfoModel> orderList;
    public ArrayList<OrderInfoModel> coinOrderList;



}
