/*
 * Plays a live stream into a SurfaceView sized from the config's dp values and shows an image
 * ViewPager whose page is shared with the host through observers. Outgoing: when the host reports
 * itself as operator, each page selection goes to pageObservable, whose observers include the
 * host's page-changed observer registered in onAttach and removed in onDetach. Incoming: while
 * resumed, pagerSelectObserver is registered with the host and moves the pager to any Integer
 * index it receives. A tips overlay shows until its first released touch, which is remembered in
 * shared preferences.
 */
package com.norrivia.live.ui.part_b;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.live.R;
import com.norrivia.live.entity.LiveConfig;
import com.norrivia.live.ui.ImageAdapter;
import com.norrivia.live.ui.ImageClickListener;
import com.norrivia.live.ui.MyOnPageChangeListener;
import com.norrivia.live.ui.PageObservable;
import com.norrivia.live.ui.base.BaseLivePlayFragment;
import com.norrivia.live.ui.base.Operator;
import com.norrivia.live.ui.base.PageChangedObservable;
import com.norrivia.live.ui.base.PageChangedObserver;
import com.norrivia.live.ui.part_a.ViewUtils;
import com.peldenia.utils.Preconditions;

import java.util.Observable;
import java.util.Observer;

public class PartBLivePlayFragment extends BaseLivePlayFragment implements PageChangedObservable {
    private static final String TAG = "PartBLivePlayFragment";
    /**
     * An absent key reads as true, so the tips show until the user dismisses them once.
     */
    private final String SHOW_TIPS_KEY = "show_tips";
    PartBLivePlayInterface partBLivePlayInterface;
    final PageObservable pageObservable = new PageObservable(false);
    ViewPager mViewPager;
    private ImageAdapter adapter;
    /**
     * Forwards taps on a pager image to the host with the page position.
     */
    private ImageAdapter.OnPageClickListener pageClickListener = new ImageAdapter.OnPageClickListener() {
        @Override
        public void onPageClick(View view, int position) {
            partBLivePlayInterface.onPageClicked(position);
        }
    };
    private SurfaceView mSurfaceView;
    /**
     * Consumes every touch so nothing reaches views beneath the tips. ACTION_MASK strips the
     * pointer index so multi-touch actions compare correctly, and only a release or cancel hides
     * the overlay and stores false.
     */
    private View.OnTouchListener tipsTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                    || (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL) {
                v.setVisibility(View.GONE);
                getSharedPreferences().edit().putBoolean(SHOW_TIPS_KEY, false).apply();
            }
            return true;
        }
    };
    private MyOnPageChangeListener pageChangeListener;
    /**
     * Jumps without animation to the index sent by the host. Updates that arrive before the pager
     * exists, or with a non-Integer payload, are only logged.
     */
    private Observer pagerSelectObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (mViewPager != null && data instanceof Integer) mViewPager.setCurrentItem((Integer) data, false);
            else
                Log.w(TAG, "update: " + data + " must be the page index");
        }
    };

    public PartBLivePlayFragment() {

        // The listener reads partBLivePlayInterface when a page is selected, after onAttach has
        // set it. Selections made while not the operator are not passed to pageObservable, so only
        // the operator's selections reach its observers.
        this.pageChangeListener = new MyOnPageChangeListener() {
            @Override
            public void onSelected(int position) {
                if (partBLivePlayInterface.isOperator()) pageObservable.setPageIndex(position);
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed cast is logged and not rethrown.
        try {
            partBLivePlayInterface = (PartBLivePlayInterface) context;
            registerPagerSelectObserver(Preconditions.checkNotNull(
                    partBLivePlayInterface.getPageChangedObserver()));
        } catch (ClassCastException ignore) {
            Log.e(TAG, String.format("%s must be implement %s!", (context.getClass().getName()),
                    PartBLivePlayInterface.class.getName()), ignore);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Sets the decode size for the adapter's images: screen width by width/1.6, rounded, so
        // 1080 px gives 1080 by 675. The image URLs come from partBLivePlayInterface, set in
        // onAttach.
        final ResizeOptions resizeOptions = new ResizeOptions(width, (int) (1.f * width / 1.6f + 0.5f));
        adapter = new ImageAdapter(resizeOptions, partBLivePlayInterface.getImageUrls(), pageClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_live_play_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);

        if (getSharedPreferences().getBoolean(SHOW_TIPS_KEY, true)) {
            view.findViewById(R.id.tips).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tips).setOnTouchListener(tipsTouchListener);
        }

        mSurfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
        LiveConfig config = partBLivePlayInterface.getConfig();

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Converts the config's dp sizes to pixels and truncates; for example, 200 dp at density 3
        // gives 600 px.
        mSurfaceView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                config.getViewWidth(), displayMetrics);
        mSurfaceView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                config.getViewHeight(), displayMetrics);
        // Setting the same, already modified params again makes the view request a new layout.
        mSurfaceView.setLayoutParams(mSurfaceView.getLayoutParams());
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
        // The host drives this pager only between onResume and onPause.
        partBLivePlayInterface.registerPagerSelectObserver(pagerSelectObserver);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        partBLivePlayInterface.unRegisterPageSelectObserver(pagerSelectObserver);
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
        super.onDetach();
        // Mirrors the registration in onAttach so a detached fragment no longer notifies the
        // host's observer.
        unRegisterPageSelectObserver(partBLivePlayInterface.getPageChangedObserver());
    }

    @Override
    protected SurfaceHolder getVideoViewSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    @Override
    protected void resetVideoView(int videoWidth, int videoHeight) {
        // Recomputes the configured dp box on each call and fits the video inside it without
        // adding centering rules.
        LiveConfig config = getConfig();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int viewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                config.getViewWidth(), displayMetrics);
        int viewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                config.getViewHeight(), displayMetrics);
        ViewUtils.resizeSurfaceView(mSurfaceView, videoWidth, videoHeight, viewWidth, viewHeight, false);
    }

    @Override
    public void registerPagerSelectObserver(Observer observer) {
        // Observers are attached to pageObservable, which pageChangeListener feeds with the
        // selected index when the host is operator.
        pageObservable.addObserver(observer);
    }

    @Override
    public void unRegisterPageSelectObserver(Observer observer) {
        pageObservable.deleteObserver(observer);
    }

    /**
     * The host activity must implement this, supplying images, config, operator state and the
     * page-change observer.
     */
    public interface PartBLivePlayInterface extends ImageClickListener, Operator, PageChangedObserver, PartBLiveInterface {
    }

}
