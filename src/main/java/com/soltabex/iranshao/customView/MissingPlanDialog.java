/*
 * Shows a reminder dialog about missed training, choosing one of four title and message pairs from
 * a MissingPlanResponse. setMissingPlan stores the data and presenter and at once asks
 * checkCanshow for a style index, which showDialog uses to index titleIDs and messageIDs. The
 * presenter's stored record both blocks the dialog and is set to true whenever a dialog is shown.
 */
package com.soltabex.iranshao.customView;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.entities.MissingPlanResponse;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;

public class MissingPlanDialog {
    private Context context;
    private AlertDialog alertDialog;
    private UserPresenter userPresenter;
    private MissingPlanResponse missingPlan;
    /**
     * Indexed by the STYLE_ constants, so the order here must match STYLE_A to STYLE_D, as must
     * messageIDs.
     */
    private int[] titleIDs = {
            R.string.missing_dialog_title_a,
            R.string.missing_dialog_title_b,
            R.string.missing_dialog_title_c,
            R.string.missing_dialog_title_d
    };

    private int[] messageIDs = {
            R.string.missing_dialog_message_a,
            R.string.missing_dialog_message_b,
            R.string.missing_dialog_message_c,
            R.string.missing_dialog_message_d
    };

    // 1 次补课
    private static final int STYLE_A = 0;
    // 2 次补课
    private static final int STYLE_B = 1;
    // 7天没跑步
    private static final int STYLE_C = 2;
    // 14天没跑步
    private static final int STYLE_D = 3;

    private static final int STYLE_NULL = -1;

    public MissingPlanDialog(Context context) {
        this.context = context;
    }

    public void setMissingPlan(MissingPlanResponse missingPlan, UserPresenter userPresenter) {
        this.missingPlan = missingPlan;
        this.userPresenter = userPresenter;
        showDialog(checkCanshow());
    }

    private void showDialog(int currtStyle) {
        if (currtStyle == STYLE_NULL) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setCancelable(true)
                .setTitle(context.getString(titleIDs[currtStyle]))
                .setMessage(context.getString(messageIDs[currtStyle]))
                .setPositiveButton(context.getString(R.string.missing_dialog_yesbtn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the held data so a later setMissingPlan starts fresh; the dialog
                        // is dismissed only if it was created.
                        if (alertDialog != null) {
                            missingPlan = null;
                            userPresenter = null;
                            alertDialog.dismiss();
                        }
                    }
                });
        if (currtStyle == STYLE_D) {
            builder.setNegativeButton(context.getString(R.string.missing_dialog_newplanbtn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        // Recorded before the dialog appears, so later calls see the record and get STYLE_NULL.
        userPresenter.setMissingPlanDialogRecord(true);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Day counts take priority over plan counts: missed_days 10 gives STYLE_C whatever
     * missed_plans is, and missed_days 3 with missed_plans 2 gives STYLE_B. Zero, or three or
     * more, missed plans under 7 days give STYLE_NULL and no dialog.
     */
    private int checkCanshow() {
        int currtStyle = STYLE_NULL;
        if (missingPlan != null && userPresenter != null && !userPresenter.getMissingPlanDialogRecord()) {
            if (missingPlan.missed_days >= 14) {
                currtStyle = STYLE_D;
            } else if (missingPlan.missed_days >= 7) {
                currtStyle = STYLE_C;
            } else {
                if (missingPlan.missed_plans == 1) currtStyle = STYLE_A;
                else if (missingPlan.missed_plans == 2) currtStyle = STYLE_B;
            }
        }
        return currtStyle;
    }


}
