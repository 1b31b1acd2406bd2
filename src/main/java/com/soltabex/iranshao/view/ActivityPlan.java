/*
 * Screen that shows the user's training plans as a list. onCreate inflates the layout, binds the
 * views, sets up the app bar and attaches itself to the injected PlanPresenter before asking it
 * for data. The presenter answers through showSuccess, which builds the list, or through showErr,
 * which shows a toast. onResume and onPause report this page's start and end to Umeng analytics.
 * The presenter is used in onCreate, so setupActivityComponent must already have injected it by
 * then.
 */
package com.soltabex.iranshao.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.adapter.PlanListRecyclerViewAdapter;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.entities.TrainListResponse;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerDetailTrainInfoComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.TrainDetailInfoModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.PlanPresenter;
import com.soltabex.iranshao.mvp.views.PlanView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import javax.inject.Inject;

public class ActivityPlan extends BaseA implements PlanView {
    /**
     * Page name sent in both onPageStart and onPageEnd, so the two analytics calls refer to the
     * same page.
     */
    private static final String TAG = "ActivityPlan";
    @Inject
    PlanPresenter presenter;
    //界面中的控件
    @BindView(R.id.rv_recycler_view_plan)
    RecyclerView rvRecyclerViewPlan;
    @BindView(R.id.appbar_title)
    TextView appbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //依赖注入
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from this activity, the application's component and the user-info
        // and train-detail modules, then fills the @Inject presenter field.
        DaggerDetailTrainInfoComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(getMyApplication().getAppComponent())
                .userInfoModule(new UserInfoModule())
                .trainDetailInfoModule(new TrainDetailInfoModule())
                .build()
                .inject(this);
    }


    @Override
    protected void onCreate(Bundle saveInsanceState) {
        super.onCreate(saveInsanceState);
        setContentView(R.layout.activity_make_paln);
        // Must come after setContentView because the views are looked up in the inflated layout;
        // bound any earlier, the fields would stay unset.
        ButterKnife.bind(this);
        AppBarUtil.initAppBar(this, "训练计划");
        // The view is attached before getData so that the presenter has somewhere to deliver the
        // result or the error.
        presenter.attachView(this);
        presenter.getData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // The app-bar up arrow closes this screen. Any other item goes to the base class,
            // whose result is returned.
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void showErr() {
        // On failure only a network-error toast appears; any list already shown is left as it is.
        ToastUtils.show(getApplicationContext(),"网络异常");
    }

    @Override
    public void showSuccess(TrainListResponse trainListResponse) {


        // Each successful load installs a new layout manager and a new adapter, so a repeated call
        // rebuilds the whole list from the latest response.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvRecyclerViewPlan.setLayoutManager(mLayoutManager);

        // Tells the RecyclerView that changes to its items do not change its own size.
        rvRecyclerViewPlan.setHasFixedSize(true);
        PlanListRecyclerViewAdapter adapter = new PlanListRecyclerViewAdapter(trainListResponse);
        adapter.setClickListener(new PlanListRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Passes the tapped adapter position to the next screen.
                Router.toMakeOrCheckPlanA(ActivityPlan.this,position);
            }
        });
        rvRecyclerViewPlan.setAdapter(adapter);


    }
}
