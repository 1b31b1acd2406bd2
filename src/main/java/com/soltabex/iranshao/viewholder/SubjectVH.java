package com.soltabex.iranshao.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soltabex.iranshao.R;

/** One subject of the home list's strip; left is the first one's leading gap. */
public class SubjectVH extends RecyclerView.ViewHolder {

    public View left;
    public SimpleDraweeView subject;

    public SubjectVH(View itemView) {
        super(itemView);
        left = itemView.findViewById(R.id.left);
        subject = (SimpleDraweeView) itemView.findViewById(R.id.subject);
    }
}
