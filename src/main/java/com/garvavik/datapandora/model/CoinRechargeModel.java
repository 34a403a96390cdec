/*
 * Coin recharge data: a rule text and the list of recharge products.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class CoinRechargeModel {
    public String             coinRule;
    public List<RechargeProModel> list;
}
