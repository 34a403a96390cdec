/*
 * One recharge product; prices, discount and par value are strings, while id and state are boxed
 * Integers.
 */
package com.garvavik.datapandora.model;

public class RechargeProModel {

    public String  desc;
    public String  office_price;
    public String  discount;
    public String  price;
    public String  pic;
    public String  par_value;
    public String  name;
    public Integer id;
    public Integer state;
}
