package com.garvavik.datapandora.view.indexbar.bean;

/**
 * 自定[拼音]比较
 */
public interface IIndexTargetInterface {

    /**
     * 指定需要对比的字段
     */
    String getTarget();

}
