/*
 * A button's id, type and integer state, which defaults to 0.
 */
package com.garvavik.datapandora.model;

public class BtnModel {

    public String id;
    public String type;
    public int    state;
}
