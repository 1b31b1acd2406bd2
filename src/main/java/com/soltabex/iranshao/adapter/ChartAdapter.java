/*
 * Adapts a list of integers into bar views for a RecyclerView. At most one position is highlighted
 * at a time. Each tap is passed on to an optional listener with the bar's current adapter
 * position. getItemStdWidth gives a fixed per-bar width in pixels.
 */
package com.soltabex.iranshao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltabex.iranshao.R;

import java.util.List;

/**
 * The bars of BarChartA: one bar a value, the highlighted one in the accent colour.
 */
public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.BarHolder> {

    /**
     * Width of one bar in dp. getItemStdWidth turns it into pixels.
     */
    private static final int ITEM_WIDTH_DP = 40;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private final LayoutInflater mInflater;
    private final List<Integer> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * -1 matches no position, so nothing is highlighted until highlightItem is called.
     */
    private int mHighlighted = -1;

    public ChartAdapter(Context context, List<Integer> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    public static int getItemStdWidth() {
        // Uses the system display density and truncates the result. At density 2.0 this gives 80
        // px, and at 2.625 it gives 105 px.
        return (int) (ITEM_WIDTH_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public void highlightItem(int position) {
        mHighlighted = position;
        // A full data-set change rebinds every bar, so the old highlight is cleared and the new
        // one drawn in a single pass.
        notifyDataSetChanged();
    }

    public int getHighlighted() {
        return mHighlighted;
    }

    @Override
    public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BarHolder(mInflater.inflate(R.layout.item_chart_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(final BarHolder holder, int position) {
        // A bar that is not highlighted uses its data value directly as the background resource
        // id.
        holder.bar.setBackgroundResource(position == mHighlighted ? R.color.chart_highlight : mDatas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives the
                // tap.
                if (mOnItemClickLitener != null) {
                    // getAdapterPosition gives the holder's position when it is tapped, which can
                    // differ from the position it was bound at.
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class BarHolder extends RecyclerView.ViewHolder {
        final View bar;

        BarHolder(View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.id_chart_bar);
        }
    }
}
