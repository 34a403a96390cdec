/*
 * One payment record; pay_params is an untyped Object, so its shape depends on what the
 * deserializer built, and order_status defaults to 0.
 */
package com.garvavik.datapandora.model;

public class ChargeInfoModel {

    public String goods_name;
    public String create_time;
    public String pay_money;
    public String payPrice;
    public Object pay_params;
    public String game_name;
    public int    order_status;
    public String order_status_text;
    public String order_no;


}
