/*
 * One coupon: numeric id, name, picture, code, exchange deadline text, schema link and creation
 * time.
 */
package com.garvavik.datapandora.model;

public class CouponsModel {

    public int    id;
    public String card_name;
    public String pic;
    public String code;
    public String exchange_edate;
    public String schema;
    public String create_time;

}
