package com.garvavik.datapandora.model;

/**
 * actType is boxed and may be null; the ids are strings.
 */
public class ShareActModel {

    public String  relId;
    public String  actId;
    public Integer actType;
    public String  actTitle;

}
