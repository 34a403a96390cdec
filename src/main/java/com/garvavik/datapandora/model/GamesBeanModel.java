/*
 * One game as delivered: identifiers, links, text, pictures and comments. Counts and scores use
 * primitives, so a new instance has comment_count and is_comment at 0 and average_score at 0.0,
 * while the strings and lists stay null.
 */
package com.garvavik.datapandora.model;

import java.util.List;

/**
 * @desc 游戏
 */
@SuppressWarnings("all")
public class GamesBeanModel {

    public String            game_id;
    public int               comment_count;
    public String            screen;
    public String            played;
    public String            name;
    public String            platform;
    public String            last_play_time;
    public String            id;
    public String            url;
    public String            icon;
    public String            tag;
    public String            runtime_url;
    public String            desc;
    public String            short_desc;
    public float             average_score;
    public String            type;
    public String            pay_type;
    public String            pay_callback_url;
    /**
     * A primitive int flag, unlike the boxed is_comment in OrderInfoModel.
     */
    public int               is_comment;
    public List<String>            game_picture;
    public List<GameCommentModel> commentList;
}
