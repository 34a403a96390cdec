/*
 * A submitted comment with three separate scores, each kept as a string.
 */
package com.garvavik.datapandora.model;

public class CommentInfoModel {

    public String id;
    public String recharge_score;
    public String speed_score;
    public String price_score;
    public String comment;

}
