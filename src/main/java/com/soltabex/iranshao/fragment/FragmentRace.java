/*
 * onCreateView wires pull-to-refresh and a LoadMoreListView over races, registers with the default
 * EventBus and loads page 1; onDestroy unregisters. load asks for the page held in page, replaces
 * the list on page 1 and appends to it otherwise, and advances page only on success. A
 * ReFreshRaceEvent, delivered on the main thread, shows the spinner and reloads from page 1. The
 * host must be a MainActivity.
 */
package com.soltabex.iranshao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.adapter.HotRaceAdapter;
import com.soltabex.iranshao.base.BaseRefreshF;
import com.soltabex.iranshao.customView.LoadMoreListView;
import com.soltabex.iranshao.entities.RaceInfoResponse;
import com.soltabex.iranshao.events.ReFreshRaceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Race tab: the races from the backend, a page more each time the list is scrolled to its end;
 * pull, a second tap on the tab or a reconnect loads it again from the first page.
 */
public class FragmentRace extends BaseRefreshF implements LoadMoreListView.OnLoadingMoreListener {

    private final List<RaceInfoResponse.RacesBean> races = new ArrayList<>();
    private MainActivity activity;
    private SwipeRefreshLayout refresh;
    private LoadMoreListView list;
    private HotRaceAdapter adapter;
    /**
     * The next page to ask for; updateData sets it back to 1.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_race, container, false);
        activity = (MainActivity) getActivity();
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.race_refresh);
        list = (LoadMoreListView) view.findViewById(R.id.race_list);
        adapter = new HotRaceAdapter(races, activity);
        list.setAdapter(adapter);
        list.setOnLoadingMoreListener(this);
        refresh.setOnRefreshListener(this::updateData);
        view.findViewById(R.id.toggle).setOnClickListener(v -> activity.toggle());
        // EventBus throws when a subscriber registers twice, and onCreateView can run again for
        // the same fragment before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Loads the list again from its first page. */
    public void updateData() {
        // list is null before onCreateView, so calls that arrive early do nothing.
        if (list == null) {
            return;
        }
        page = 1;
        load();
    }

    private void load() {
        // The requested page is captured so the answer uses the page it asked for, even if a
        // reload resets page meanwhile.
        final int asked = page;
        activity.getRaceInfoPresenter().getRaces(asked).subscribe(response -> {
            refresh.setRefreshing(false);
            list.onLoadingMoreComplete();
            if (asked == 1) {
                races.clear();
            }
            races.addAll(response.races);
            page = asked + 1;
            adapter.notifyDataSetChanged();
            // An empty page means the end of the list; otherwise more can be loaded on scroll.
            if (response.races.isEmpty()) {
                list.showNoMoreData();
            } else {
                list.showLoadingMore();
            }
        }, e -> {
            // page is unchanged on error, so a retry asks for the same page again.
            refresh.setRefreshing(false);
            list.onLoadingMoreComplete();
            list.showRetry();
        });
    }

    @Override
    public void onLoadingMore() {
        load();
    }

    @Override
    public void onLoadingRetry() {
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshRaceEvent(ReFreshRaceEvent event) {
        // The spinner is started here because a second tap on the tab gives no pull gesture to
        // show it.
        refresh.setRefreshing(true);
        updateData();
    }
}
