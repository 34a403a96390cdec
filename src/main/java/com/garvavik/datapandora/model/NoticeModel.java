/*
 * Carries a single recharge text.
 */
package com.garvavik.datapandora.model;

public class NoticeModel {

    public String recharge;

}
