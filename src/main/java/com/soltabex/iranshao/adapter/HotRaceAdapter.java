/*
 * Binds each race entry to one list row: cover image, name, location, start date, three status
 * tags, and a quick-entry button that opens the race's registration link in a web view. It fills
 * the hooks of MyBaseAdapter: getItemLayout names the row layout, creatViewHolder looks up the
 * row's views once and keeps them in a ViewHolder, and showData copies one RacesBean into that
 * holder for a given position.
 */
package com.soltabex.iranshao.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.base.MyBaseAdapter;
import com.soltabex.iranshao.entities.RaceInfoResponse;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.utils.Router;

import java.util.List;

public class HotRaceAdapter extends MyBaseAdapter<RaceInfoResponse.RacesBean> {
    public HotRaceAdapter(List<RaceInfoResponse.RacesBean> datas, MainActivity activity) {
        super(datas, activity);
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.item_listview_trace;
    }

    @Override
    public Object creatViewHolder(View convertView, int position) {
        ViewHolder holder = new ViewHolder();
        holder.iv_hottrace_icon = (ImageView) convertView.findViewById(R.id.iv_hottrace_icon);
        holder.tv_hottrace_name = (TextView) convertView.findViewById(R.id.tv_hottrace_name);
        holder.tv_hottrace_location = (TextView) convertView.findViewById(R.id.tv_hottrace_location);
        holder.tv_hottrace_start_time = (TextView) convertView.findViewById(R.id.tv_hottrace_start_time);
        holder.iv_result_tag = (ImageView) convertView.findViewById(R.id.iv_result_tag);
        holder.iv_photo_tag = (ImageView) convertView.findViewById(R.id.iv_photo_tag);
        holder.iv_reging_tag = (ImageView) convertView.findViewById(R.id.iv_reging_tag);
        holder.btn_quick_enter = (Button) convertView.findViewById(R.id.btn_quick_enter);
        return holder;
    }

    @Override
    public void showData(int position, Object holder, RaceInfoResponse.RacesBean data) {
    ViewHolder viewHolder= (ViewHolder) holder;
        // Glide loads the cover in the background, taking its context from the target view, so no
        // activity reference is needed here.
        Glide.with(viewHolder.iv_hottrace_icon.getContext()).load(data.getCover()).into(viewHolder.iv_hottrace_icon);/*显示图片*/
        viewHolder.tv_hottrace_name.setText(data.getName());/*显示名称*/
        viewHolder.tv_hottrace_location.setText(data.getLocation());/*显示地点*/
        viewHolder.tv_hottrace_start_time.setText(data.getStart_date());/*显示时间*/
        boolean has_results = data.isHas_results();/*是否有成绩*/
        boolean has_photos = data.isHas_photos();/*是否有图片*/
        boolean is_reging = data.isIs_reging();/*是否在报名*/
        // getReg_url returns Object, so this cast throws ClassCastException if the value is not a
        // String; it is final so the click listener below can capture it.
        final String reg_url = (String) data.getReg_url();/*是否有报名链接*/
        // INVISIBLE rather than GONE keeps the button's space in the row, so rows with and without
        // a link keep the same layout.
        viewHolder.btn_quick_enter.setVisibility(reg_url == null ? View.INVISIBLE : View.VISIBLE);

        /*没有比赛结果，隐藏*/
        viewHolder.iv_result_tag.setVisibility(has_results ? View.VISIBLE : View.GONE);
        /*没有比赛结果图片*/
        viewHolder.iv_photo_tag.setVisibility(has_photos ? View.VISIBLE : View.GONE);
        /*不在报名中，隐藏报名标签*/
        viewHolder.iv_reging_tag.setVisibility(is_reging ? View.VISIBLE : View.GONE);
        // A new listener replaces the previous one on every bind, so the button opens the link of
        // the race now shown, not one from an earlier bind of the same row views.
        viewHolder.btn_quick_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the link carries race data; title, id, refer and userSlug are empty,
                // sharing is off and readState is fixed at "1".
                Router.toWebViewA(activity, WebViewConfig.builder().title("").id("").link(reg_url).refer("").canShare(false).readState("1").userSlug("").build());
            }
        });

    }
    /**
     * Holds the views of one row so findViewById runs once per row view rather than on every bind.
     */
    static class ViewHolder {
        ImageView iv_hottrace_icon;
        TextView tv_hottrace_name;
        TextView tv_hottrace_location;
        TextView tv_hottrace_start_time;
        ImageView iv_result_tag;
        ImageView iv_photo_tag;
        ImageView iv_reging_tag;
        Button btn_quick_enter;
    }
}
