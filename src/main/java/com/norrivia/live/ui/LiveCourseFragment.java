/*
 * Shows course images in a ViewPager with a 1-based page label, and keeps the selected page in
 * step with the host both ways. Local page selections go to the PageObservable; the host's own
 * observer is added to it only for speakers and operators. Page indices the host pushes reach
 * pagerSelectObserver, which is registered with the host only between onResume and onPause, and
 * move the pager straight to that page. The host context must implement LiveCourseInterface; page
 * clicks and the full-screen button report mCurrentPage to it, and the all-courses button reports
 * the pager's current item.
 */
package com.norrivia.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;
import com.norrivia.live.ui.base.ImagesInterface;
import com.norrivia.live.ui.base.Operator;
import com.norrivia.live.ui.base.PageChangedObservable;
import com.norrivia.live.ui.base.PageChangedObserver;
import com.norrivia.live.ui.base.Speaker;

import java.util.Observable;
import java.util.Observer;

@Instrumented
public class LiveCourseFragment extends Fragment implements PageChangedObservable {
    private static final String TAG = "LiveCourseFragment";

    private TextView PageTipsTextView;

    private final PageObservable observable = new PageObservable(false);
    private ViewPager viewPager;
    private ImageAdapter adapter;
    LiveCourseInterface liveCourseInterface;
    /**
     * Last index seen in onPageSelected; page clicks report this value, not the position the
     * adapter passes in.
     */
    int mCurrentPage = 0;

    public LiveCourseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            liveCourseInterface = (LiveCourseInterface) context;
            // Only for speakers or operators is the host's observer registered, so only their page
            // changes are broadcast. It is removed again in onDetach.
            if (liveCourseInterface.isSpeaker() || liveCourseInterface.isOperator()) {
                registerPagerSelectObserver(liveCourseInterface.getPageChangedObserver());
            }
        } catch (ClassCastException e) {
            // A failed cast is rethrown as IllegalArgumentException naming the context class, with
            // the ClassCastException kept as its cause.
            throw new IllegalArgumentException(String.format("%s must implements %s!", context.getClass().getName(), LiveCourseInterface.class.getName()), e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each image is resized to the screen width by three quarters of it: 1080 px wide gives
        // 810.
        int screenHeight = (int) (screenWidth * 0.75);
        ResizeOptions imageSize = new ResizeOptions(screenWidth, screenHeight);
        // onAttach has already run, so liveCourseInterface is set; the adapter copies the URL list
        // at this moment.
        adapter = new ImageAdapter(imageSize, liveCourseInterface.getImageUrls(), pageClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_course_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.live_course_full_screen).setOnClickListener(fullScreenOnClickListener);
        view.findViewById(R.id.live_all_course).setOnClickListener(showAllCourseOnClickListener);
        PageTipsTextView = (TextView) view.findViewById(R.id.text_page_tip);
        viewPager = (ViewPager) view.findViewById(R.id.course_view_pager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(adapter);
        // Sets the label for the first page, because no selection event has fired yet.
        setPageTextTip(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        // Pages pushed by the host are followed only while the fragment is resumed; onPause
        // removes the observer again.
        liveCourseInterface.registerPagerSelectObserver(pagerSelectObserver);
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        liveCourseInterface.unRegisterPageSelectObserver(pagerSelectObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The host's observer is removed whatever role was checked in onAttach.
        unRegisterPageSelectObserver(liveCourseInterface.getPageChangedObserver());
        super.onDetach();
    }

    final void setPageTextTip(int index) {
        // Index 0 with five URLs passes "1" and "5" to the string resource; the total is read from
        // the host's list each time, not from the adapter's copy.
        PageTipsTextView.setText(getString(R.string.text_page_tip, String.valueOf(index + 1), String.valueOf(liveCourseInterface.getImageUrls().size())));
    }

    @Override
    public void registerPagerSelectObserver(Observer observer) {
        observable.addObserver(observer);
    }

    @Override
    public void unRegisterPageSelectObserver(Observer observer) {
        observable.deleteObserver(observer);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    public interface LiveCourseInterface extends ImageClickListener, ImagesInterface, Operator, PageChangedObservable, PageChangedObserver, Speaker {
        void showAllCourse(int index);
    }

    private final View.OnClickListener fullScreenOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            liveCourseInterface.onPageClicked(mCurrentPage);
        }
    };

    private final View.OnClickListener showAllCourseOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            liveCourseInterface.showAllCourse(viewPager.getCurrentItem());
        }
    };

    private final ImageAdapter.OnPageClickListener pageClickListener = new ImageAdapter.OnPageClickListener() {
        @Override
        public void onPageClick(View view, int position) {
            liveCourseInterface.onPageClicked(mCurrentPage);
        }
    };

    private final MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener() {
        @Override
        public void onSelected(int position) {
            if (liveCourseInterface != null) {
                // Passes the local selection to the observable that the host's observer may have
                // been added to.
                observable.setPageIndex(position);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            setPageTextTip(position);
            // mCurrentPage is updated after the label, and page clicks use it.
            mCurrentPage = position;
        }
    };

    private final Observer pagerSelectObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (viewPager != null && data instanceof Integer) {
                // false jumps to the page without a smooth scroll.
                viewPager.setCurrentItem((Integer) data, false);
            } else {
                // Data that is not an Integer, or arriving before the pager exists, is only
                // logged.
                Log.w(TAG, "update: " + data + " must be the page index");
            }
        }
    };
}
