/*
 * Callback reporting an item click, with the source object and the clicked position.
 */
package com.garvavik.datapandora.view.alertview;

/**
 * AlertView Item的点击事件
 */
public interface OnItemClickListener {
	void onItemClick(Object source,int position);
}
