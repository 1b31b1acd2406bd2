/*
 * Looks up each child view of an inflated article row once, in the constructor, and keeps it in a
 * public field, so the list's binding code can fill these views and switch blocks on or off
 * without searching the row again. No field is changed after construction by the code here.
 */
package com.soltabex.iranshao.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soltabex.iranshao.R;

/**
 * One article of the home list, with its day header; an article or training post shows the common
 * block, a diary its own.
 */
public class ArticleVH extends RecyclerView.ViewHolder {

    public RelativeLayout rlDate;
    public TextView tvStickHead;
    public TextView tvAllArticles;
    public View more;
    public LinearLayout llCommondContent;
    public TextView commonTitle;
    public TextView tvTag;
    public SimpleDraweeView commondCover;
    public LinearLayout llDiary;
    public SimpleDraweeView diaryCover;
    public TextView tvDiaryTitle;
    public TextView tvDiarySummary;
    public RelativeLayout rlUser;
    public SimpleDraweeView userIcon;
    public TextView userNickname;
    public TextView tvUserTag;

    /**
     * Each findViewById runs against this row only. An id the layout lacks leaves its field null.
     * A view whose class differs from the cast throws ClassCastException as soon as the holder is
     * created, so the layout and these casts must be changed together.
     */
    public ArticleVH(View itemView) {
        super(itemView);
        rlDate = (RelativeLayout) itemView.findViewById(R.id.rl_date);
        tvStickHead = (TextView) itemView.findViewById(R.id.tv_stick_head);
        tvAllArticles = (TextView) itemView.findViewById(R.id.tv_all_articles);
        more = itemView.findViewById(R.id.more);
        llCommondContent = (LinearLayout) itemView.findViewById(R.id.ll_commond_content);
        commonTitle = (TextView) itemView.findViewById(R.id.common_title);
        tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        commondCover = (SimpleDraweeView) itemView.findViewById(R.id.commond_cover);
        llDiary = (LinearLayout) itemView.findViewById(R.id.ll_diary);
        diaryCover = (SimpleDraweeView) itemView.findViewById(R.id.diary_cover);
        tvDiaryTitle = (TextView) itemView.findViewById(R.id.tv_diary_title);
        tvDiarySummary = (TextView) itemView.findViewById(R.id.tv_diary_summary);
        rlUser = (RelativeLayout) itemView.findViewById(R.id.rl_user);
        userIcon = (SimpleDraweeView) itemView.findViewById(R.id.user_icon);
        userNickname = (TextView) itemView.findViewById(R.id.user_nickname);
        tvUserTag = (TextView) itemView.findViewById(R.id.tv_user_tag);
    }
}
