/*
 * Order data for an activity purchase: accepted payment types as integers, amounts as strings, and
 * the product count as an int that defaults to 0.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class ActOrderModel {

    public List<Integer> payTypes;
    public String        orderNo;
    public String        extra;
    public String        price;
    public String        coin;
    public String        userCoin;
    public String        prodName;
    public String        prodDesc;
    public int           prodNum;

}
