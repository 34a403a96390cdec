/*
 * Home screen payload: summary sections, tab bar entries and the current user.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class AppHomeModel {

    public List<SummaryModel> home;
    public List<TabBarModel>  tabbar;
    public UserInfoBean       userInfo;
}
