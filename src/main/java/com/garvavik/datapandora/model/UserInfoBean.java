/*
 * User profile as delivered, used in the login, home, personal center and invite data. sex,
 * carrier_id and is_valid are boxed Integers, so an absent value is null rather than 0. coin,
 * l7coin, exp and the VIP fields are strings and must be parsed before any arithmetic.
 */
package com.garvavik.datapandora.model;

public class UserInfoBean {

    public String  id;
    public String  nick_name;
    public String  head_img;
    public Integer sex;
    public Integer            carrier_id;
    public String              carrier_name;
    public String              area_name;
    public String              coin;
    public String              vip_level;
    public String              vip_level_name;
    public String              vip_level_img;
    public String              state;
    public String              home_bg;
    public Integer             is_valid;
    public String source;
    public String l7coin;
    public String birthday;
    public String bind_bill;
    public String tag;
    public String type;
    public String exp;
    public String device_id;
    public String create_time;
}
