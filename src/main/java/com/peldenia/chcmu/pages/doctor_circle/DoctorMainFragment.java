/*
 * Shows the doctor's circles with message and new-circle badges. On view creation it fills the
 * adapter from JSON cached in preferences, then listens on RxBus for count events that
 * RxBusEventAction forwards to showNewCount and showAddCount. Each onResume calls loadData, whose
 * MainCircleObserver replaces the list, rewrites the cache and sets the empty layout. Badges come
 * from CircleItemPresenter and are checked for null before use.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrivia.base.app.RxBus;
import com.norrivia.base.ui.BaseFragment;
import com.norrivia.base.view.EmptyLayout;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.AssociationApi;
import com.peldenia.chcmu.entities.doctorcircle.BaseDoctorCircleEntity;
import com.peldenia.chcmu.pages.doctor_circle.adapter.DoctorCircleAdapter;
import com.peldenia.chcmu.pages.doctor_circle.listeners.CircleItemPresenter;
import com.peldenia.chcmu.widgets.BadgeView;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DoctorMainFragment extends BaseFragment {
    /**
     * Preference key for the cached circle JSON; MainCircleObserver writes under the same literal,
     * so both must change together.
     */
    private static final String CIRCLE_CONFIG_KEY = "config_circle";
    private TextView titleView;
    private View rootView;
    private RecyclerView mRecyclerView;
    private CircleItemPresenter badgeHelper;
    public static final int NEW_COUNT_TYPE = 10290;
    public static final int ADD_COUNT_TYPE = 10291;


    DoctorCircleAdapter circleAdapter;
    EmptyLayout mEmptyLayout;
    final Gson gson = new Gson();
    /**
     * Last known circles, from cache or network; MainCircleObserver checks its size to decide
     * whether an error shows the error layout.
     */
    List<BaseDoctorCircleEntity> circleList = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen refreshes both the list and the
        // cache.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_doctor_main, container, false);
        // The presenter must exist before initView, because the adapter is built with it.
        initParams();
        initView();
        return rootView;
    }


    private void initParams() {
        badgeHelper = new CircleItemPresenter(getActivity());
    }

    private void initView() {
        titleView = (TextView) rootView.findViewById(R.id.textView_title);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mEmptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.buildDrawingCache(false);
        circleAdapter = new DoctorCircleAdapter(new ArrayList<BaseDoctorCircleEntity>(), badgeHelper);
        mRecyclerView.setAdapter(circleAdapter);
        mEmptyLayout.setOnLayoutClickListener(new FragmentRetryClickListener(this));
        // The cache is shown first, so the list is filled before the network load from onResume
        // replaces it.
        loadCachedCircles();
        addSubscription(RxBus.getDefault().toObservable().subscribe(new RxBusEventAction(this)));
    }

    // Shows the locally cached circle list until the network result arrives
    private void loadCachedCircles() {
        String circleContent = PrefUtils.getString(getContext(), CIRCLE_CONFIG_KEY);
        // A missing or empty preference leaves the adapter empty and the empty layout untouched.
        if (!TextUtils.isEmpty(circleContent)) {
            Type type = new BaseCircleListType(this).getType();
            circleList = gson.fromJson(circleContent, type);
            circleAdapter.addData(circleList);
            circleAdapter.notifyDataSetChanged();
            // Type 4 when the cache held any circles, otherwise 2.
            mEmptyLayout.setType(circleList.size() > 0 ? 4 : 2);
        }
    }

    final void loadData() {
        addSubscription(AssociationApi.getDoctorCircles()
                .subscribe(new MainCircleObserver(this)));
    }


    /**
     * Shows the message badge with its text capped at "99", e.g. 150 shows 99 and 7 shows 7; zero
     * or a negative count hides it.
     */
    final void showNewCount(int count) {
        if (badgeHelper.getMessageBadge() != null) {
            if (count > 0) {
                updateBadge(true, badgeHelper.getMessageBadge(), count > 99 ? "99" : String.valueOf(count));
            } else {
                updateBadge(false, badgeHelper.getMessageBadge(), String.valueOf(count));
            }
        }
    }


    /**
     * Same capping as showNewCount, applied to the circle badge; nothing happens while the
     * presenter has no badge.
     */
    final void showAddCount(int count) {
        if (badgeHelper.getCircleBadge() != null) {
            if (count > 0) {
                updateBadge(true, badgeHelper.getCircleBadge(), count > 99 ? "99" : String.valueOf(count));
            } else {
                updateBadge(false, badgeHelper.getCircleBadge(), String.valueOf(count));
            }
        }
    }

    private void updateBadge(boolean add, BadgeView badge, String text) {
        if (add) {
            badge.show();
        } else {
            badge.hide();
        }
        // Text is set even when hiding, so the badge keeps the last count, e.g. "0".
        badge.setText(text);
    }
}
