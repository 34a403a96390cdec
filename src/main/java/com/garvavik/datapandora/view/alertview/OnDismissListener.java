/*
 * Callback run after a dismiss, receiving the object that was dismissed.
 */
package com.garvavik.datapandora.view.alertview;

/**
 * dismiss之后的回调监听
 */
public interface OnDismissListener {

	void onDismiss(Object source);

}
