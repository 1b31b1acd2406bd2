/*
 * Keeps the nested RecyclerView of an inflated subject strip row, found once by id, so binding can
 * reach it without searching again.
 */
package com.soltabex.iranshao.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soltabex.iranshao.R;

/** The home list's subject strip. */
public class HomeItemThreeVH extends RecyclerView.ViewHolder {

    public RecyclerView recyclerViewSubject;

    public HomeItemThreeVH(View itemView) {
        super(itemView);
        recyclerViewSubject = (RecyclerView) itemView.findViewById(R.id.recyclerview_subject);
    }
}
