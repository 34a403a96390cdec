/*
 * Pairs one activity's details with the share data for it.
 */
package com.garvavik.datapandora.model;

public class ActInfoModel {

    public ActDetailModel actInfo;
    public ShareInfoBean  shareInfo;

}
