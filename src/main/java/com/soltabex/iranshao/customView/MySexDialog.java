/*
 * Lets the user pick a gender from a two-item picker and posts the choice to the user profile
 * endpoint. The picker's select callback keeps the latest text in result. Confirm maps that text
 * to the value sent and, on a successful response, broadcasts a MessageSex carrying the picked
 * text over EventBus.
 */
package com.soltabex.iranshao.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.event.MessageSex;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.rest.RestDataSource;
import com.soltabex.iranshao.utils.ToastUtils;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MySexDialog extends Dialog {

    private Context mContext;
    /**
     * Last text reported by the picker; null until onSelect is first called.
     */
    private String result;

    public MySexDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public MySexDialog(Context context, int mTheme) {
        super(context, mTheme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.dialog_sex);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView confirm = (TextView) findViewById(R.id.dialog_confirm);

        PickView mPickerView = (PickView) findViewById(R.id.pv_pick);
        ArrayList<String> sexs = new ArrayList<String>();
        sexs.add("男");
        sexs.add("女");
        mPickerView.setData(sexs);
        mPickerView.setOnSelectListener(new PickView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                result = text;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything other than "男" is sent as female.
                String sex = "男".equals(result) ? "male" : "female";
                ApiSp mApiSp = new ApiSp(mContext);
                String token = mApiSp.getAccessToken();
                // The access token goes in the query string, and the gender goes in the form field
                // profile[gender].
                String sexUrl = RestDataSource.END_POINT + "/api/v1/users/profile?access_token=" + token;

                OkHttpUtils.post(sexUrl)
                        .params("profile[gender]", sex)
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                if (response.isSuccessful()) {
                                    // The event carries the picked Chinese text, not the English
                                    // value that was sent.
                                    EventBus.getDefault().post(new MessageSex(result));
                                } else {
                                    ToastUtils.show(mContext, "failed");
                                }
                            }
                        });
                // Dismissed right after sending, without waiting for the response; the callback
                // still runs later and uses mContext for the failure toast.
                dismiss();
            }
        });
    }
}
