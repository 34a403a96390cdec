/*
 * Wraps one game ad slot in its gameAdSlot field.
 */
package com.garvavik.datapandora.model;

public class GameAdSlotModel {

    public GameBannerModel gameAdSlot;

}
