/*
 * One chip or coin record with its count, time, source type and description.
 */
package com.garvavik.datapandora.model;

public class StarItemModel {

    public String id;
    public String count;
    public String create_time;
    public String source_type;
    public String desc;
    public String coin_count;

}
