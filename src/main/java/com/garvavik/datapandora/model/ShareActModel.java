/*
 * Shared activity reference inside an order; it is Serializable like the OrderInfoModel that holds
 * it.
 */
package com.garvavik.datapandora.model;

import java.io.Serializable;

public class ShareActModel implements Serializable {

    public String  relId;
    public String  actId;
    public Integer actType;
    public String  actTitle;

}
