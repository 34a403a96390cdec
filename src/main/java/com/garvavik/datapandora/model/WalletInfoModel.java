/*
 * Wallet balances and page links, all kept as strings.
 */
package com.garvavik.datapandora.model;

public class WalletInfoModel {

    public String coin;
    public String l7Coin;
    public String coinUrl;
    public String flowUrl;
    public String chipDesc;
    public String chip;

}
