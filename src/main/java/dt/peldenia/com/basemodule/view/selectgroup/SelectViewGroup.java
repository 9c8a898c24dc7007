/*
 * Shows a list of SelectGroup entries as a grid of checkable labels, a fixed number per row (three
 * by default). setSelectDataList inflates one item view per entry. While clicks are enabled, a
 * click flips the label and writes its new state back into that entry, so getListSelectGroup
 * reflects the selection. In single mode a click first clears every label and entry. onMeasure
 * gives every child one column width and sizes the group as rows times the tallest child, and
 * onLayout places children left to right, wrapping when the next one would pass the right edge.
 */
package dt.peldenia.com.basemodule.view.selectgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dt.peldenia.com.basemodule.R;

import java.util.ArrayList;
import java.util.List;

public class SelectViewGroup extends ViewGroup {

    private List<SelectGroup> mSelectGroup;
    private LayoutInflater inflater;
    private int[] mMeasuredHeight;//保留每个item的高度
    private Context mContext;
    /**
     * 选择类型，单选还是多选
     */
    public final static int STATE_SINGLE = 1;
    public final static int STATE_MULTISELECT = 2;

    /**
     * 每行的个数
     */
    private int mSpan = 3;

    public int getSpan() {
        return mSpan;
    }

    //默认为多选
    int defaultState = STATE_MULTISELECT;

    /**
     * 设置状态
     *
     * @param type 类型
     */
    public void setStateType(int type) {
        this.defaultState = type;
    }


    public SelectViewGroup(Context context) {
        super(context);
        init(context);
    }

    public SelectViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Read on every click; setUnAbleClick makes the labels ignore clicks without changing their
     * state.
     */
    boolean isAbleClick = true;

    public void setAbleClick() {
        isAbleClick = true;
    }

    public void setUnAbleClick() {
        isAbleClick = false;
    }

    /**
     * 设置数据
     *
     * @param list
     */
    public void setSelectDataList(List<SelectGroup> list) {
        // Replaces all previous views; the list must not be null, since it is iterated here and
        // again by cancleAllView.
        this.mSelectGroup = list;
        removeAllViews();
        for (SelectGroup bean : list) {
            appendView(bean);
        }
    }

    /**
     * 获取选择view组
     *
     * @return
     */
    public List<SelectGroup> getListSelectGroup() {
        return mSelectGroup;
    }

    private List<View> listView = new ArrayList<View>();

    private void appendView(final SelectGroup bean) {
        final View itemView = inflater.inflate(R.layout.item_select_group, null);
        itemView.setTag(bean.isSelect());
        final CardView textView = (CardView) itemView.findViewById(R.id.textView);
        textView.setText(bean.getData());
        textView.setChecked(bean.isSelect());


        textView.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isAbleClick) {
                    // State before this click, used to restore the clicked label after the
                    // single-select reset.
                    boolean istrue = textView.isChecked();
                    //单选
                    if (defaultState == STATE_SINGLE) {
                        // Example: clicking an unchecked label clears all, restores it to
                        // unchecked, then the toggle below checks it; clicking a checked label
                        // leaves every label unchecked.
                        cancleAllView();
                        textView.setChecked(istrue);
                    }
                    //多选
                    else if ((boolean) itemView.getTag()) {
                        itemView.setTag(false);
                    } else {
                        itemView.setTag(true);
                    }
                    // Runs in both modes; in single mode it is the only change that survives the
                    // reset above.
                    textView.toggle();
                    bean.setIsSelect(textView.isChecked());
                }


            }


        });
        addView(itemView);


    }

    //所有view设置非选择
     final void cancleAllView() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = getChildAt(i);
            CardView textView = (CardView) itemView.findViewById(R.id.textView);
            textView.setChecked(false);
        }
        for (SelectGroup bean : mSelectGroup) {
            bean.setIsSelect(false);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int count = getChildCount();
        mMeasuredHeight = new int[count];

        //每行span个
        int spanWidth = (sizeWidth - paddingLeft - paddingRight) / getSpan();
        //设置所有控件宽度
        measureChildren(MeasureSpec.makeMeasureSpec(spanWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED));
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childMeasureWidth = child.getMeasuredWidth();
            int childMeasureHeight = child.getMeasuredHeight();
            mMeasuredHeight[i] = childMeasureHeight;
            child.setLayoutParams(new LayoutParams(spanWidth, mMeasuredHeight[i]));
        }

        //设置高度，行数向上取整
        int mHeight = 0;
        int maxHeight = max(mMeasuredHeight);
        // The row count is count/span rounded up: 7 children with span 3 give 2 + 1 = 3 rows of
        // the tallest height. With no children the row count is 0, so the height is 0 even though
        // max returns Integer.MIN_VALUE.
        mHeight = (int) (count / getSpan() + (count % getSpan() == 0 ? 0 : 1.0f)) * maxHeight;
        //设置每个view高度
        for (int i = 0; i < count; ++i) {
            // Stores the tallest height in each child's layout params; the measured sizes from
            // this pass stay as they were.
            getChildAt(i).setLayoutParams(new LayoutParams(spanWidth, maxHeight));
        }
        setMeasuredDimension(sizeWidth, mHeight + paddingTop + paddingBottom);
    }

    private int max(int[] height) {
        int number = Integer.MIN_VALUE;
        for (int i = 0; i < height.length; i++) {
            if (number < height[i]) {
                number = height[i];
            }
        }
        return number;
    }

    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        //总的宽度
        int allWidth = r - l - paddingRight;
        int childL = paddingLeft;
        //起始top
        int childT = paddingTop;
        int rowMaxHeight = 0;
        int childCount = getChildCount();
        //将每个内容设置控件
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childMeasureWidth = child.getMeasuredWidth();
            int childMeasureHeight = child.getMeasuredHeight();
            if (child.getVisibility() == View.GONE) continue;
            //说明已经换行
            if (childL + childMeasureWidth > allWidth) {
                childL = paddingLeft;
                // Moves down by the tallest child of the finished row, then starts the new row's
                // maximum with this child.
                childT += rowMaxHeight;
                rowMaxHeight = childMeasureHeight;
            } else {
                //取得行最大高度
                rowMaxHeight = Math.max(rowMaxHeight, childMeasureHeight);
            }
                child.layout(childL, childT, childL + childMeasureWidth, childT + childMeasureHeight);
                childL += childMeasureWidth;
        }
    }
}
