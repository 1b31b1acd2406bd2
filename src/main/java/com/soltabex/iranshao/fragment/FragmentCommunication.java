/*
 * onCreateView wires a SwipeRefreshLayout, a LoadMoreListView over the shared statuses list and
 * the topic strip, then calls updateData. updateData resets page to 1 and loads the first feed
 * page and the topics through MainActivity's presenters. load appends one page and advances page
 * only on success, so a failed page is asked for again on retry. The host must be a MainActivity.
 * Votes and follows are wrapped in a TrackWithRunnable handed to Router.toRegisterOrLoginA, and
 * they change the in-memory statuses before the adapter redraws.
 */
package com.soltabex.iranshao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseRefreshF;
import com.soltabex.iranshao.base.MyBaseAdapter;
import com.soltabex.iranshao.customView.LoadMoreListView;
import com.soltabex.iranshao.entities.FeedsResponse;
import com.soltabex.iranshao.entities.TopicListResponse;
import com.soltabex.iranshao.entities.VoteResponse;
import com.soltabex.iranshao.utils.Router;
import com.soltabex.iranshao.utils.TrackWithRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed tab: the topics, then everyone's posts from the backend, newest first, a page more on
 * scroll. Voting, following and sharing go through the login gate.
 */
public class FragmentCommunication extends BaseRefreshF implements LoadMoreListView.OnLoadingMoreListener {

    /**
     * The adapter's backing list: page 1 replaces it, later pages append to it.
     */
    private final List<FeedsResponse.Status> statuses = new ArrayList<>();
    private MainActivity activity;
    private SwipeRefreshLayout refresh;
    private LoadMoreListView list;
    private LinearLayout topics;
    private FeedAdapter adapter;
    /**
     * The next page to ask for; resetting it to 1 means a full reload.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_communication, container, false);
        activity = (MainActivity) getActivity();
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.feed_refresh);
        list = (LoadMoreListView) view.findViewById(R.id.feed_list);
        topics = (LinearLayout) view.findViewById(R.id.topics);
        adapter = new FeedAdapter(statuses, activity);
        list.setAdapter(adapter);
        list.setOnLoadingMoreListener(this);
        // Pulling the list reloads from page 1 along with the topics.
        refresh.setOnRefreshListener(this::updateData);
        view.findViewById(R.id.toggle).setOnClickListener(v -> activity.toggle());
        updateData();
        return view;
    }

    public void updateData() {
        page = 1;
        load();
        // A topics failure is only printed, and the strip keeps its earlier tags.
        activity.getTopicPresenter().getTopics().subscribe(this::showTopics, Throwable::printStackTrace);
    }

    private void showTopics(TopicListResponse response) {
        // Cleared first so that repeated refreshes do not stack duplicate tags.
        topics.removeAllViews();
        for (TopicListResponse.Topic topic : response.topics) {
            TextView tag = (TextView) View.inflate(activity, R.layout.item_topic, null);
            tag.setText("#" + topic.name + "#");
            tag.setOnClickListener(v -> Router.toDetailTopicA(activity, topic.id, true, 272));
            topics.addView(tag);
        }
    }

    private void load() {
        // The requested page is captured so the handler uses the page it asked for, even if
        // updateData resets page while the request is running.
        final int asked = page;
        activity.getFeedsPresenter().getFeeds(asked, null).subscribe(response -> {
            refresh.setRefreshing(false);
            list.onLoadingMoreComplete();
            // Only a first-page answer clears the list, so a pull replaces the feed while
            // scrolling adds to it.
            if (asked == 1) {
                statuses.clear();
            }
            statuses.addAll(response.statuses);
            page = asked + 1;
            adapter.notifyDataSetChanged();
            // An empty page ends paging with the no-more footer; otherwise the load-more footer
            // stays.
            if (response.statuses.isEmpty()) {
                list.showNoMoreData();
            } else {
                list.showLoadingMore();
            }
        }, e -> {
            // Both spinners stop and retry is offered; page is left as it was, so onLoadingRetry
            // asks for the same page.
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

    private void vote(FeedsResponse.Status status, boolean up) {
        // The vote runs only after the login gate, with a tracking name for each direction.
        Router.toRegisterOrLoginA(activity, new TrackWithRunnable(272, up ? "app_feed_voteup" : "app_feed_votedown",
                () -> activity.getVoteUpDownPresenter().vote(status.id, up).subscribe(response -> {
                    showVote(status, response);
                }, Throwable::printStackTrace)));
    }

    private void showVote(FeedsResponse.Status status, VoteResponse response) {
        // Counts and my_vote are taken from the server's answer, not worked out locally.
        status.votes_up = response.votes_up;
        status.votes_down = response.votes_down;
        status.my_vote = response.my_vote;
        adapter.notifyDataSetChanged();
    }

    /** Follows or unfollows the author; the answer goes to the main screen's FollowView. */
    private void follow(FeedsResponse.Author author) {
        Router.toRegisterOrLoginA(activity, new TrackWithRunnable(272, "app_feed_follow", () -> {
            // The new state is the opposite of the author's current flag.
            boolean follow = !author.following;
            if (follow) {
                activity.getUserPresenter().follow(author.slug);
            } else {
                activity.getUserPresenter().unFollow(author.slug);
            }
            // Every loaded post by the same slug is updated, because one author can appear in many
            // statuses.
            for (FeedsResponse.Status status : statuses) {
                if (TextUtils.equals(status.user.slug, author.slug)) {
                    status.user.following = follow;
                }
            }
            adapter.notifyDataSetChanged();
        }));
    }

    /**
     * The holder is the row view itself, so showData looks up its child views on each bind.
     */
    class FeedAdapter extends MyBaseAdapter<FeedsResponse.Status> {

        FeedAdapter(List<FeedsResponse.Status> datas, MainActivity activity) {
            super(datas, activity);
        }

        @Override
        public int getItemLayout(int position) {
            return R.layout.item_feed;
        }

        @Override
        public Object creatViewHolder(View convertView, int position) {
            return convertView;
        }

        @Override
        public void showData(int position, Object holder, FeedsResponse.Status data) {
            View row = (View) holder;
            ((TextView) row.findViewById(R.id.tv_feed_nickname)).setText(data.user.nickname);
            ((TextView) row.findViewById(R.id.tv_feed_time)).setText(data.created_at);
            ((TextView) row.findViewById(R.id.tv_feed_content)).setText(data.content);
            TextView up = (TextView) row.findViewById(R.id.btn_vote_up);
            // my_vote 1 marks an up vote and -1 a down vote; my_vote 1 with 5 up votes reads "已赞
            // 5".
            up.setText((data.my_vote == 1 ? "已赞 " : "赞 ") + data.votes_up);
            up.setOnClickListener(v -> vote(data, true));
            TextView down = (TextView) row.findViewById(R.id.btn_vote_down);
            down.setText((data.my_vote == -1 ? "已踩 " : "踩 ") + data.votes_down);
            down.setOnClickListener(v -> vote(data, false));
            row.findViewById(R.id.btn_feed_share).setOnClickListener(
                    v -> activity.getSharePresenter().share(activity, data.content, data.url));
            TextView follow = (TextView) row.findViewById(R.id.btn_follow);
            // The follow button is hidden on the user's own posts, matched by slug.
            boolean mine = TextUtils.equals(data.user.slug, activity.getUserPresenter().getUserSlug());
            follow.setVisibility(mine ? View.GONE : View.VISIBLE);
            follow.setText(data.user.following ? "已关注" : "关注");
            follow.setOnClickListener(v -> follow(data.user));
        }
    }
}
