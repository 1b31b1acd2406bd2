/*
 * Shows the home feed: a pull-to-refresh RecyclerView whose first three rows are a banner
 * carousel, two recommendation tiles and a horizontal subject strip, followed by articles grouped
 * by day under date headers. Loading starts only once the view exists and the fragment is visible.
 * The home info request fills banners, recommends and subjects, then chains an article request;
 * that response is flattened into one list and handed to a newly built ArticleAdapter. A scroll
 * listener reads the tags and content descriptions the adapter puts on article rows to keep a
 * floating date bar in step with the list. EventBus events trigger a delayed refresh, update the
 * unread badge and hide the new-feature tip.
 */
package com.soltabex.iranshao.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseRefreshF;
import com.soltabex.iranshao.customviews.VerticalSwipeRefreshLayout;
import com.soltabex.iranshao.entities.ArticleResponse;
import com.soltabex.iranshao.entities.HomeResponse;
import com.soltabex.iranshao.entities.NotifyUnreadCountResponse;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.events.NewFeatureTipsEvent;
import com.soltabex.iranshao.events.NotifyUnreadCountEvent;
import com.soltabex.iranshao.events.RefrseshHomeEvent;
import com.soltabex.iranshao.react.activity.SearchHomeActivity;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.rest.utils.NetUtils;
import com.soltabex.iranshao.utils.DateUtils;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.SchemeHelper;
import com.soltabex.iranshao.utils.SensorUtils;
import com.soltabex.iranshao.utils.ViewUtils;
import com.soltabex.iranshao.viewholder.ArticleVH;
import com.soltabex.iranshao.viewholder.HomeItemOneVH;
import com.soltabex.iranshao.viewholder.HomeItemThreeVH;
import com.soltabex.iranshao.viewholder.HomeItemTwoVH;
import com.soltabex.iranshao.viewholder.SubjectMoreVH;
import com.soltabex.iranshao.viewholder.SubjectVH;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as its own pull-to-refresh listener, so a swipe calls onRefresh, which reloads home
 * info and articles together.
 */
public class HomeF extends BaseRefreshF implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerview_categories)
    RecyclerView recyclerviewCategories;
    @BindView(R.id.tv_sticky_header_view)
    TextView tvStickyHeaderView;
    @BindView(R.id.tv_allarticles)
    TextView tvAllarticles;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.newFeatureTips)
    TextView mNewFeatureTips;
    @BindView(R.id.home_loadingView)
    LinearLayout mHomeLoadingView;
    @BindView(R.id.notifyTopCount)
    TextView notifyTopCount;

    // 文章列表
    private List<ArticleResponse.DayArticlesBean.ArticlesBean> article = new ArrayList<>();
    /**
     * These three lists are cleared and refilled in place on every load, and the adapter holds
     * references to these same list objects.
     */
    private List<HomeResponse.BannersBean> banners = new ArrayList<>();
    private List<HomeResponse.RecommendsBean> recommends = new ArrayList<>();
    private List<HomeResponse.SubjectsBean> subjects = new ArrayList<>();
    private ArticleAdapter articleAdapter;
    /**
     * Adapter position of the first row after the first day's articles, set by changeDataForm. The
     * floating date bar stays hidden while the first visible row is above it; for example, with
     * four articles on the first day it is 3 + 4 = 7.
     */
    private int firstPositon = 0;
    /**
     * Copied from the home response; controls whether the subject strip ends with an extra "more"
     * cell.
     */
    private boolean showMoreSubjects = false;
    /**
     * Holds only the banner image URLs, rebuilt from banners each time the banner row is bound.
     */
    private List<String> bannerImg = new ArrayList<>();

    private MainActivity mMainActivity;

    /**
     * Sent as text with the article request; nothing in this class changes it from 1.
     */
    private int page = 1;

    /**
     * isVisible and isPrepared together gate lazyLoad: a request goes out only after both the
     * visible hint and onViewCreated have happened, whichever comes second.
     */
    private boolean isVisible;
    private boolean isPrepared;

    private ApiSp mApiSp;

    // 滚动时更新顶部悬浮的日期栏
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the LinearLayoutManager installed in initRecyclerView.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = manager.findFirstVisibleItemPosition();
            // Rows above firstPositon (the three header rows and the first day's articles) are
            // shown without the floating bar.
            if (position < firstPositon) {
                rlDate.setVisibility(View.GONE);
                tvAllarticles.setVisibility(View.GONE);
            } else {
                rlDate.setVisibility(View.VISIBLE);
                tvAllarticles.setVisibility(View.VISIBLE);
                // The row under y = 1 at the horizontal middle of the date bar is the topmost
                // article. onBindViewHolder set its day label as its content description, and that
                // label becomes the floating header text.
                View stickyInfoView = recyclerView.findChildViewUnder(rlDate.getMeasuredWidth() / 2, 1);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }
                // The row just below the floating header decides whether the header is pushed up.
                // If that row starts a new day and its top is still below the list top, the header
                // shifts by top minus header height. For example, a header 40 px tall and a row
                // top at 25 give a translation of -15, so the incoming day header appears to push
                // the old one out.
                View transInfoView = recyclerView.findChildViewUnder(rlDate.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    // Only article rows carry an Integer tag, set to one of the ArticleAdapter
                    // sticky constants. Header rows have no tag and are skipped. FIRST_STICKY_VIEW
                    // matches neither branch, so it leaves the translation as it was.
                    int transViewStatus = (Integer) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                    if (transViewStatus == ArticleAdapter.HAS_STICKY_VIEW) {
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == ArticleAdapter.NONE_STICKY_VIEW) {
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }
        }
    };

    @OnClick(R.id.toggle)
    void toggle() {
        // The null check skips the call when no activity reference has been stored.
        if (mMainActivity != null) {
            mMainActivity.toggle();
        }
    }

    @OnClick(R.id.search)
    void search() {
        SensorUtils.track(mMainActivity, "app_home_search_click");
        Router.toActivity(getActivity(), SearchHomeActivity.class);
    }

    @OnClick(R.id.tv_allarticles)
    void allArticles() {
        // Passing null opens the article list without a type, like the all-articles link inside
        // the list.
        Router.toNewsList(mMainActivity, null);
        SensorUtils.track(mMainActivity, "app_home_allArticle_click");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.home_fragment, container, false);
        // EventBus throws if the same subscriber registers twice. This check lets the view be
        // recreated for the same fragment, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding must come before initRefreshView and initRecyclerView, because both use the
        // bound fields.
        ButterKnife.bind(this, view);
        // The cast assumes the host is MainActivity, which supplies the presenters, login state
        // and the context used throughout.
        mMainActivity = (MainActivity) getActivity();
        initRefreshView();
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreateView, so the subscription lasts until the fragment
        // itself is destroyed rather than just its view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isPrepared is set before lazyLoad. If the visible hint has already arrived, this call
        // starts loading; otherwise onVisible will start it later.
        isPrepared = true;
        lazyLoad();
        showTips();
        updateNotifyUnReadState();
    }

    private void showTips() {
        // mApiSp is created here and later used by onHideTipEvent, so that handler relies on
        // showTips having run.
        mApiSp = new ApiSp(mMainActivity);
        if (!mApiSp.isNewFeature("new_feature")) {
            mNewFeatureTips.setVisibility(View.GONE);
        } else {
            mNewFeatureTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each change of the visible hint updates isVisible and, when it becomes true, tries to
        // load again through onVisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    private void updateNotifyUnReadState() {
        // Runs 500 ms later through ViewUtils.runOnUIDelay. Only logged-in users get the locally
        // stored unread counts applied to the badge.
        ViewUtils.runOnUIDelay(() -> {
            if (mMainActivity.isLogin()) {
                updateNotifyUnReadState(mMainActivity.getUserPresenter().getNotifyUnreadCountLocal());
            }
        }, 500);
    }

    private void updateNotifyUnReadState(NotifyUnreadCountResponse notifyUnreadCountResponse) {
        if (notifyTopCount != null) {
            int count = ViewUtils.getNotifyTotalCount(notifyUnreadCountResponse);
            // A total of zero or less hides the badge; a positive total is shown as formatted by
            // ViewUtils.getUnreadCount.
            if (count > 0) {
                notifyTopCount.setText(ViewUtils.getUnreadCount(count));
                notifyTopCount.setVisibility(View.VISIBLE);
            } else {
                notifyTopCount.setVisibility(View.GONE);
            }
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {
        // For example, if the hint turns true before the view exists, isPrepared is still false
        // and this returns. onViewCreated then calls lazyLoad again and the request proceeds. Each
        // later return to visibility reissues the request.
        if (!isVisible || !isPrepared) {
            return;
        }
        mMainActivity.getHomePresenter()
                .getHomeInfo()
                .subscribe(this::homeResponse, this::homeErr);
    }

    protected void onInvisible() {
    }

    private void initRecyclerView() {
        // The floating date bar and all-articles link start hidden until the scroll listener finds
        // the list scrolled past firstPositon.
        rlDate.setVisibility(View.GONE);
        tvAllarticles.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(mMainActivity);
        recyclerviewCategories.setLayoutManager(manager);
        recyclerviewCategories.addOnScrollListener(onScrollListener);
        ((SimpleItemAnimator) recyclerviewCategories.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initRefreshView() {
        swiperefreshlayout.setOnRefreshListener(this);
        swiperefreshlayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);
    }

    private void homeResponse(HomeResponse homeResponse) {
        // Stops the refresh spinner and hides the loading view before the article request is even
        // sent.
        swiperefreshlayout.setRefreshing(false);
        mHomeLoadingView.setVisibility(View.GONE);
        // Clearing and refilling in place keeps the lists the adapter already holds in sync. The
        // adapter itself is rebuilt only when the chained article request succeeds.
        banners.clear();
        recommends.clear();
        subjects.clear();
        banners.addAll(homeResponse.getBanners());
        recommends.addAll(homeResponse.getRecommends());
        subjects.addAll(homeResponse.getSubjects());
        showMoreSubjects = homeResponse.isShow_more_subjects();
        mMainActivity.getHomePresenter()
                .getArticle("" + page)
                .subscribe(this::articleResponse, this::articleErr);
    }

    /**
     * Unlike articleErr, this also hides the initial loading view; the article request is never
     * sent on this path.
     */
    private void homeErr(Throwable throwable) {
        swiperefreshlayout.setRefreshing(false);
        rlDate.setVisibility(View.GONE);
        mHomeLoadingView.setVisibility(View.GONE);
        tvAllarticles.setVisibility(View.GONE);
        throwable.printStackTrace();
    }

    private void articleErr(Throwable throwable) {
        swiperefreshlayout.setRefreshing(false);
        rlDate.setVisibility(View.GONE);
        tvAllarticles.setVisibility(View.GONE);
        throwable.printStackTrace();
    }

    private void articleResponse(ArticleResponse articleResponse) {
        // An unsuccessful response leaves the current list and refresh state unchanged.
        if (articleResponse.isSuccess()) {
            swiperefreshlayout.setRefreshing(false);
            recyclerviewCategories.setVisibility(View.VISIBLE);
            List<ArticleResponse.DayArticlesBean> daysArticle = articleResponse.getDay_articles();
            // A null or empty day list keeps the existing adapter and articles on screen.
            if (daysArticle != null && daysArticle.size() > 0) {
                // The article list is cleared before changeDataForm refills it, so repeated
                // refreshes do not append duplicates.
                article.clear();
                changeDataForm(daysArticle);
                rlDate.setVisibility(View.GONE);
                tvAllarticles.setVisibility(View.GONE);
                // A new adapter is built for each successful load, sharing the fragment's list
                // instances and the current showMoreSubjects flag.
                articleAdapter = new ArticleAdapter(article, banners, recommends, subjects, showMoreSubjects);
                recyclerviewCategories.setAdapter(articleAdapter);
                articleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Links containing "http" open in the web view. Any other link is split on "=" and its second
     * piece is taken as the topic id, e.g. "topic?id=42" gives "42". A non-http link without "="
     * opens nothing.
     */
    public void RouterToWebOrA(String url) {
        if (url != null) {
            if (url.contains("http")) {
                // Any link containing "http" anywhere, including https links, opens in the web
                // view marked shareable.
                Router.toWebViewA(getActivity(), WebViewConfig
                        .builder()
                        .title("")
                        .id("")
                        .come4(153)
                        .link(url)
                        .refer("")
                        .canShare(true).readState("1").userSlug("").build());
            } else if (url.contains("=")) {
                String[] strs = url.split("=");
                Router.toDetailTopicA(mMainActivity, strs[1], false, 276);
            }
        }
    }

    private void changeDataForm(List<ArticleResponse.DayArticlesBean> daysArticles) {
        // Counting starts at 3 because the banner, recommendation and subject rows come before any
        // article. For example, days with 4 and 2 articles give a firstPositon of 7, six entries
        // in article, and nine adapter rows.
        int allPositon = 3;
        for (int i = 0; i < daysArticles.size(); i++) {
            ArticleResponse.DayArticlesBean daysArticleBean = daysArticles.get(i);
            allPositon += daysArticleBean.getArticles().size();
            if (i == 0) {
                firstPositon = allPositon;
            }
            for (int j = 0; j < daysArticleBean.getArticles().size(); j++) {
                ArticleResponse.DayArticlesBean.ArticlesBean stickyInfoBean = daysArticleBean.getArticles().get(j);
                // Each article is stamped with its day's formatted date as its sticky label. The
                // adapter compares neighbouring labels to decide where a new day header is drawn.
                stickyInfoBean.setSticky(DateUtils.formDateForArticle(daysArticleBean.getDay()));
                article.add(stickyInfoBean);
            }
        }
    }

    private void articleMoreResponse(ArticleResponse resopnse) {
        if (resopnse.isSuccess()) {

        }
    }

    /**
     * 把Banner的图片地址单独保存到一个List表里面
     */
    private void initBannerData(List<HomeResponse.BannersBean> bannerList) {
        // Cleared first so that rebinding the banner row does not add the same images again.
        bannerImg.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            bannerImg.add(bannerList.get(i).getImg());
        }
    }

    @Override
    public void onRefresh() {
        // Makes the same request as lazyLoad but without the visibility gate; homeResponse or
        // homeErr stop the spinner.
        mMainActivity.getHomePresenter()
                .getHomeInfo().subscribe(this::homeResponse, this::homeErr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(RefrseshHomeEvent event) {
        // The spinner shows immediately, but the refresh starts 2000 ms later on the Timer's own
        // thread rather than the main thread. The timer is cancelled after its single run.
        swiperefreshlayout.setRefreshing(true);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onRefresh();
                timer.cancel();
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNotifyCount(NotifyUnreadCountEvent event) {
        // Applies the same display rule as updateNotifyUnReadState, using the count carried by the
        // event.
        if (notifyTopCount != null) {
            int count = event.getCount();
            if (count > 0) {
                notifyTopCount.setText(ViewUtils.getUnreadCount(count));
                notifyTopCount.setVisibility(View.VISIBLE);
            } else {
                notifyTopCount.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideTipEvent(NewFeatureTipsEvent event) {
        mNewFeatureTips.setVisibility(View.GONE);
        // Persisting false makes showTips keep the tip hidden the next time the view is created.
        mApiSp.setNewFeature("new_feature", false);
    }

    /**
     * Rows 0, 1 and 2 are always the banner, recommendations and subjects, and every row from 3 on
     * is article[position - 3]. An empty article list still shows the three header rows.
     */
    class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Tag values put on each article row's view and read by the scroll listener. The row at
         * position 3 gets FIRST_STICKY_VIEW, a row whose day differs from the previous article
         * gets HAS_STICKY_VIEW, and all others get NONE_STICKY_VIEW.
         */
        public static final int FIRST_STICKY_VIEW = 5;
        public static final int HAS_STICKY_VIEW = 6;
        public static final int NONE_STICKY_VIEW = 7;

        public int ITEM_TYPE_ONE = 1;
        public int ITEM_TYPE_TWO = 2;
        public int ITEM_TYPE_THREE = 3;
        public int ITEN_TYPE_FOUR = 4;
        List<ArticleResponse.DayArticlesBean.ArticlesBean> article;
        List<HomeResponse.BannersBean> banners;
        List<HomeResponse.RecommendsBean> recommends;
        List<HomeResponse.SubjectsBean> subjects;
        boolean showMoreSubject;

        public ArticleAdapter(List<ArticleResponse.DayArticlesBean.ArticlesBean> article, List<HomeResponse.BannersBean> banners, List<HomeResponse.RecommendsBean> recommends, List<HomeResponse.SubjectsBean> subjects, boolean showMoreSubject) {
            this.article = article;
            this.banners = banners;
            this.recommends = recommends;
            this.subjects = subjects;
            this.showMoreSubject = showMoreSubject;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends only on position, so positions 3 and above all use the article
            // layout.
            return position == 0 ? ITEM_TYPE_ONE : position == 1 ? ITEM_TYPE_TWO : position == 2 ? ITEM_TYPE_THREE : ITEN_TYPE_FOUR;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == ITEM_TYPE_ONE) {
                View view = View.inflate(parent.getContext(), R.layout.home_item_one, null);
                viewHolder = new HomeItemOneVH(view);
            } else if (viewType == ITEM_TYPE_TWO) {
                View view2 = View.inflate(parent.getContext(), R.layout.home_item_two, null);
                viewHolder = new HomeItemTwoVH(view2);
            } else if (viewType == ITEM_TYPE_THREE) {
                View view3 = View.inflate(parent.getContext(), R.layout.home_item_three, null);
                viewHolder = new HomeItemThreeVH(view3);
            } else {

                View view4 = View.inflate(parent.getContext(), R.layout.article_list_item, null);
                viewHolder = new ArticleVH(view4);
            }

            return viewHolder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == ITEM_TYPE_ONE) {
                HomeItemOneVH viewHolder = (HomeItemOneVH) holder;
                // The banner image list is rebuilt from banners on every bind, with slides
                // changing every 5000 ms.
                initBannerData(banners);
                viewHolder.banner.setBannerStyle(1);
                viewHolder.banner.setImageLoader(new FrescoImageLoader());
                viewHolder.banner.setImages(bannerImg);
                viewHolder.banner.setDelayTime(5000);
                viewHolder.banner.start();
                viewHolder.banner.setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The click position is reduced by one before indexing, so position 1 maps
                        // to banners.get(0); the tracked position uses the same zero-based value.
                        HomeResponse.BannersBean bannersBean = banners.get(position - 1);
                        if (bannersBean != null) {
                            String link = bannersBean.getLink();
                            SchemeHelper.bannerScheme(mMainActivity, link);
                            SensorUtils.track(mMainActivity, "app_home_banner_click",
                                    new String[]{"position", (position - 1) + ""},
                                    new String[]{"link", link});
                        }
                    }
                });
            } else if (viewType == ITEM_TYPE_TWO) {
                HomeItemTwoVH viewHolder = (HomeItemTwoVH) holder;
                int values = recommends.size();

                // With fewer than two recommendations, neither tile is filled in or made
                // clickable.
                if (values >= 2) {
                    HomeResponse.RecommendsBean recommondOne = recommends.get(0);
                    HomeResponse.RecommendsBean recommondTwo = recommends.get(1);

                    viewHolder.recommondTitleOne.setText(recommondOne.getTitle());
                    viewHolder.recommondSubtitleOne.setText(recommondOne.getSubtitle());
                    viewHolder.recommondOneIcon.setImageURI(Uri.parse(recommondOne.getIcon() == null ? "" : recommondOne.getIcon()));
                    viewHolder.rlRecommondOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link = recommondOne.getLink();
                            SensorUtils.track(mMainActivity, "app_home_recommended_click",
                                    new String[]{"position", "" + 1},
                                    new String[]{"link", recommondOne.getLink()});

                            // Routing order is: the all-test list, then an all-test detail page
                            // using the id taken from the link, and otherwise RouterToWebOrA.
                            boolean isAlltest = NetUtils.shouldRouterAlltest(link);
                            boolean isAlltestDetail = NetUtils.shouldRouterAlltestDetail(link);
                            if (isAlltest) {
                                Router.toAlltestA(getActivity());
                            } else if (isAlltestDetail) {
                                String id = NetUtils.getAlltestDetailId(link);
                                Router.toAlltestDetailA(getActivity(), id);
                            } else {
                                RouterToWebOrA(recommondOne.getLink());
                            }
                        }
                    });
                    viewHolder.recommondTitleTwo.setText(recommondTwo.getTitle());
                    viewHolder.recommondSubtitleTwo.setText(recommondTwo.getSubtitle());
                    viewHolder.recommondTwoIcon.setImageURI(Uri.parse(recommondTwo.getIcon() == null ? "" : recommondTwo.getIcon()));
                    viewHolder.rlRecommondTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorUtils.track(mMainActivity, "app_home_recommended_click",
                                    new String[]{"position", "" + 2},
                                    new String[]{"link", recommondTwo.getLink()});
                            String link = recommondTwo.getLink();
                            boolean isAlltest = NetUtils.shouldRouterAlltest(link);
                            boolean isAlltestDetail = NetUtils.shouldRouterAlltestDetail(link);
                            if (isAlltest) {
                                Router.toAlltestA(getActivity());
                            } else if (isAlltestDetail) {
                                String id = NetUtils.getAlltestDetailId(link);
                                Router.toAlltestDetailA(getActivity(), id);
                            } else {
                                RouterToWebOrA(recommondTwo.getLink());
                            }
                        }
                    });
                }
            } else if (viewType == ITEM_TYPE_THREE) {
                HomeItemThreeVH viewHolder = (HomeItemThreeVH) holder;
                // Each bind of this row installs a new horizontal layout manager and
                // SubjectAdapter built from the current subjects and flag.
                LinearLayoutManager manager = new LinearLayoutManager(mMainActivity);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.recyclerViewSubject.setLayoutManager(manager);
                SubjectAdapter subjectAdapter = new SubjectAdapter(subjects, showMoreSubject);
                viewHolder.recyclerViewSubject.setAdapter(subjectAdapter);
            } else if (viewType == ITEN_TYPE_FOUR) {
                ArticleVH viewHolder = (ArticleVH) holder;
                ArticleResponse.DayArticlesBean.ArticlesBean mArticleBean = getValue(position);

                // The first article row always shows a fixed heading in black together with the
                // all-articles link and its "more" marker.
                if (position == 3) {
                    viewHolder.rlDate.setVisibility(View.VISIBLE);
                    viewHolder.tvStickHead.setVisibility(View.VISIBLE);
                    viewHolder.tvStickHead.setText("今日推荐");
                    viewHolder.tvStickHead.setTextColor(getResources().getColor(R.color.black));
                    viewHolder.tvAllArticles.setVisibility(View.VISIBLE);
                    viewHolder.more.setVisibility(View.VISIBLE);
                    viewHolder.tvAllArticles.setOnClickListener(view -> {
                        // 所有文章
                        Router.toNewsList(mMainActivity, null);
                    });
                    viewHolder.itemView.setTag(FIRST_STICKY_VIEW);
                } else if (!TextUtils.equals(mArticleBean.getSticky(), getValue(position - 1).getSticky())) {
                    viewHolder.tvStickHead.setTextColor(getResources().getColor(R.color.personal_page_text));
                    viewHolder.rlDate.setVisibility(View.VISIBLE);
                    viewHolder.tvStickHead.setVisibility(View.VISIBLE);
                    viewHolder.tvAllArticles.setVisibility(View.GONE);
                    viewHolder.more.setVisibility(View.INVISIBLE);
                    viewHolder.tvStickHead.setText(mArticleBean.getSticky());
                    viewHolder.itemView.setTag(HAS_STICKY_VIEW);
                } else {
                    // Rows continuing the same day hide their date header parts, since recycled
                    // holders may still show them from an earlier bind.
                    viewHolder.rlDate.setVisibility(View.GONE);
                    viewHolder.tvStickHead.setVisibility(View.GONE);
                    viewHolder.tvAllArticles.setVisibility(View.GONE);
                    viewHolder.itemView.setTag(NONE_STICKY_VIEW);
                }

                // The day label is stored as the content description so the scroll listener can
                // copy it into the floating header.
                viewHolder.itemView.setContentDescription(mArticleBean.getSticky());

                // The train_post and article types use the common layout, diary uses the diary
                // layout below, and any other type hides both.
                if (TextUtils.equals("train_post", mArticleBean.getType()) || TextUtils.equals("article", mArticleBean.getType())) {
                    viewHolder.llCommondContent.setVisibility(View.VISIBLE);
                    String title = mArticleBean.getTitle();
                    if (title != null) {
                        viewHolder.commonTitle.setText(title);
                    }
                    //判断文章属于的分类，有些没有分类
                    ArticleResponse.DayArticlesBean.ArticlesBean.CategoryBean category = mArticleBean.getCategory();
                    if (category != null) {
                        viewHolder.tvTag.setVisibility(View.VISIBLE);
                        String name = category.getName();
                        if ("article".equals(mArticleBean.getType()) || "train_post".equals(mArticleBean.getType())) {
                            viewHolder.tvTag.setText(name);
                            viewHolder.tvTag.setOnClickListener(view -> {
                                Router.toNewsTypeA(mMainActivity, category.getId(), category.getName(), category.getCover_large(), category.getDescription());
                                SensorUtils.track(mMainActivity, "app_home_column_click");

                            });
                        }
                    } else {
                        viewHolder.tvTag.setVisibility(View.GONE);
                    }
                    //判断cover字段数据不是空的
                    String cover = mArticleBean.getCover();
                    // A null cover clears the controller so a recycled holder does not keep
                    // showing the previous row's image.
                    if (cover != null) {
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(cover))
                                .setAutoPlayAnimations(true) // 自动播放gif动画
                                .build();
                        viewHolder.commondCover.setController(controller);
                    } else {
                        viewHolder.commondCover.setController(null);
                    }
                } else {
                    viewHolder.llCommondContent.setVisibility(View.GONE);
                }

                if (TextUtils.equals("diary", mArticleBean.getType())) {
                    viewHolder.llDiary.setVisibility(View.VISIBLE);
                    //判断cover字段的数据不是空的
                    String cover = mArticleBean.getCover();
                    // A diary without a cover hides the cover view entirely instead of leaving it
                    // empty.
                    if (cover != null) {
                        viewHolder.diaryCover.setVisibility(View.VISIBLE);
                        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(cover))
                                .setAutoPlayAnimations(true) // 自动播放gif动画
                                .build();
                        viewHolder.diaryCover.setController(controller);
                    } else {
                        viewHolder.diaryCover.setVisibility(View.GONE);
                    }
                    String title = mArticleBean.getTitle();
                    if (title != null) {
                        viewHolder.tvDiaryTitle.setText(title);
                    }
                    String summary = mArticleBean.getSummary();
                    if (summary != null) {
                        viewHolder.tvDiarySummary.setText(summary);
                    }
                } else {
                    viewHolder.llDiary.setVisibility(View.GONE);
                }

                // The user block is shown only when the article carries a user.
                if (mArticleBean.getUser() != null) {
                    viewHolder.rlUser.setVisibility(View.VISIBLE);
                    ArticleResponse.DayArticlesBean.ArticlesBean.UserBean userBean = mArticleBean.getUser();
                    //判断头像数据不是空的
                    String avatar_normal = userBean.getAvatar_normal();
                    if (userBean != null && avatar_normal != null) {
                        viewHolder.userIcon.setImageURI(Uri.parse(avatar_normal));
                    }

                    //判断用户名不是空的
                    String nickname = userBean.getNickname();
                    if (userBean != null && nickname != null) {
                        viewHolder.userNickname.setText(nickname);
                        // Tapping the user tag opens the article list filtered by this article's
                        // type; the listener is attached only when a nickname is present.
                        viewHolder.tvUserTag.setOnClickListener(v -> Router.toNewsList(mMainActivity, mArticleBean.getType()));
                    }

                } else {
                    viewHolder.rlUser.setVisibility(View.GONE);
                }


                // Tapping the row opens the article in the web view as not shareable, sending an
                // empty link when the URL is null. The tracked position is position - 2, so the
                // first article row (position 3) is reported as 1.
                viewHolder.itemView.setOnClickListener(v -> {
                    Router.toWebViewA(mMainActivity, WebViewConfig
                            .builder()
                            .title("")
                            .id(mArticleBean.getId() + "")
                            .come4(153)
                            .link(mArticleBean.getUrl() == null ? "" : mArticleBean.getUrl())
                            .refer(mArticleBean.getType())
                            .canShare(false).readState("1").userSlug("").build());
                    SensorUtils.track(mMainActivity, "app_home_article_click",
                            new String[]{"position", (position - 2) + ""},
                            new String[]{"name", mArticleBean.getTitle()});
                });
            }
        }

        @Override
        public int getItemCount() {
            // The extra three rows are the fixed banner, recommendation and subject rows.
            return article.size() + 3;
        }

        public ArticleResponse.DayArticlesBean.ArticlesBean getValue(int postion) {
            // Offsets past the three header rows, so position 3 gives article[0]; it is valid only
            // for positions 3 and above.
            return article.get(postion - 3);
        }
    }

    /**
     * Shows banner images in SimpleDraweeView instances by URI. The cast assumes every path passed
     * in is a String, which holds for the bannerImg list.
     */
    class FrescoImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Uri uri = Uri.parse((String) path);
            imageView.setImageURI(uri);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new SimpleDraweeView(context);
        }

    }

    /**
     * Positions 0 to size-1 are subjects. When showMoreSubject is set, one trailing "more" cell
     * sits at position size.
     */
    class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int ITEM_TYPE_ONE = 1;
        public int ITEM_TYPE_TWO = 2;

        List<HomeResponse.SubjectsBean> subjects;
        boolean showMoreSubject;

        public SubjectAdapter(List<HomeResponse.SubjectsBean> subjects, boolean showMoreSubject) {
            this.subjects = subjects;
            this.showMoreSubject = showMoreSubject;
        }

        @Override
        public int getItemViewType(int position) {
            // Position equal to size is reached only when getItemCount added the extra cell. For
            // example, four subjects with the flag set give five cells, with position 4 as the
            // "more" cell.
            return position == subjects.size() ? ITEM_TYPE_ONE : ITEM_TYPE_TWO;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == ITEM_TYPE_ONE) {
                View view = View.inflate(parent.getContext(), R.layout.home_subject_checkmore_item, null);
                viewHolder = new SubjectMoreVH(view);
            } else {
                View view2 = View.inflate(parent.getContext(), R.layout.home_subject_item, null);
                viewHolder = new SubjectVH(view2);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == ITEM_TYPE_ONE) {
                SubjectMoreVH viewHolder = (SubjectMoreVH) holder;
                viewHolder.itemView.setOnClickListener(view -> {
                    Router.toSpecialTypeA(mMainActivity);
                    SensorUtils.track(mMainActivity, "app_home_allTopic_click");
                });

            } else if (viewType == ITEM_TYPE_TWO) {
                SubjectVH viewHolder = (SubjectVH) holder;
                HomeResponse.SubjectsBean subject = getItemValue(position);
                if (subject != null) {
                    String insideUrl = subject.getCover();
                    // Only the first subject cell shows the left view.
                    if (position == 0) {
                        viewHolder.left.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.left.setVisibility(View.GONE);
                    }
                    viewHolder.subject.setImageURI(Uri.parse(insideUrl));
                    viewHolder.subject.setOnClickListener(view -> {
                        subject.getCover_large();
                        String id = subject.getId();
                        String name = subject.getName();
                        String url = subject.getUrl();
                        String sCover = subject.getCover();
                        String description = subject.getDescription();
                        Router.toSpecialListA(mMainActivity, id, name, sCover, url, description);
                        SensorUtils.track(mMainActivity, "app_home_topic_click",
                                new String[]{"position", position + ""},
                                new String[]{"name", name});
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives no cells; otherwise the count includes the "more" cell only when
            // showMoreSubject is true.
            return subjects == null ? 0 : showMoreSubject ? subjects.size() + 1 : subjects.size();
        }

        public HomeResponse.SubjectsBean getItemValue(int postion) {
            return subjects.get(postion);
        }
    }

}
