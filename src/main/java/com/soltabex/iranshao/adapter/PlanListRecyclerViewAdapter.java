/*
 * Binds the plans in one TrainListResponse to rows for a RecyclerView. Each row shows a plan's
 * name, its week count followed by "周", and its description. A tap reports the row's current
 * adapter position to an optional listener. The response's trains list is read directly on every
 * bind and count.
 */
package com.soltabex.iranshao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.entities.TrainListResponse;

/**
 * The plan list's rows: each plan's name, weeks and description; a tap reports the row.
 */
public class PlanListRecyclerViewAdapter extends RecyclerView.Adapter<PlanListRecyclerViewAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * No copy is kept, so changes to trains become visible only after the owner notifies this
     * adapter.
     */
    private final TrainListResponse trainListResponse;
    private OnItemClickListener clickListener;

    public PlanListRecyclerViewAdapter(TrainListResponse trainListResponse) {
        this.trainListResponse = trainListResponse;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TrainListResponse.TrainBean train = trainListResponse.trains.get(position);
        holder.name.setText(train.name);
        // weeks is joined with "周", so a value of 8 shows as "8周".
        holder.weeks.setText(train.weeks + "周");
        holder.desc.setText(train.desc);
        holder.itemView.setOnClickListener(v -> {
            // Checked at tap time, so a listener set after binding still works.
            if (clickListener != null) {
                // getAdapterPosition, rather than the bound position, stays correct if rows have
                // moved since binding.
                clickListener.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return trainListResponse.trains.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView weeks;
        final TextView desc;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_plan_name);
            weeks = (TextView) itemView.findViewById(R.id.tv_plan_weeks);
            desc = (TextView) itemView.findViewById(R.id.tv_plan_desc);
        }
    }
}
