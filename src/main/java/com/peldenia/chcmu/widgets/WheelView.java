/*
 * Vertical picker built on ScrollView. setItems pads the list with blank entries at both ends and
 * fills a LinearLayout with one TextView per entry; the first such call also sizes the view to
 * show displayItemCount rows. When a touch ends, a delayed settle runnable waits for scrolling to
 * stop and snaps to the nearest row boundary, then sets selectedIndex and reports it through the
 * listener. The package-private fields are shared with those runnables and with the row click
 * handler, and while the view scrolls, the row nearest the middle gets the selected colour and
 * size.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldenia.chcmu.res.ResourceStyleables;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {
	public static final String TAG = WheelView.class.getSimpleName();

	private float selectTextSize;
	private float defaultTextSize;
	private float paddingBottomPx;
	private float paddingTopPx;
	private int selectTextColor;
	private int defaultTextColor;
	private LinearLayout itemContainer;
	private OnSelectChangedListener selectListener;
	private int displayItemCount = 3;// 每页显示的数量
	/**
	 * Index into the caller's list, not counting padding rows; add offset to get the matching
	 * entry in items.
	 */
	int selectedIndex;
	int offset; // 偏移量（需要在最前面和最后面补全）
	int itemHeight = 0; // 每个条目的高度

	private int[] scrollBounds;
	/**
	 * Scroll offset at the last settle check; the settle runnable compares it with the current
	 * offset to tell that scrolling has stopped.
	 */
	int lastScrollY;
	/**
	 * One ScrollSettleRunnable, reused for every settle, that reposts itself every settleDelay ms
	 * while the offset keeps changing.
	 */
	Runnable settleRunnable;
	int settleDelay = 50;
	/**
	 * The caller's items with offset blank strings at each end; row views map one to one onto
	 * these entries.
	 */
	List<String> items;

	public WheelView(Context context) {
		super(context);
		init(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		updateItemStyles(y);
	}

	@Override
	public void fling(int velocityY) {
		// Dividing the velocity by three shortens the distance a fling travels.
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Only lifting the finger starts the settle check; a fling that follows keeps moving,
			// and the runnable keeps polling until it stops.
			scheduleSettle();
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 对外的Item选择接口
	 */
	public static interface OnSelectChangedListener {
		/**
		 * WheelView中的Item被选择的回调，回调时已经变为选中状态
		 *
		 * @param index  选中位置
		 * @param select 选中的值
		 */
		void onSelectChanged(int index, String select);
	}

	protected void onSelected(final int index, String select) {
	}

	/**
	 * offset must be set before this call, because a later setDisplayItemCount changes offset
	 * without re-padding; with offset 1, [a, b] becomes ["", a, b, ""].
	 */
	public void setItems(List<String> list) {
		if (null == items) {
			items = new ArrayList<String>();
		}
		items.clear();
		items.addAll(list);

		// 前面和后面补全
		for (int i = 0; i < offset; i++) {
			items.add(0, "");
			items.add("");
		}
		initData();
	}

	public void setSelectIndex(final int index) {
		// The index is stored at once, but the scroll happens only when the posted runnable runs,
		// and the listener is not notified here.
		selectedIndex = index;
		WheelView.this.post(new ScrollToPositionRunnable(WheelView.this, index));
	}

	public String getSelectItem() {
		// Shifts past the leading blank rows, so selectedIndex 0 maps to items[offset].
		return items.get(selectedIndex + offset);
	}

	public int getSelectIndex() {
		return selectedIndex;
	}

	public int getDisplayItemCount() {
		return displayItemCount;
	}

	public void setDisplayItemCount(int count) {
		// Forces an odd count of at least 3 so that one row sits exactly in the middle: 2 becomes
		// 3 and 4 becomes 5; offset is the number of rows above the middle one.
		if (count < 3) {
			count = 3;
		} else if (count % 2 == 0) {
			count++;
		}
		this.displayItemCount = count;
		offset = displayItemCount / 2;
	}

	private void init(Context context, AttributeSet attrs) {
		if (null != attrs) {
			// Attributes are read by their position in the styleable array; a value of 0 means
			// unset, and the TextView default then stays in place.
			TypedArray ta = context.obtainStyledAttributes(attrs, ResourceStyleables.WheelView);
			defaultTextColor = ta.getColor(0, 0);
			selectTextColor = ta.getColor(1, 0);
			defaultTextSize = ta.getDimension(2, 0);
			selectTextSize = ta.getDimension(3, 0);
			displayItemCount = ta.getInt(4, 3);
			paddingTopPx = ta.getDimension(5, 0);
			paddingBottomPx = ta.getDimension(6, 0);
			if (displayItemCount < 3) {
				displayItemCount = 3;
			} else if (displayItemCount % 2 == 0) {
				displayItemCount++;
			}
			ta.recycle();
		}
		// With the default of 3 rows, offset is 1.
		offset = displayItemCount / 2;
		selectedIndex = 0;
		this.setVerticalScrollBarEnabled(false);
		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		itemContainer.setPadding(0, (int) paddingTopPx, 0, (int) paddingBottomPx);
		this.addView(itemContainer);

		settleRunnable = new ScrollSettleRunnable(this);
	}
	public void scheduleSettle() {
		// Records the starting offset so that the first settle check has something to compare
		// against.
		lastScrollY = getScrollY();
		postDelayed(settleRunnable, settleDelay);
	}

	private void initData() {

		final int newChildrenCount = items.size();
		int oldChildrenCount = itemContainer.getChildCount();
		// Reuses existing row views by rewriting their text, then adds or removes views until the
		// row count equals items.size().
		for (int index = 0; index < oldChildrenCount; index++) {
			if (index < newChildrenCount) {
				TextView tv = (TextView) itemContainer.getChildAt(index);
				tv.setText(items.get(index));
			} else {
				break;
			}
		}
		if (oldChildrenCount < newChildrenCount) {
			for (int index = oldChildrenCount; index < newChildrenCount; index++) {
				TextView tv = createItemView(items.get(index));
				itemContainer.addView(tv);
			}

		} else {
			// When the counts are equal, this removes zero views.
			itemContainer.removeViews(newChildrenCount, oldChildrenCount - newChildrenCount);
		}

		// Row height is measured only on the first call, and later calls keep that height.
		if (itemHeight == 0) {
			// 所有Item的高度应该一致，计算一次即可
			TextView tv = createItemView("");
			itemHeight = measureItemHeight(tv);

			// With equal text sizes the view is exactly displayItemCount rows tall; for example, 3
			// rows of 60px give 180px.
			if (selectTextSize == defaultTextSize) {
				itemContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight*displayItemCount));
				// The cast needs this view to already have LinearLayout layout params, which means
				// it must sit inside a LinearLayout.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
				setLayoutParams(new LinearLayout.LayoutParams(params.width, itemHeight * displayItemCount));
			} else {
				// 若绘制出的选中项比默认的要大的话，需要重新布局大小
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
				int selectHeight = measureItemHeight(tv);

				// One row is measured at the selected size and the rest at the default, plus the
				// container padding; for example, 80 + 60 × 2 + 0 + 0 = 200px for three rows.
				itemContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (selectHeight + itemHeight
						* (displayItemCount - 1) + paddingTopPx + paddingBottomPx)));
				//noinspection SuspiciousNameCombination
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
				setLayoutParams(new LinearLayout.LayoutParams(params.width, (int) (selectHeight + itemHeight * (displayItemCount - 1) + paddingTopPx + paddingBottomPx)));
			}

		}
		// Styles the rows for scroll position 0, which marks row offset as selected.
		updateItemStyles(0);
	}

	/**
	 * 创建每个Text Item
	 */
	private TextView createItemView(String item) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (defaultTextSize != 0) {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
		}
		tv.setSingleLine(true);
		tv.setText(item);
		tv.setGravity(Gravity.CENTER);
		// The 11dp vertical padding is part of each row and therefore part of itemHeight.
		int padding = dipToPx(11);
		tv.setPadding(0, padding, 0, padding);
		// Each row gets its own listener, which finds the row's index from its parent at click
		// time.
		tv.setOnClickListener(new WheelItemClickListener(this));
		return tv;
	}

	/**
	 * 获取每个Item Text的高度
	 */
	private int measureItemHeight(View itemView) {
		// An unspecified width and a large at-most height let the row take its natural size; the
		// shift keeps the size within the bits a measure spec can hold.
		int width = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		itemView.measure(width, height);
		return itemView.getMeasuredHeight();
	}

	private void updateItemStyles(int y) {

		// 计算当前位于中间（选中）的条目
		int middleTop = (y / itemHeight + offset);
		// Rounds the scroll offset to the nearest row and adds offset to find the middle child;
		// with itemHeight 60 and offset 1, y 100 has remainder 40 > 30, so the middle child is
		// 100/60 + 1 + 1 = 3.
		middleTop = ((y % itemHeight) == 0) ? (y / itemHeight + offset) : (y % itemHeight > itemHeight / 2 ? (y / itemHeight + offset + 1)
				: middleTop);

		int childrensLength = itemContainer.getChildCount();
		for (int i = 0; i < childrensLength; i++) {
			TextView itemView = (TextView) itemContainer.getChildAt(i);
			if (null == itemView) {
				return;
			}

			if (middleTop == i) {
				if (selectTextColor != 0) {
					itemView.setTextColor(selectTextColor);
				}
				if (selectTextSize != 0) {
					itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
				}
			} else {
				if (defaultTextColor != 0) {
					itemView.setTextColor(defaultTextColor);
				}
				if (defaultTextSize != 0) {
					itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
				}
			}
		}
	}

	private int[] getScrollBounds() {
		if (scrollBounds == null) {
			scrollBounds = new int[2];
			scrollBounds[0] = itemHeight * offset;
			scrollBounds[1] = itemHeight * (offset + 1);
		}
		return scrollBounds;

	}

	protected final void notifySelected() {
		if (selectListener != null) {
			// Reports the entry shifted past the padding rows, the same one that getSelectItem
			// returns.
			selectListener.onSelectChanged(selectedIndex, items.get(selectedIndex + offset));
		}
	}

	public void setOnSelectChangedListener(OnSelectChangedListener selectListener) {
		this.selectListener = selectListener;
	}

	private int dipToPx(float dip) {
		float density = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel; 11dp at density 1.5 is 16.5, which becomes 17.
		return (int) (dip * density + 0.5f);
	}
}
