package com.garvavik.datapandora.interfaces;

/**
 * 登陆
 *
 */

public interface ILoginFragmentInterface {
    /**
     * The int is passed through unchanged. Its meaning is fixed between caller and implementer.
     */
    void btnClick(int layout);
}
