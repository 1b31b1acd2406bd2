/*
 * Builds the two picker dialogs for the goal step and reports the chosen positions to the attached
 * view. No choice is kept here, so the caller passes in the current distance position each time,
 * and the hour wheel of the duration dialog depends on it.
 */
package com.soltabex.iranshao.mvp.presenters;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.customviews.PickDialogOneItem;
import com.soltabex.iranshao.customviews.PickerViewAllen;
import com.soltabex.iranshao.entities.Const;
import com.soltabex.iranshao.mvp.views.MakeTrainingTargetView;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The goal step: the target distance and target time pickers.
 */
public class MakeTrainingTargetPresenter {

    /** By position: 0 is 10 km, 1 the half marathon, 2 the marathon. */
    private static final List<String> DISTANCES = Arrays.asList("10公里", "半程马拉松", "全程马拉松");

    private MakeTrainingTargetView view;

    @Inject
    public MakeTrainingTargetPresenter() {
    }

    public void attachView(MakeTrainingTargetView view) {
        this.view = view;
    }

    /**
     * Next is on only when both a distance and a duration have been chosen.
     */
    public boolean canBtnClick(boolean canTargetDistance, boolean canTargetDuration) {
        return canTargetDistance && canTargetDuration;
    }

    /**
     * selectPosition puts the wheel on the earlier choice. Every click the listener gets dismisses
     * the dialog, but only one on tv_pick_submit reports the position and its label.
     */
    public void initTargetDistance(Activity activity, int selectPosition) {
        final PickDialogOneItem dialog = new PickDialogOneItem(activity);
        dialog.setTitle("目标距离");
        dialog.initData(DISTANCES);
        dialog.setposition(selectPosition);
        dialog.show();
        dialog.setOnTextClickListener(v -> {
            if (v.getId() == R.id.tv_pick_submit) {
                int position = dialog.getPvAllenPickAge().getPosition();
                // The position indexes DISTANCES directly, so the wheel and the list must keep the
                // same order.
                view.changeTargetDistanceUI(position, DISTANCES.get(position));
            }
            dialog.dismiss();
        });
    }

    /** The marathon's hours start at 2: its wheel leaves out 0 and 1, and the view adds them back. */
    public void initTargetDuration(Activity activity, int distancePosition) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pick_three_item);
        final PickerViewAllen hours = (PickerViewAllen) dialog.findViewById(R.id.pv_pick_hour);
        final PickerViewAllen minutes = (PickerViewAllen) dialog.findViewById(R.id.pv_pick_minute);
        final PickerViewAllen seconds = (PickerViewAllen) dialog.findViewById(R.id.pv_pick_second);
        List<String> hh = Arrays.asList(Const.hh);
        // Example: with distancePosition 2 the wheel gets the list from index 2 on, so picking its
        // first entry yields position 0, which stands for entry 2 of Const.hh.
        hours.setData(distancePosition < 2 ? hh : hh.subList(2, hh.size()));
        minutes.setData(Arrays.asList(Const.mm));
        seconds.setData(Arrays.asList(Const.ss));
        // Cancel and submit share this listener. Both dismiss the dialog, and only submit passes
        // on the three wheel positions as raw indexes into their lists.
        View.OnClickListener listener = v -> {
            if (v.getId() == R.id.tv_pick_submit) {
                view.targetDurationUI(hours.getPosition(), minutes.getPosition(), seconds.getPosition());
            }
            dialog.dismiss();
        };
        dialog.findViewById(R.id.tv_pick_cancle).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_pick_submit).setOnClickListener(listener);
        dialog.show();
    }
}
