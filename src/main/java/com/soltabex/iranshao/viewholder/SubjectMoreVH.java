package com.soltabex.iranshao.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The "all subjects" item at the end of the subject strip. */
public class SubjectMoreVH extends RecyclerView.ViewHolder {

    public SubjectMoreVH(View itemView) {
        super(itemView);
    }
}
