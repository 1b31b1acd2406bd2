// Stand-in for the banner library's (com.youth.banner, not served) click listener.
package com.youth.banner.listener;

/** Told which page was tapped, counting from 1. */
public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
