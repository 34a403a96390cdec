/*
 * Login result: the session token and the logged-in user.
 */
package com.garvavik.datapandora.model;

public class LoginInfoModel {

    public String       token;
    public UserInfoBean userInfo;

}
