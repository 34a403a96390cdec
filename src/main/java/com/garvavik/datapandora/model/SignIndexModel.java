/*
 * Deprecated sign-in summary: totals, cycle, a sign flag, coins and a dated history; sumCoin is an
 * untyped Object.
 */
package com.garvavik.datapandora.model;

import java.util.List;

@Deprecated
public class SignIndexModel {

    public Object             sumCoin;
    public String             cycle;
    public int                maxSigned;
    public boolean            sign;
    public int                coin;
    public String             desc;
    public String             l7Coin;
    public List<HistoryBean> history;

    public static class HistoryBean {
        public int    coin;
        public String create_time;
    }
}
