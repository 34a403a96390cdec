package com.garvavik.datapandora.model;

import android.graphics.Bitmap;

import java.util.List;

/**
 * bitmap holds an in-memory Android Bitmap, unlike icon, which is a string.
 */
public class ShareInfoBean {

    public String  title;
    public String  desc;
    public String  icon;
    public String  url;
    public String  link;
    public String  success;
    public String  cancel;
    public Bitmap  bitmap;
    public List<String> list;


}
