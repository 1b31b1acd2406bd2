/*
 * Looks up, once per inflated row, the container, title, subtitle and icon of each of the row's
 * two recommend cards and keeps them in public fields for the binding code. The fields ending in
 * One and those ending in Two come in matching sets of four, one set per card.
 */
package com.soltabex.iranshao.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soltabex.iranshao.R;

/** The home list's row of two recommend cards. */
public class HomeItemTwoVH extends RecyclerView.ViewHolder {

    public RelativeLayout rlRecommondOne;
    public TextView recommondTitleOne;
    public TextView recommondSubtitleOne;
    public SimpleDraweeView recommondOneIcon;
    public RelativeLayout rlRecommondTwo;
    public TextView recommondTitleTwo;
    public TextView recommondSubtitleTwo;
    public SimpleDraweeView recommondTwoIcon;

    /**
     * A missing id leaves its field null. A view of another class than the cast throws
     * ClassCastException when the holder is built, so renaming or retyping a view in the layout
     * needs the matching line here changed too.
     */
    public HomeItemTwoVH(View itemView) {
        super(itemView);
        rlRecommondOne = (RelativeLayout) itemView.findViewById(R.id.rl_recommond_one);
        recommondTitleOne = (TextView) itemView.findViewById(R.id.recommond_title_one);
        recommondSubtitleOne = (TextView) itemView.findViewById(R.id.recommond_subtitle_one);
        recommondOneIcon = (SimpleDraweeView) itemView.findViewById(R.id.recommond_one_icon);
        rlRecommondTwo = (RelativeLayout) itemView.findViewById(R.id.rl_recommond_two);
        recommondTitleTwo = (TextView) itemView.findViewById(R.id.recommond_title_two);
        recommondSubtitleTwo = (TextView) itemView.findViewById(R.id.recommond_subtitle_two);
        recommondTwoIcon = (SimpleDraweeView) itemView.findViewById(R.id.recommond_two_icon);
    }
}
