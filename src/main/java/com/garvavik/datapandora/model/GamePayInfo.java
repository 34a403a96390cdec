/*
 * Payment data for a game purchase; it is Serializable, so an instance can go into an Intent or
 * Bundle, and coin is an int while the other amounts are strings.
 */
package com.garvavik.datapandora.model;

import java.io.Serializable;

@SuppressWarnings("all")
public class GamePayInfo implements Serializable {

    public String orderNo;
    public String price;
    public String userCoin;
    public int    coin;
    public String gameUrl;
    public String prodName;

}
