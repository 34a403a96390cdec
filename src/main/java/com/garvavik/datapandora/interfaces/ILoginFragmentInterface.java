package com.garvavik.datapandora.interfaces;

/**
 * 登陆
 *
 */

public interface ILoginFragmentInterface {
    /**
     * viewId is the id of the button tapped in the login fragment, such as
     * R.id.btn_login_by_cm_sdk.
     */
    void btnClick(int viewId);
}
