/*
 * Shows a vertically flipping marquee built from two stacked FrameLayouts, each holding one
 * caller-supplied view. setContent copies the data, and refreshViews binds the item at
 * currentPosition to the front view and the next item (wrapping to 0) to the back view.
 * startFlipping queues a Handler message after interval ms, and startAnimation runs a
 * ValueAnimator from 0 to flipDistance. swapLayouts then exchanges the two layouts' roles and
 * rebinds them. The flipping and animating flags gate every new animation, and destory nulls the
 * shared state so later calls fall through their null checks.
 */
package com.peldenia.chcmu.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SimpleMarqueeView extends FrameLayout implements
        View.OnClickListener {

	/**
	 * Message code used both to queue and to cancel the delayed flip trigger, so the two uses must
	 * match.
	 */
	private final int messageWhat = 100;// 消息
	private TimeInterpolator interpolator;
	private ValueAnimator mValueAnimator;//属性动画
	/**
	 * Delay in milliseconds between startFlipping and the queued message.
	 */
	int interval = 3000;// 间隔时间
	/**
	 * Applied only when getAnimator first builds the animator, so changing it later does not reach
	 * an animator that already exists.
	 */
	private int animDuration = 1000;// 动画时间
	/**
	 * Built in init with a MarqueeHandler callback and set to null by destory, which is why
	 * startFlipping checks it.
	 */
	Handler mHandler;
	private List<Object> mData;// 数据

	/** 动画开始至结束的位移，在没有计算Layout时，该变量为0 */
	float flipDistance;
	FrameLayout frontLayout;// 前一布局
	FrameLayout backLayout;// 后一布局
	private FlipAdapter flipAdapter;// 提供数据数据设置的adapter
	AnimationListener animationListener;// 动画监听
	/** 标识是否处于轮播动画的状态 */
	boolean flipping = false;// 自动轮播标识

	/** 标识是否已经在进行轮播动画 */
	boolean animating = false;// 是否正在动画
	/**
	 * 当前显示的位置信息
	 */
	int currentPosition = -1;

	public SimpleMarqueeView(Context context) {
		this(context, null);
	}

	public SimpleMarqueeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleMarqueeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mData = new ArrayList<>();
		init();
	}

	private void init() {
		interpolator = new AccelerateInterpolator(2.0f);
		// backLayout is added first, so frontLayout is drawn above it; both layouts send their
		// clicks to onClick.
		backLayout = createLayout();
		frontLayout = createLayout();
		backLayout.setOnClickListener(this);
		frontLayout.setOnClickListener(this);
		this.addView(backLayout);
		this.addView(frontLayout);
		initHandler();
	}

	private void initHandler() {
		mHandler = new Handler(new MarqueeHandler(this));
	}
	/**
	 * 设置数据、两个展示用的view以及adapter
	 */
	public <T,K extends View> void setContent(List<T> data, K topView, K bottomView,
			FlipAdapter<T,K> adapter) {
		// 数据都不为空时，再进行赋值和操作
		if (frontLayout != null && backLayout != null && data != null && topView != null && bottomView != null && adapter != null && mData != null) {
			flipAdapter = adapter;

			// After this each layout holds exactly one child, which is the getChildCount() == 1
			// case that refreshViews and updateFlipDistance look for.
			frontLayout.removeAllViews();
			backLayout.removeAllViews();
			topView.setLayoutParams(createChildParams());
			bottomView.setLayoutParams(createChildParams());
			frontLayout.addView(topView);
			backLayout.addView(bottomView);
			// The items are copied into mData, so later edits to the caller's list are not seen
			// until setContent runs again.
			mData.clear();
			mData.addAll(data);
			refreshViews();
		}
	}

	/**
	 * 设置动画监听
	 */
	public void setAnimatorListener(AnimationListener listener) {
		this.animationListener = listener;
	}

	/**
	 * 创建一个适合填充在FrameLayout中的LayoutParams,Gravity为Center，平铺
	 */
	private LayoutParams createChildParams() {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		return params;
	}

	/** 设置自动轮播停留的时间间隔 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/** 设置动画时间 */
	public void setAnimDuration(int animDuration) {
		this.animDuration = animDuration;
	}

	/** 设置轮播动画的插值器 */
	public void setTimeInterpolator(TimeInterpolator interpolator) {
		if (interpolator != null) {
			this.interpolator = interpolator;
		}
	}

	/** 用于播报动画结束后对position的位置进行恢复,保证position的值在正确的范围内 */
	final void clampPosition() {
		// Example: the initial -1 becomes 0, and with 3 items a position of 3 wraps back to 0;
		// with no items the result is also 0.
		if (currentPosition < 0) {
			currentPosition = 0;
		}
		if (currentPosition >= getCount()) {
			currentPosition = 0;
		}
	}

	/**
	 * 计算动画位移的距离
	 */
	final void updateFlipDistance() {
		// Example: with a height of 100 and a front child 40 high, distance is 50 + 20 = 70; with
		// the back layout 100 high and its child 40 high, flipDistance is 100 - 60 / 2 = 70.
		float distance = this.getHeight();
		if (frontLayout != null && frontLayout.getChildCount() == 1) {
			distance = 1.0f * this.getHeight() / 2 + 1.0f
					* frontLayout.getChildAt(0).getHeight() / 2;
		}
		flipDistance = this.getHeight();
		if (backLayout != null && backLayout.getChildCount() == 1) {
			flipDistance = this.getHeight() - 1.0f
					* (backLayout.getHeight() - backLayout.getChildAt(0).getHeight()) / 2;
		}
		// The larger of the two candidates is kept; with no children both equal the view height.
		flipDistance = (distance>flipDistance? distance:flipDistance);
	}

	// 刷新界面
	private void refreshViews() {
		// An empty list returns here, so the mData.get calls below never run on an empty list.
		if (frontLayout == null || backLayout == null || mData == null
				|| mData.size() == 0) {
			return;
		}

		Object frontData = null;// 前一view中的数据
		Object nextData = null;// 后一view中的数据
		View frontView = null;// 前一view
		View nextView = null;// 后一view
		// 在此处进行数据的恢复
		clampPosition();
		if (flipAdapter != null) {
			if (frontLayout.getChildCount() == 1) {
				frontView = frontLayout.getChildAt(0);
				frontData = mData.get(currentPosition);
				// 给前一view中的数据赋值
				frontLayout.setTag(frontData);
			}
			if (backLayout.getChildCount() == 1) {
				nextView = backLayout.getChildAt(0);
				int position = currentPosition + 1;
				// Example: with 3 items and currentPosition 2, next is 3, which wraps to 0; with 1
				// item both views get the same item.
				position = (position < getCount() ? position : 0);
				nextData = mData.get(position);
				// 给后一view中的数据赋值
				backLayout.setTag(nextData);
			}
			// A layout without exactly one child passes a null view and a null item here.
			flipAdapter.bindViews(frontView, nextView, frontData, nextData);
		}

		// A posted runnable runs on a later pass of the message loop, after the current call has
		// returned.
		this.postDelayed(new MarqueeResetRunnable(this), 0);
	}

	private int getCount() {
		return mData != null ? mData.size() : 0;
	}

	/**
	 * 开始轮播，interval毫秒后通过Handler触发动画
	 */
	public void startFlipping() {
		// 代表已开始轮播的标记
		flipping = true;
		// While an animation runs no message is queued, but flipping stays true, so canFlip allows
		// the next flip.
		if (mHandler != null && !animating) {
			mHandler.removeMessages(messageWhat);
			mHandler.sendEmptyMessageDelayed(messageWhat, interval);
		}
	}

	/** 返回是否正在进行自动轮播 */
	public boolean isFlipping() {
		return flipping;
	}

	/**
	 * 停止轮播，不会停止当前正在执行的动画
	 */
	public void stopFlipping() {
		// Messages that are already queued stay queued; canFlip reads this flag before any new
		// animation starts.
		flipping = false;
	}

	/**
	 * 释放资源
	 */
	public void destory() {
		// Afterwards the null layouts make refreshViews, swapLayouts and onClick return early, and
		// the null data gives canFlip a count of 0.
		flipping = false;
		if (mValueAnimator != null) {
			mValueAnimator.cancel();
			mValueAnimator = null;
		}
		if (mHandler != null) {
			mHandler.removeMessages(messageWhat);
			mHandler = null;
		}
		interpolator = null;
		frontLayout = null;
		backLayout = null;
		mData = null;
		flipAdapter = null;
		animationListener = null;
	}

	/** 当前情况下是否可以执行轮播动画 */
	private boolean canFlip() {
		return !animating && flipping && getCount() > 0;
	}

	/** 返回动画结束的数值 */
	private float getAnimEnd() {
		return flipDistance;
	}


	/** 用于执行整个交换过程的ValueAnimator */
	private ValueAnimator getAnimator() {
		// Built once and then reused; the update listener keeps the end value computed at this
		// point.
		if (mValueAnimator == null) {
			float end = getAnimEnd();
			mValueAnimator = ObjectAnimator.ofFloat(0f,end).setDuration(animDuration);
			mValueAnimator.setInterpolator(interpolator);
			mValueAnimator.addListener(new MarqueeAnimatorListener(this));
			// 根据动画值的变化，对两个用于展示的layout进行位移
			mValueAnimator.addUpdateListener(new MarqueeUpdateListener(this,end));
		}
		return mValueAnimator;
	}
	/** 真正开始执行交换动画 */
	final void startAnimation() {
		// 是否可以进行动画的标识
		if (canFlip()) {
			// Recomputed before each animation, so the distance follows the current sizes of the
			// children.
			updateFlipDistance();
			boolean resetValues = true;
			ValueAnimator animator = getAnimator();
			// 避免外部在使用中将插值器设置为null的情况
			if (animator.getInterpolator() != interpolator) {
				animator.setInterpolator(interpolator);
			}
			// 监听返回true时保留当前的动画数值
			if (animationListener != null) {
				// A listener that returns true keeps whatever values it set on the animator.
				resetValues = !animationListener.onAnimationPrepare(animator);
			}

			if (resetValues) {
				// 重置动画的起止值
				animator.setFloatValues(0f, getAnimEnd());
			}
			// Set before start so that canFlip rejects overlapping starts while it is true.
			animating = true;
			this.clampPosition();
			animator.start();
		}
	}

	/** 交换FrameLayout的角色 */
	final void swapLayouts() {
		if (this.frontLayout != null && backLayout != null) {
			FrameLayout tmp = this.frontLayout;
			this.frontLayout = backLayout;
			backLayout = tmp;
			// The layout that was behind now gets currentPosition, and the old front gets the next
			// item.
			refreshViews();
		}
	}

	/** 创建FrameLayout */
	private FrameLayout createLayout() {
		FrameLayout layout = new FrameLayout(getContext());
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return layout;
	}

	/**
	 * 返回item点击的回调
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// This covers clicks before setContent and after destory.
		if (frontLayout == null || backLayout == null || flipAdapter == null) {
			return;
		}
		// The tag is the data item that refreshViews bound to this layout.
		if (v instanceof ViewGroup && ((ViewGroup)v).getChildCount()>0 && v.getTag() != null){
			flipAdapter.onItemClick(((ViewGroup)v).getChildAt(0),v.getTag());
		}
	}

	/** 动画监听 */
	public interface AnimationListener {
		/**
		 * 在每次动画开始前被调用
		 * @return true：保留当前的动画数值；false：重置为默认的起止值
		 */
		boolean onAnimationPrepare(ValueAnimator animator);

		/**
		 * 动画执行的过程中调用
		 */
		boolean onAnimationUpdate(ValueAnimator animator);

		/**
		 * 当前动画结束的通知
		 */
		void onAnimationEnd(Animator animation);
	}

	/**
	 * T is the item type and K the view type; bindViews receives the front view and its item
	 * first.
	 */
	public interface FlipAdapter<T,K extends View> {

		/**
		 * 参数配置
		 *
		 * @param topView
		 *            堆栈顶部view
		 * @param bottomView
		 *            堆栈底部view
		 * @param topItem
		 *            顶部view展示信息
		 * @param bottomItem
		 *            底部view展示信息
		 */
		void bindViews(K topView, K bottomView, T topItem, T bottomItem);

		/**
		 * 处理item的点击事件
		 */
		void onItemClick(K v, T data);

	}
}
