/*
 * Describes one activity, with every scalar kept as a String as received, plus act_flow, an
 * ordered list of image-and-text steps held in ActFlowBean.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class ActDetailModel {

    public String                id;
    public String                act_id;
    public String                act_name;
    public String                user_num;
    public String                act_type;
    public String                desc;
    public String                act_rule;
    public String                rule;
    public String                schema;
    public String                act_icon;
    public String                state;
    public String                sort_order;
    public String                act_img;
    public String                act_feedback;
    public String                act_url;
    public String                create_time;
    /**
     * start_time and end_time are Strings, so any date comparison has to parse them first.
     */
    public String                start_time;
    public String                end_time;
    public List<ActFlowBean> act_flow;

    /**
     * One step of act_flow: an image reference and its description text.
     */
    public static class ActFlowBean {

        public String img;
        public String desc;
    }
}
