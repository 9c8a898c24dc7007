/*
 * Shows the countdown to a scheduled live session: a cover image, a title, a user name, and hour,
 * minute and second fields that refresh once a second. The hosting context must implement
 * CountDownInterface. It supplies the duration, the texts and the roles, and it receives each
 * tick, the finish, and clicks on the images and pre-start buttons. The timer is built in onCreate
 * from the host's duration and started in onActivityCreated, once the views exist. It is cancelled
 * in onDestroyView so that no tick writes to text views that are gone.
 */
package com.norrivia.live.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;
import com.norrivia.live.ui.base.Operator;
import com.norrivia.view.widget.NorriviaSimpleDraweeView;

import java.util.Locale;

@Instrumented
public class LiveCountdownFragment extends Fragment {
    private static final String TAG = "LiveCountdownFragment";
    /**
     * Seconds per minute and per hour, used by onTick to split the remaining seconds.
     */
    private static final int MIN_IN_SEC = 60;
    private static final int HOUR_IN_SEC = MIN_IN_SEC * 60;

    private TextView txtHour;
    private TextView txtMin;
    private TextView txtSec;
    private CountDown countDown;
    /**
     * Set in onAttach; onCreate and onViewCreated rely on it being set already.
     */
    CountDownInterface countDownInterface;

    public LiveCountdownFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            countDownInterface = (CountDownInterface) context;
        } catch (ClassCastException e) {
            // A failed cast is rethrown as IllegalArgumentException naming the context, with the
            // ClassCastException kept as its cause.
            throw new IllegalArgumentException(String.format("%s must implement %s!",
                    context, CountDownInterface.class.getName()), e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so the host is already set here; the duration is read
        // only once, so later changes in the host do not reach this timer.
        countDown = new CountDown(countDownInterface.getMillisInFuture());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_live_countdown_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NorriviaSimpleDraweeView imageCover = (NorriviaSimpleDraweeView) view.findViewById(R.id.image_cover);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // The height is 16:9 of the screen width: 1080 px wide gives 1080*9/16 = 607.5, which is
        // truncated to 607.
        int screenHeight = (int) (screenWidth * 1.0F * 9 / 16.0F);
        ResizeOptions imageSize = new ResizeOptions(screenWidth, screenHeight);
        String coverUrl = countDownInterface.getLiveCoverUrl();
        // With no cover URL the drawee is left as the layout defines it; passing the old
        // controller lets the builder reuse the drawee's current one.
        if (coverUrl != null) {
            imageCover.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverUrl))
                            .setResizeOptions(imageSize).build())
                    .setOldController(imageCover.getController())
                    .build());
        }

        ImageView picButton = (ImageView) view.findViewById(R.id.btn_pic);

        // The images button gets a click listener only when it is shown.
        if (countDownInterface.showImages()) {
            picButton.setOnClickListener(picClickListener);
            picButton.setVisibility(View.VISIBLE);
        } else {
            picButton.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.txt_title)).setText(countDownInterface.getLiveTitle());
        ((TextView) view.findViewById(R.id.txt_user)).setText(getString(R.string.user_format,
                countDownInterface.getUserName()));

        // The three time blocks share one layout, each with a txt_time and a txt_unit child; the
        // value views are kept for onTick, and here only the unit labels are set.
        View hourView = view.findViewById(R.id.view_hour);
        txtHour = (TextView) hourView.findViewById(R.id.txt_time);
        ((TextView) hourView.findViewById(R.id.txt_unit)).setText("时");
        View minView = view.findViewById(R.id.view_min);
        txtMin = (TextView) minView.findViewById(R.id.txt_time);
        ((TextView) minView.findViewById(R.id.txt_unit)).setText("分");
        View secView = view.findViewById(R.id.view_sec);
        txtSec = (TextView) secView.findViewById(R.id.txt_time);
        ((TextView) secView.findViewById(R.id.txt_unit)).setText("秒");

        // For non-operators the pre-start button keeps the visibility the layout gives it and gets
        // no listener.
        if (countDownInterface.isOperator()) {
            view.findViewById(R.id.pre_btn_start).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pre_btn_start).setOnClickListener(preOnClickListener);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (countDown != null) {
            // countDown is created in onCreate, which runs before this.
            countDown.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (countDown != null) {
            // Stops ticks once the views go away, since onTick writes straight into txtHour,
            // txtMin and txtSec.
            countDown.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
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

    private class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            // countDownInterval is the gap in milliseconds between onTick calls; the one-argument
            // constructor uses 1000.
            super(millisInFuture, countDownInterval);
        }

        public CountDown(long millisInFuture) {
            this(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds, so 3725999 ms gives 3725 s; a negative value is shown as
            // its absolute value.
            int sec = (int) (millisUntilFinished / 1000);
            if (sec < 0) {
                sec = -sec;
            }
            int hour = 0;
            int min = 0;

            // 3725 s gives 1 hour (3600 s), leaving 125; that gives 2 minutes (120 s), leaving 5;
            // the fields show 01, 02, 05. Hours are not capped, so 100 or more prints three
            // digits.
            if (sec >= HOUR_IN_SEC) {
                hour = sec / HOUR_IN_SEC;
                sec -= hour * HOUR_IN_SEC;
            }
            if (sec >= MIN_IN_SEC) {
                min = sec / MIN_IN_SEC;
                sec -= min * MIN_IN_SEC;
            }

            txtHour.setText(String.format(Locale.CHINA, "%02d", hour));
            txtMin.setText(String.format(Locale.CHINA, "%02d", min));
            txtSec.setText(String.format(Locale.CHINA, "%02d", sec));

            // The host hears about each tick only after the three fields are updated.
            if (countDownInterface != null) {
                countDownInterface.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (countDownInterface != null) {
                countDownInterface.onTickFinish();
            }
        }
    }

    /**
     * Callbacks the hosting context must provide; isOperator comes from Operator.
     */
    public interface CountDownInterface extends Operator {
        long getMillisInFuture();

        void onTick(long millisUntilFinished);

        void onTickFinish();

        String getLiveCoverUrl();

        String getLiveTitle();

        String getUserName();

        void onImageClick();

        void preStartLive();

        boolean showImages();
    }

    /**
     * Attached only when the host reports an operator, in onViewCreated.
     */
    private View.OnClickListener preOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (countDownInterface != null) {
                countDownInterface.preStartLive();
            }
        }
    };

    /**
     * Attached only when showImages returns true.
     */
    private View.OnClickListener picClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            countDownInterface.onImageClick();
        }
    };
}
