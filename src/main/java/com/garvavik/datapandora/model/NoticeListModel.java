/*
 * Wraps the notice list in its message field.
 */
package com.garvavik.datapandora.model;

import java.util.List;

public class NoticeListModel {

    public List<NoticeCenterModel> message;

}
