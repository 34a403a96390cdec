/*
 * Abstract index item that adds a stored pinyin string to the inherited tag; subclasses must still
 * supply getTarget.
 */
package com.garvavik.datapandora.view.indexbar.bean;

/**
 * 索引Item
 *
 */
public abstract class BaseIndexPinyinBean extends BaseIndexTagBean implements IIndexTargetInterface{
    private String baseIndexPinyin;


    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
