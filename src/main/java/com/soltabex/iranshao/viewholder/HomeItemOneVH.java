/*
 * Keeps the banner of an inflated banner row, found once by id in the constructor, so binding
 * needs no further search.
 */
package com.soltabex.iranshao.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltabex.iranshao.R;
import com.youth.banner.Banner;

/** The home list's banner row. */
public class HomeItemOneVH extends RecyclerView.ViewHolder {

    public Banner banner;

    public HomeItemOneVH(View itemView) {
        super(itemView);
        banner = (Banner) itemView.findViewById(R.id.banner);
    }
}
