package com.garvavik.datapandora.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * bitmap holds an in-memory Android Bitmap, unlike icon, which is a string; it is not serialized.
 */
public class ShareInfoBean implements Serializable {

    public String  title;
    public String  desc;
    public String  icon;
    public String  url;
    public String  link;
    public String  success;
    public String  cancel;
    public transient Bitmap  bitmap;
    public List<String> list;


}
