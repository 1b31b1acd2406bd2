/*
 * Builds the "me" tab page and fills it with the signed-in user's profile. init inflates the
 * layout, looks up the views and sets click handlers for the run-record and settings rows.
 * initData then requests the current user's profile with the stored access token. If the
 * response's success flag is true, the body is parsed into a MeBean and setInfo fills in the
 * nickname, avatar, counts and best marathon times, and wires the race and medal rows to their web
 * pages. Otherwise the user is sent to the login screen. init must run before initData, because
 * the context used to read the token is set in initView. The host context is cast to Activity for
 * navigation, and to MainActivity for the settings row.
 */
package com.soltabex.iranshao.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.base.ViewShow;
import com.soltabex.iranshao.bean.MeBean;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.rest.RestDataSource;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SensorUtils;
import com.soltabex.iranshao.utils.SpUtils;
import com.soltabex.iranshao.utils.ToastUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MeView implements ViewShow {
    /**
     * Context of the container passed to init; it is cast to Activity or MainActivity whenever a
     * row opens another screen.
     */
    private Context context;
    private View view;
    private MeBean meBean;
    private ImageView mIvIcon;
    private TextView mTvNickName, mTvMeRunCount, mTvMeTraceCount, mTvMeMedalsCount, mTvFullMar, mTvHalfMar, mTvJoinedCount;
    private String racesUrl, medalsUrl;
    private RelativeLayout mLlMyRecord, mLlMyTrain, mLlMyMedical, mLlMySetting;
    /**
     * Context taken from the icon view in initView; initData reads the token with it and setIcon
     * loads the avatar with it.
     */
    private Context mContext;
    TextView me_frag;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching it to the container; the caller gets it from getView and adds
        // it itself.
        view = inflater.inflate(R.layout.fragment_me, container, false);
        context = container.getContext();
        initView();
        initListener();
    }

    private void initListener() {
        setmLlMySetting();
        setRecord();
    }
    /**
     * Not reset before each response: when parsing throws, the value from the previous response is
     * kept, and it starts as false.
     */
    public boolean success;
    public void initData() {

        String access_token = SpUtils.getString(mContext, "access_token");
        //读取用户信息
        String url = RestDataSource.END_POINT + "/api/v1/users/me.json?access_token=" + access_token;
        // Goes to the network first and falls back to the response cached under "ME" when the
        // request fails. The request is tagged with this object.
        OkHttpUtils.get(url)
                .tag(this)
                .cacheKey("ME")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {


                        try {
                            JSONObject result = new JSONObject(s);
                            // A missing "success" key or a body that is not JSON raises
                            // JSONException, which is only printed.
                            success = (Boolean) result.get("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (success) {
                            Gson gson = new Gson();
                            // The whole body is parsed again, this time into the profile bean.
                            meBean = gson.fromJson(s, MeBean.class);
                            setInfo(meBean);
                        }else {
                            // A false flag is treated as the session having been taken over by
                            // another device: the user is routed to login and a toast says so.
                            Router.toRegisterOrLoginA((Activity) context);
                            ToastUtils.show(context,"该账号在其他设备上登录，请重新登录");

                        }
                    }
                });
    }

    private void initView() {
        mIvIcon = (ImageView) view.findViewById(R.id.iv_me_icon);
        // mContext is set here, so initView has to run before initData or setIcon use it.
        mContext = mIvIcon.getContext();
        mTvNickName = (TextView) view.findViewById(R.id.tv_me_nickname);
        mLlMyRecord = (RelativeLayout) view.findViewById(R.id.rl_run_record);
        mLlMyTrain = (RelativeLayout) view.findViewById(R.id.rl_my_race);
        mLlMyMedical = (RelativeLayout) view.findViewById(R.id.rl_my_medal);
        mLlMySetting = (RelativeLayout) view.findViewById(R.id.rl_my_setting);
        mTvMeTraceCount = (TextView) view.findViewById(R.id.tv_race_count);
        mTvMeRunCount = (TextView) view.findViewById(R.id.tv_run_count);
        mTvMeMedalsCount = (TextView) view.findViewById(R.id.tv_medal_count);
        mTvFullMar = (TextView) view.findViewById(R.id.tv_full_marathon);
        mTvHalfMar = (TextView) view.findViewById(R.id.tv_half_marathon);
        mTvJoinedCount = (TextView) view.findViewById(R.id.tv_joined_race_count);

    }

    /**
     * races_count feeds two labels. For example, 3 becomes "(3)" in the race row and "参加3场比赛" in
     * the joined-race line.
     */
    public void setInfo(MeBean meBean) {
        MeBean.UserBean user = meBean.getUser();
        setNIckName(user.getNickname());
        // The row handlers set by the next calls are replaced on every successful load, so taps
        // use the URLs from the latest profile. Before the first load, the race and medal rows do
        // nothing when tapped.
        setIcon(user.getAvatar_normal());
        setMyTrace(user.getRaces_url());
        setMyTraceCount(user.getRaces_count());
        setMyMedals(user.getMedals_url());
        setMyMedalsCount(user.getMedals_count());
        setmar(user.getBest_records());
        setmyRunCount(user.getExercises_count());
        setRaceCount(user.getRaces_count());

    }

    /**
     * The run-history row needs no profile data, so it is wired once from init.
     */
    private void setRecord() {
        mLlMyRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.toRunHistoryA((Activity) context);
            }
        });
    }

    private void setRaceCount(int races_count) {
        mTvJoinedCount.setText("参加" + races_count + "场比赛");
    }

    /**
     * A missing best time is shown as the "暂无" placeholder; otherwise the server's string is shown
     * as it is.
     */
    private void setmar(MeBean.UserBean.BestRecordsBean best_records) {
        String mHalfMar = best_records.getHalf_marathon();
        String mFullMar = best_records.getFull_marathon();
        if (mHalfMar == null) {
            mTvHalfMar.setText("暂无");
        } else mTvHalfMar.setText(mHalfMar);

        if (mFullMar == null) {
            mTvFullMar.setText("暂无");
        } else mTvFullMar.setText(mFullMar);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setNIckName(String nIckName) {
        mTvNickName.setText(nIckName);
    }

    /**
     * Loads the avatar URL into the icon view, cropped to a circle.
     */
    public void setIcon(String ImageIconurl) {
        Glide.with(mContext)
                .load(ImageIconurl)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(mIvIcon);
    }

    private void setMyTrace(final String RacesUrl) {
        mLlMyTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorUtils.track(context, "app_mine_history");
                // Opens the race-history URL in the in-app web view with sharing disabled, after
                // reporting the tap to SensorUtils.
                Router.toWebViewA((Activity) context, WebViewConfig.builder()
                        .title("我的比赛记录")
                        .id("")
                        .link(RacesUrl)
                        .refer("")
                        .canShare(false)
                        .readState("1")
                        .userSlug("")
                        .build());
            }
        });
    }

    private void setMyMedals(final String medals_url) {
        mLlMyMedical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorUtils.track(context, "app_mine_medal");
                // Same web-view setup as the race row, but for the medals URL and its own
                // analytics event.
                Router.toWebViewA((Activity) context, WebViewConfig.builder()
                        .title("我的勋章")
                        .id("")
                        .link(medals_url)
                        .refer("")
                        .canShare(false)
                        .readState("1")
                        .userSlug("")
                        .build());
            }
        });
    }

    private void setmLlMySetting() {
        mLlMySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorUtils.track(context, "app_mine_setting");
                // Casts to MainActivity, so this page has to be hosted by MainActivity for the
                // settings row to work.
                Router.toSettingA((MainActivity) context);
            }
        });
    }

    private void setmyRunCount(int statuses_count) {
        // Counts are shown in parentheses, so 12 becomes "(12)"; the next two setters use the same
        // format.
        mTvMeRunCount.setText("(" + statuses_count + ")");
    }

    private void setMyMedalsCount(int medals_count) {
        mTvMeMedalsCount.setText("(" + medals_count + ")");
    }

    private void setMyTraceCount(int races_count) {
        mTvMeTraceCount.setText("(" + races_count + ")");
    }


}
