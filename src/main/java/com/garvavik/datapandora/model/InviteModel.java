/*
 * Invitation page data: one invite description and the users already invited.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class InviteModel {

    public InviteInfoModel      inviteInfo;
    public List<UserInfoBean> inviteUsers;

    /**
     * Invite card text, icon and link, with vip_level and expire_time kept as strings.
     */
    public static class InviteInfoModel {

        public String title;
        public String desc;
        public String icon;
        public String url;
        public String vip_level;
        public String expire_time;
    }
}
