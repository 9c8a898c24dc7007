/*
 * Concrete controller whose layout carries a clarity picker, a full-screen toggle, and share and
 * thumbs-up buttons. The base pause, seek, rewind and fast-forward hooks are left empty, so those
 * shared listeners are never attached, and progress and time updates are ignored. State that can
 * arrive before the view exists, namely the clarity adapter and the thumbs-up selection, is kept
 * in fields and applied in onViewCreated, which runs when setAnchorView first builds the view.
 * Clarity choices are tracked through each item's default code, with mDefaultClarity holding the
 * one currently marked.
 */
package com.norrivia.live.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;
import com.norrivia.live.entity.Clarity;
import com.norrivia.live.widget.ClarityGroup;

public class PartAPlayMediaController extends AbsMediaController {

    ClarityGroup mClarityGroup;
    BaseAdapter mClarityGroupAdapter;

    TextView mClarityTextView;
    Clarity mDefaultClarity;

    boolean isFullScreen = false;

    OnClarityChangedListener mOnClarityChangedListener;

    private ImageView mThumbsUpView;
    /**
     * Holds a thumbs-up state requested before the view is inflated; onViewCreated applies it.
     */
    private boolean initSelected;

    View.OnClickListener mShareClickListener;
    View.OnClickListener mThumbsUpClickListener;

    public interface OnClarityChangedListener {
        void onClarityChanged(Clarity oldClarity, Clarity newClarity);
    }

    public void setShareClickListener(View.OnClickListener shareClickListener) {
        mShareClickListener = shareClickListener;
    }

    public void setThumbsUpClickListener(View.OnClickListener thumbsUpClickListener) {
        mThumbsUpClickListener = thumbsUpClickListener;
    }

    public PartAPlayMediaController(Context context) {
        super(context);
    }

    public PartAPlayMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartAPlayMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PartAPlayMediaController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Tapping the clarity label opens or closes the picker.
     */
    private OnClickListener mClarityListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mClarityGroup.getVisibility() == GONE) {
                mClarityGroup.setVisibility(VISIBLE);
            } else {
                mClarityGroup.setVisibility(GONE);
            }
        }
    };

    /**
     * Flips the local full-screen flag on each click and reports the new state; the flag changes
     * only here, not through outside calls.
     */
    private OnClickListener mFullScreenClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            isFullScreen = !isFullScreen;
            if (mFullScreenListener != null) {
                mFullScreenListener.onFullScreen(isFullScreen);
            }
        }
    };

    /**
     * Relays to the externally set listener, read at click time, so it can be set before or after
     * the view is built.
     */
    private OnClickListener shareClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mShareClickListener != null) {
                mShareClickListener.onClick(v);
            }
        }
    };

    private OnClickListener thumbsUpClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (mThumbsUpClickListener != null) {
                mThumbsUpClickListener.onClick(v);
            }
        }
    };

    /**
     * Marks the tapped item with default code 1. When that item differs by identity from the
     * current one, the old mark is cleared, the label and list are updated, and the listener gets
     * the old clarity (null on the first choice) before mDefaultClarity moves to the new one.
     * Tapping the current item only closes the picker.
     */
    private ClarityGroup.OnItemClickListener itemClickListener = new ClarityGroup.OnItemClickListener() {
        @Override
        public void onItemClick(ClarityGroup parent, View view, int position) {
            Clarity newClarity = (Clarity) mClarityGroupAdapter.getItem(position);
            newClarity.setDefaultCode(1);

            if (mDefaultClarity != newClarity) {
                if (mDefaultClarity != null) {
                    mDefaultClarity.setDefaultCode(0);
                }

                mClarityTextView.setText(newClarity.getName());
                mClarityGroupAdapter.notifyDataSetChanged();
                if (mOnClarityChangedListener != null) {
                    mOnClarityChangedListener.onClarityChanged(mDefaultClarity, newClarity);
                }
                mDefaultClarity = newClarity;
            }

            parent.setVisibility(GONE);
        }
    };

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_media_controller_part_a_play, container, false);
    }

    /**
     * Runs once from makeControllerView; the adapter, label text and thumbs-up state come from
     * fields that may have been set earlier, and every id looked up here must exist in the layout.
     */
    @Override
    protected void onViewCreated(View controllerView) {
        mClarityGroup = (ClarityGroup) controllerView.findViewById(R.id.clarity_group);
        mClarityGroup.setAdapter(mClarityGroupAdapter);
        mClarityGroup.setOnItemClickListener(itemClickListener);

        mClarityTextView = (TextView) controllerView.findViewById(R.id.clarity);
        mClarityTextView.setOnClickListener(mClarityListener);
        mClarityTextView.setText(mDefaultClarity != null ? mDefaultClarity.getName() : null);

        mThumbsUpView = (ImageView) controllerView.findViewById(R.id.iv_thumbs);
        mThumbsUpView.setSelected(initSelected);
        controllerView.findViewById(R.id.fullscreen).setOnClickListener(mFullScreenClickListener);
        controllerView.findViewById(R.id.share).setOnClickListener(shareClickListener);
        controllerView.findViewById(R.id.thumbs_up).setOnClickListener(thumbsUpClickListener);
    }

    /**
     * Empty hooks: this layout has no play, rewind, fast-forward or seek widgets, so the base
     * listeners are dropped.
     */
    @Override
    protected void setPauseListener(OnClickListener onClickListener) {

    }

    @Override
    protected void setFfwdListener(OnClickListener onClickListener) {

    }

    @Override
    protected void setRewListener(OnClickListener onClickListener) {

    }


    @Override
    protected void setProgressSeekListener(SeekBar.OnSeekBarChangeListener mSeekListener) {

    }

    @Override
    protected void onShow() {

    }

    /**
     * Closes the picker whenever the controls hide; hide() only gets here once the root exists, so
     * mClarityGroup is already set.
     */
    @Override
    protected void onHide() {
        mClarityGroup.setVisibility(View.GONE);
    }

    @Override
    protected void onDurationTimeChanged(String durationTime) {

    }

    @Override
    protected void onProgressChanged(long position, int bufferPercentage) {

    }

    @Override
    protected void onCurrentTimeChanged(String currentTime) {

    }

    @Override
    protected void updatePausePlay() {

    }

    /**
     * Needs the view to exist, since it reads mThumbsUpView directly.
     */
    public void toggleThumbsUpView() {
        setThumbsUpViewSelected(!mThumbsUpView.isSelected());
    }

    /**
     * Before inflation the value is stored in initSelected instead.
     */
    public void setThumbsUpViewSelected(boolean selected) {
        if (mThumbsUpView != null) {
            mThumbsUpView.setSelected(selected);
        } else {
            initSelected = selected;
        }
    }

    public void setOnFullScreenClickListener(OnFullScreenListener listener) {
        mFullScreenListener = listener;
    }

    OnFullScreenListener mFullScreenListener;

    /**
     * Picks the last item whose default code is above zero, since the loop does not stop at the
     * first match; with codes 0, 1, 1 the item at index 2 wins. If none is marked, an earlier
     * mDefaultClarity stays. The label is updated now only if it already exists; otherwise
     * onViewCreated sets it.
     */
    public void setClarityGroupAdapter(BaseAdapter clarityGroupAdapter) {
        mClarityGroupAdapter = clarityGroupAdapter;
        if (mClarityGroup != null) {
            mClarityGroup.setAdapter(clarityGroupAdapter);
        }

        Clarity defaultClarity;
        for (int i = 0; i < clarityGroupAdapter.getCount(); i++) {
            defaultClarity = (Clarity) clarityGroupAdapter.getItem(i);
            if (defaultClarity.getDefaultCode() > 0) {
                mDefaultClarity = defaultClarity;
            }
        }

        if (mDefaultClarity != null && mClarityTextView != null) {
            mClarityTextView.setText(mDefaultClarity.getName());
        }
    }

    public void setClarityChangedListener(OnClarityChangedListener onClarityChangedListener) {
        mOnClarityChangedListener = onClarityChangedListener;
    }
}
