/*
 * Hosts two tabs of consultation messages, one per entry of TYPES, each page a
 * MessageContentFragment created by a FragmentPagerAdapter. loadData, required by
 * MessageContentFragment.OnMessageContentListener, fetches one type. It hands the result to the
 * fragment showing that type and toggles the unread marker on the matching tab view. An IM
 * observer, registered in onCreate and removed in onDestroy, reloads every shown list when a
 * message or notification arrives.
 */
package com.norrivia.consultation.dt.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.MessageDao;
import com.norrivia.consultation.dt.entities.ConsultationMessageItem;
import com.norrivia.consultation.dt.widget.TabItemConsultationView;
import com.torbevio.im.IMMessageManager;

import java.util.List;

/**
 * 会诊消息中心：进行中与已结束两个列表，新消息到达时刷新
 */
public class ConsultationMessageActivity extends BaseActivity implements MessageContentFragment.OnMessageContentListener {

    /**
     * TYPES and TITLES are parallel: index i is page i, tab i and tabViews[i], so their lengths
     * must match.
     */
    private static final String[] TYPES = {MessageDao.DCONCLUSION_1, MessageDao.DCONCLUSION_2};
    private static final String[] TITLES = {"进行中", "已结束"};

    private TabLayout tabLayout;
    private final TabItemConsultationView[] tabViews = new TabItemConsultationView[TYPES.length];

    private final IMMessageManager.NotifyObserver onIMMessageListener = new IMMessageManager.NotifyObserver() {
        @Override
        public void onReceiveMessage(String sessionId, IMMessageManager.MessageType messageType) {
            reload();
        }

        // Poll results are ignored; only received messages and notifications trigger a reload.
        @Override
        public void onPollMessage(boolean hasOfflineMessage) {
        }

        @Override
        public void onNotify(String msgId, String sessionId, String type) {
            reload();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_message);
        Bar bar = new Bar(this);
        bar.setTitle("名医会诊");
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager calls getItem only when no fragment exists yet for a position.
                // Restored fragments come back from the manager instead, which is why results are
                // routed by the fragment's type argument rather than by kept references.
                return MessageContentFragment.newInstance(TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) below exists for
        // every index in TYPES.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < TYPES.length; i++) {
            tabViews[i] = new TabItemConsultationView(this);
            tabViews[i].getTitle().setText(TITLES[i]);
            // Markers start hidden. loadData shows one once its list reports unread messages.
            tabViews[i].getMsgView().setVisibility(View.INVISIBLE);
            tabLayout.getTabAt(i).setCustomView(tabViews[i]);
        }
        tabViews[0].setSelected(true);

        // Paired with the unregister in onDestroy so the manager does not keep this activity after
        // it is destroyed.
        IMMessageManager.getInstance().registerNotify(onIMMessageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(onIMMessageListener);
    }

    @Override
    public void loadData(final String type) {
        addSubscription(MessageDao.getHomeMessageByType(type)
                .subscribe(new ResonseObserver<List<ConsultationMessageItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(List<ConsultationMessageItem> items) {
                        // Looked up when the result arrives rather than when the request starts,
                        // since the fragment's view may be gone by then. A null lookup only skips
                        // the list update.
                        MessageContentFragment fragment = findFragment(type);
                        if (fragment != null) {
                            fragment.setData(items);
                        }
                        int index = indexOf(type);
                        // An unknown type or a null list leaves the marker as it was.
                        if (index >= 0 && items != null) {
                            tabViews[index].getMsgView().setVisibility(
                                    MessageDao.checkHaveUnReadMessage(items) ? View.VISIBLE : View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MessageContentFragment fragment = findFragment(type);
                        if (fragment != null) {
                            // On failure, the fragment still showing this type switches to its
                            // empty layout with argument 1.
                            fragment.setEmptyLayout(1);
                        }
                    }
                }));
    }

    /**
     * Reloads every list that is shown.
     */
    final void reload() {
        // Only types whose fragment currently has a view are reloaded.
        for (String type : TYPES) {
            if (findFragment(type) != null) {
                loadData(type);
            }
        }
    }

    private int indexOf(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    private MessageContentFragment findFragment(String type) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // instanceof also skips any null entries the list may hold.
        for (Fragment fragment : fragments) {
            // Matches on the TYPE argument and on a live view, so a fragment the manager keeps
            // without a view is skipped.
            if (fragment instanceof MessageContentFragment && fragment.getArguments() != null
                    && type.equals(fragment.getArguments().getString(MessageContentFragment.TYPE))
                    && fragment.getView() != null) {
                return (MessageContentFragment) fragment;
            }
        }
        return null;
    }
}
