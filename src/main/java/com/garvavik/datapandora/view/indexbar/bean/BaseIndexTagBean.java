/*
 * Holds one mutable tag string, which stays null until its setter is called.
 */
package com.garvavik.datapandora.view.indexbar.bean;

/**
 * 用于显示字母索引的Bean
 *
 */
public class BaseIndexTagBean {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

}
