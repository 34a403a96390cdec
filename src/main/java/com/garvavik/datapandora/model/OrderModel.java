/*
 * Short order summary: phone number, product, price, result text and time.
 */
package com.garvavik.datapandora.model;

public class OrderModel {

    public String mobile;
    public String prod_name;
    public String office_price;
    public String result_msg;
    public String create_time;

}
