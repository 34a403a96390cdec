/*
 * One game comment with author name and avatar; score is boxed and may be null.
 */
package com.garvavik.datapandora.model;

public class GameCommentModel {

    public String comment;
    public String create_time;
    public String head_img;
    public String nick_name;
    public Float  score;
}
