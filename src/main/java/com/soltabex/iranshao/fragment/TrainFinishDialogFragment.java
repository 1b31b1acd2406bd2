/*
 * Dialog shown when a training plan is finished. newInstance stores the summary JSON in the
 * arguments so it survives re-creation. onCreateDialog parses it back into
 * TrainPlanSummaryResp.Summary and builds the message. The only button posts the plan id on the
 * default EventBus for whoever subscribes.
 */
package com.soltabex.iranshao.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.entities.response.TrainPlanSummaryResp;
import com.soltabex.iranshao.events.TrainFinishEvent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Congratulates the user on a finished training plan with its summary (given as JSON); confirming
 * posts TrainFinishEvent, so the plan goes to the feed and is marked finished.
 */
public class TrainFinishDialogFragment extends DialogFragment {

    public static TrainFinishDialogFragment newInstance(String summary) {
        TrainFinishDialogFragment fragment = new TrainFinishDialogFragment();
        Bundle args = new Bundle();
        // The argument key "summary" must match the one read in onCreateDialog.
        args.putString("summary", summary);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TrainPlanSummaryResp.Summary summary = new Gson().fromJson(getArguments().getString("summary"),
                TrainPlanSummaryResp.Summary.class);
        // Not cancellable, so back or an outside touch cannot dismiss it; the positive button is
        // the way out.
        setCancelable(false);
        // duration is divided by 60 with integer division, so 3599 shows as 59 minutes.
        // Locale.CHINA fixes the number format.
        String message = String.format(Locale.CHINA, "%s\n完成 %d/%d 天\n总距离 %.1f 公里\n总时长 %d 分钟",
                summary.name, summary.finished_days, summary.days, summary.distance, summary.duration / 60);
        return new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle)
                .setTitle("恭喜完成训练计划!")
                .setMessage(message)
                .setPositiveButton("分享到动态", (dialog, which) -> EventBus.getDefault().post(new TrainFinishEvent(summary.id)))
                .create();
    }
}
