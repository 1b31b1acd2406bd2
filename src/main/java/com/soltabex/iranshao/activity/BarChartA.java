/*
 * Shows a horizontal RecyclerView of bars, with one colour resource id per item. Tapping an item
 * shows its position in a toast and smooth-scrolls to the index six further on. When scrolling
 * stops, the scroll listener computes the leftmost item index from the pixel offset and highlights
 * the item four places to its right as the middle. It then jumps to that leftmost index and stores
 * the middle index in mLastValue.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.adapter.ChartAdapter;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.injector.components.AppComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarChartA extends BaseA {

    private RecyclerView mRecyclerView;
    private ChartAdapter mAdapter;
    private List<Integer> mDatas;

    /**
     * Receives the app component but injects nothing into this activity.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcharta);
        initDatas();
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        mAdapter = new ChartAdapter(this, mDatas);
        mAdapter.setOnItemClickLitener(new ChartAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Toast.makeText(BarChartA.this, position + "", Toast.LENGTH_SHORT).show();
                mRecyclerView.smoothScrollToPosition(position + 6);

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        //滚动监听器
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling has fully stopped; intermediate scroll states are
                // ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.highlightItem(getMiddlePosition());
                    mRecyclerView.scrollToPosition(getScrollPosition());
                    // Recomputed after scrollToPosition, so it reflects the offset after the jump
                    // rather than the value that was highlighted.
                    mLastValue = getMiddlePosition();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Treats the item four places right of the first as the centre one; for example, scroll index
     * 2 gives middle 6.
     */
    private int getMiddlePosition() {
        return getScrollPosition() + 4;
    }

    /**
     * Divides the horizontal pixel offset by the standard item width and truncates; for example,
     * an offset of 250 px with a width of 100 px gives 2.5, which becomes 2.
     */
    private int getScrollPosition() {
        return (int) ((double) mRecyclerView.computeHorizontalScrollOffset() / ChartAdapter.getItemStdWidth());
    }

    /**
     * Middle index recorded when a scroll settles; -1 until the first scroll has stopped.
     */
    private int mLastValue = -1;

    private void initDatas() {
        // Copied into an ArrayList so the list can grow or shrink, which the fixed-size
        // Arrays.asList view does not allow.
        mDatas = new ArrayList<>(Arrays.asList(R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100, R.color.yellow_A100));
    }
}
