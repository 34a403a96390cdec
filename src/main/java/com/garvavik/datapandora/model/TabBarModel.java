/*
 * One tab: a boxed type and its BarValueModel content.
 */
package com.garvavik.datapandora.model;

public class TabBarModel {

    public Integer       type;
    public BarValueModel value;
}
