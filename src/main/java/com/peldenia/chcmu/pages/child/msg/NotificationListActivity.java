/*
 * Shows the notification list one page at a time. initView wires up the adapter, the tap listener
 * and the scroll listener, then asks for page 0. loadNextPage starts a request unless one is
 * already open or the last page has been seen. showPage takes a loaded page: it clears the loading
 * flag, appends the page, advances nextPage and toggles the empty text. The adapter and the click
 * listener both read the same notifications list.
 */
package com.peldenia.chcmu.pages.child.msg;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ChildNotificationApi;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.child.NotificationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告列表：分页加载，滑到底部时加载下一页，点击后按公告类型打开。
 */
public class NotificationListActivity extends TitleBarActivity {
    /**
     * Sent as the page size with every request, and also used as the end test. A page of 15 means
     * more may follow; 14 or fewer ends the list.
     */
    static final int PAGE_SIZE = 15;

    final List<NotificationEntity> notifications = new ArrayList<>();
    NotificationAdapter adapter;
    TextView emptyView;
    /**
     * The next page to load; a page shorter than PAGE_SIZE ends the list.
     */
    int nextPage = 0;
    /**
     * True from the request until showPage runs, so repeated calls to loadNextPage start only one
     * request.
     */
    boolean loading;
    /**
     * Once true, loadNextPage never requests again for this activity.
     */
    boolean lastPage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NotificationListActivity.class));
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.child_notification_list_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("通知公告");
        ListView listView = (ListView) findViewById(R.id.notification_list);
        emptyView = (TextView) findViewById(R.id.notification_empty);
        adapter = new NotificationAdapter(notifications, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NotificationItemClickListener(this));
        listView.setOnScrollListener(new NotificationScrollListener(this));
        loadNextPage();
    }

    final void loadNextPage() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        addSubscription(ChildNotificationApi.getNotificationsPage(nextPage, PAGE_SIZE)
                .subscribe(new NotificationPageObserver(this)));
    }

    final void showPage(List<NotificationEntity> page) {
        loading = false;
        // A null page also ends the list. Example: pages of 15, 15 and then 7 give 37 items,
        // nextPage 3, and lastPage true.
        if (page == null || page.size() < PAGE_SIZE) {
            lastPage = true;
        }
        if (page != null) {
            notifications.addAll(page);
            // nextPage advances only when a page arrived, so a null result does not skip a page
            // number.
            nextPage++;
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only while no item has loaded, including when the first page is
        // null or empty.
        emptyView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    class NotificationAdapter extends BaseListAdapter<NotificationEntity> {

        protected NotificationAdapter(List<NotificationEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the ListView offers no recycled one to reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.child_notification_list_item, parent, false);
            }
            TextView titleView = obtainViewFromViewHolder(convertView, R.id.notification_title);
            TextView dateView = obtainViewFromViewHolder(convertView, R.id.notification_date);
            NotificationEntity entity = getDataList().get(position);
            titleView.setText(entity.getTitle());
            dateView.setText(entity.getDate());
            return convertView;
        }
    }
}
