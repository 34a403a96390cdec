package com.garvavik.datapandora.constants;

/**
 * 用于管理Activity#startActivityForResult()的requestCode
 *
 */

public interface ActivityRequestCode {

}
