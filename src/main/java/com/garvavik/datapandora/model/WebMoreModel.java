/*
 * Extra web page options: share data and a list of tool names.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class WebMoreModel {

    public ShareInfoBean     share;
    public List<String> tool;

}
