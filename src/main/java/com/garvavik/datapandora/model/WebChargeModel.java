/*
 * Web charge data: an int type and an object holding an id.
 */
package com.garvavik.datapandora.model;

public class WebChargeModel {

    public int        type;
    public ObjectBean object;

    public static class ObjectBean {

        public String id;
    }
}
