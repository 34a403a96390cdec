// Stand-in for the unserved com.youth.banner library: hears which page of a banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
