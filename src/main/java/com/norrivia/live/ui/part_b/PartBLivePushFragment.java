/*
 * Runs a live-push screen with a camera preview SurfaceView, a swipeable image ViewPager and a
 * start overlay, driven by a host Activity that must implement PartBLivePushInterface. Pressing
 * start hides the overlay, stores a flag under the MD5 of the stream URL in SharedPreferences and
 * starts the RTMP session, so later opens of the same URL skip the overlay through isAutoStart.
 * Page changes travel both ways: a swipe goes into pageObservable, whose observers include the
 * host's observer registered in onAttach, and the host pushes an Integer index back through
 * pagerSelectObserver, which is registered only between onResume and onPause.
 */
package com.norrivia.live.ui.part_b;

import android.content.Context;
import android.content.SharedPreferences;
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
import android.widget.ImageView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.live.R;
import com.norrivia.live.entity.LiveConfig;
import com.norrivia.live.ui.ImageAdapter;
import com.norrivia.live.ui.ImageClickListener;
import com.norrivia.live.ui.MyOnPageChangeListener;
import com.norrivia.live.ui.PageObservable;
import com.norrivia.live.ui.base.BaseLivePushFragment;
import com.norrivia.live.ui.base.PageChangedObservable;
import com.norrivia.live.ui.base.PageChangedObserver;
import com.norrivia.live.ui.part_a.ViewUtils;
import com.norrivia.utils.MD5Util;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class PartBLivePushFragment extends BaseLivePushFragment implements PageChangedObservable {
    private static final String TAG = "PartBLivePushFragment";
    /**
     * Holds the page-index observers; registerPagerSelectObserver and unRegisterPageSelectObserver
     * add and remove them here.
     */
    final PageObservable pageObservable = new PageObservable(false);
    PartBLivePushInterface livePushPartBInterface;
    ViewPager mViewPager;
    private ImageAdapter adapter;
    private ImageAdapter.OnPageClickListener pageClickListener = new ImageAdapter.OnPageClickListener() {
        @Override
        public void onPageClick(View view, int position) {
            // Forwards the tapped image's adapter position to the host.
            livePushPartBInterface.onPageClicked(position);
        }
    };
    private View.OnClickListener startBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((View) v.getParent()).setVisibility(View.GONE);

            // The key is the MD5 of the stream URL, so the flag belongs to one stream; once it is
            // true, isAutoStart returns true for that URL on every later view creation.
            sharedPreferences.edit().putBoolean(MD5Util.MD5(getStreamUrl()), true).apply();
            // The flag is stored before the session starts and the host is told last, after
            // startRTMPSession has been called.
            startRTMPSession();
            livePushPartBInterface.onStartSession();
        }
    };
    private View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switchCamera();
        }
    };
    private View.OnTouchListener tipsTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking strips the pointer index bits, so any finger lifting or a cancel dismisses
            // the tips view; returning true consumes every event so touches never reach views
            // behind the tips.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setVisibility(View.GONE);
                    break;
            }
            return true;
        }
    };
    SharedPreferences sharedPreferences;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Consumes all touches on the start frame so the pager and preview beneath it cannot
            // be used while the overlay is shown.
            return true;
        }
    };
    private MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener() {
        @Override
        public void onSelected(int position) {
            // Swipes reach the observers only when the host cast in onAttach succeeded.
            if (livePushPartBInterface != null) {
                pageObservable.setPageIndex(position);
            }
        }
    };
    private Observer pagerSelectObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // Anything other than an Integer is only logged; false jumps to the page without the
            // scroll animation.
            if (mViewPager != null && arg instanceof Integer) {
                mViewPager.setCurrentItem((Integer) arg, false);
            } else {
                Log.w(TAG, "update: " + arg + " must be the page index");
            }
        }
    };

    private SurfaceView mSurfaceView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Private preferences file shared with the start-button and auto-start logic, opened here
        // so it exists before onViewCreated reads it.
        sharedPreferences = context.getSharedPreferences("live_config", Context.MODE_PRIVATE);
        try {
            // On a failed cast the error is logged and livePushPartBInterface stays null, which
            // the null checks on page syncing rely on.
            livePushPartBInterface = (PartBLivePushInterface) context;
            // Registers the host's observer so that user swipes reach the host.
            registerPagerSelectObserver(livePushPartBInterface.getPageChangedObserver());
        } catch (ClassCastException e) {
            Log.e(TAG, String.format("%s must implements %s!", context.getClass().getName(), PartBLivePushInterface.class.getName()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int parentWidth = getResources().getDisplayMetrics().widthPixels;
        // Sizes decoded images to the screen width at a 16:9 ratio, e.g. 1080 px wide gives 1080 *
        // 9 / 16 = 607.5, truncated to 607.
        ResizeOptions options = new ResizeOptions(parentWidth, (int) (parentWidth * 1.0f * 9 / 16));
        // The adapter starts with an empty image list.
        adapter = new ImageAdapter(options, new ArrayList<String>(), pageClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_live_push_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // camera button
        ImageView mSwitchCamera = (ImageView) view.findViewById(R.id.btn_camera);
        mSwitchCamera.setOnClickListener(cameraClickListener);

        // viewPage
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(adapter);
        if (livePushPartBInterface != null) {
            // The page listener is attached only when a host is available to receive the index.
            mViewPager.addOnPageChangeListener(pageChangeListener);
        }

        // start
        View mStartFrameLayout = view.findViewById(R.id.start_frame);
        mStartFrameLayout.setOnTouchListener(onTouchListener);
        mStartFrameLayout.findViewById(R.id.btn_start).setOnClickListener(startBtnClickListener);

        String streamUrl = getStreamUrl();
        if (isAutoStart()) {
            mStartFrameLayout.setVisibility(View.GONE);
            // isAutoStart can also be true through forceStart or a live status of 4, so writing
            // the flag here makes later opens of this URL auto-start even when those host
            // conditions no longer hold.
            sharedPreferences.edit().putBoolean(MD5Util.MD5(streamUrl), true).apply();
        } else {
            mStartFrameLayout.setVisibility(View.VISIBLE);
        }

        // tips
        view.findViewById(R.id.tips).setOnTouchListener(tipsTouchListener);

        mSurfaceView = (SurfaceView) view.findViewById(R.id.surface_view);

        // 按配置的 dp 尺寸设置 surface view 的 layout params
        LiveConfig config = getConfig();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Converts the configured dp size to pixels using the screen density, e.g. 200 dp at
        // density 2.0 becomes 400 px.
        mSurfaceView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.getViewWidth(), dm);
        mSurfaceView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.getViewHeight(), dm);
        // Setting the params again makes the view apply the changed width and height.
        mSurfaceView.setLayoutParams(mSurfaceView.getLayoutParams()); // 重新设置 layout params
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
        super.onResume();
        // Host-driven page changes are only applied while the fragment is resumed.
        livePushPartBInterface.registerPagerSelectObserver(pagerSelectObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        livePushPartBInterface.unRegisterPageSelectObserver(pagerSelectObserver);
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
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made in onAttach.
        unRegisterPageSelectObserver(livePushPartBInterface.getPageChangedObserver());
    }

    @Override
    protected SurfaceHolder getVideoViewSurfaceHolder() {
        // Only valid after onViewCreated has assigned mSurfaceView.
        return mSurfaceView.getHolder();
    }

    @Override
    protected void resetVideoView(int videoWidth, int videoHeight) {
        LiveConfig config = getConfig();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.getViewWidth(), dm);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.getViewHeight(), dm);
        // Fits the video's own dimensions into the same dp-sized box used in onViewCreated.
        ViewUtils.resizeSurfaceView(mSurfaceView, videoWidth, videoHeight, w, h, false);
    }

    @Override
    protected boolean isAutoStart() {
        // Checked in order with short-circuiting: a stored flag for this URL wins before the host
        // is asked, then the host's force-start, then a live status equal to 4.
        return sharedPreferences.getBoolean(MD5Util.MD5(getStreamUrl()), false)
                || livePushPartBInterface.forceStart()
                || livePushPartBInterface.getLiveStatus() == 4;
    }

    @Override
    public void registerPagerSelectObserver(Observer observer) {
        // java.util.Observable does not add an observer that is already registered and throws on
        // null.
        pageObservable.addObserver(observer);
    }

    @Override
    public void unRegisterPageSelectObserver(Observer observer) {
        pageObservable.deleteObserver(observer);
    }

    /**
     * Contract the host Activity must fulfil, combining image clicks, push callbacks, page
     * observation and the shared live interface.
     */
    public interface PartBLivePushInterface extends ImageClickListener, LivePushInterface, PageChangedObserver, PartBLiveInterface {
    }
}
