/*
 * A ListView with a footer that asks for more data when scrolling stops on the last row. The
 * footer has three states: loading, retry and no more data. The loadingmore flag blocks repeat
 * requests until the caller reports completion. The caller should call showRetry when a load
 * fails, showNoMoreData when the data runs out, and onLoadingMoreComplete after each load. In the
 * retry state a footer click starts a new attempt.
 */
package com.soltabex.iranshao.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltabex.iranshao.R;

public class LoadMoreListView extends ListView {
    private boolean	loadingmore;
    private	static final int STATE_LOADING_MORE = 0;
    private	static final int STATE_RETRY = 1;
    private	static final int STATE_NO_MORE_DATA = 2;

    private View mFooterView;
    private ProgressBar mProgressbar;
    private TextView mTvInfo;

    /**
     * Starts in the loading state, so the first scroll to the bottom can already ask for data.
     */
    private int currentState = STATE_LOADING_MORE;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooterView = View.inflate(getContext(), R.layout.footer_view,
                null);
        // With a footer added, getAdapter returns the wrapping adapter, whose count includes the
        // footer; with 10 data rows the count is 11, and the check below fires when position 10,
        // the footer, is visible.
        addFooterView(mFooterView);

        mProgressbar = (ProgressBar) mFooterView
                .findViewById(R.id.progress_bar);
        mTvInfo = (TextView) mFooterView.findViewById(R.id.tv_info);

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


                // Checked only when scrolling comes to rest, so one fling to the bottom makes at
                // most one request.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                        && currentState == STATE_LOADING_MORE
                        && getLastVisiblePosition() == getAdapter()
                        .getCount() - 1) {
                    // loadingmore stays true until onLoadingMoreComplete, so further idle scrolls
                    // at the bottom do nothing meanwhile.
                    if (onLoadingMoreListener != null && !loadingmore) {
                        loadingmore = true;
                        onLoadingMoreListener.onLoadingMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the footer are ignored in the loading and no-more-data states.
                if (currentState == STATE_RETRY) {
                    if (onLoadingMoreListener != null) {
                        loadingmore = true;
                        onLoadingMoreListener.onLoadingRetry();
                        // Switching back to the loading state lets later scrolls to the bottom
                        // trigger loads again.
                        showLoadingMore();
                    }
                }
            }
        });
    }

    public void showLoadingMore() {
        currentState = STATE_LOADING_MORE;
        mTvInfo.setText("正在加载更多数据。。。");
        mProgressbar.setVisibility(View.VISIBLE);
    }

    public void showRetry() {
        currentState = STATE_RETRY;
        mTvInfo.setText("加载失败，请点击重新开始加载");
        mProgressbar.setVisibility(View.INVISIBLE);
    }

    public void showNoMoreData() {
        currentState = STATE_NO_MORE_DATA;
        mTvInfo.setText("没有更多的数据了");
        mProgressbar.setVisibility(View.INVISIBLE);
    }

    private OnLoadingMoreListener onLoadingMoreListener;

    public interface OnLoadingMoreListener {
        void onLoadingMore();

        void onLoadingRetry();
        }

    public void setOnLoadingMoreListener(
            OnLoadingMoreListener onLoadingMoreListener) {
        this.onLoadingMoreListener = onLoadingMoreListener;
    }

    /**
     * Must be called after each load, whether it succeeded or not, or no further load requests
     * will fire.
     */
    public void onLoadingMoreComplete() {
        loadingmore = false;
    }
}
