/*
 * Emoji panel stacking a dot indicator row, a ViewPager of seven-column grids and a tab bar, in
 * that order. The constructors count the pages and build dots and tabs, but the grids are only
 * created by initPages, which show() calls and which does nothing until an item click listener is
 * set. Each page holds up to 20 ids from EmojiResources plus a back icon in its last cell, and
 * clicks reach the listener through EmoItemClickListener. Swiping moves the disabled dot through
 * setCurDot, called by EmoPageChangeListener.
 */
package com.peldenia.view.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldenia.utils.DimenUtils;

import dt.peldenia.com.basemodule.R;

import java.util.ArrayList;
import java.util.List;

public class EmoGridView extends LinearLayout {

    /**
     * A double so the page count division in initDots is not integer division; the rest of the
     * class uses the literal 20.
     */
    private double pageSize = 20;
    private ViewPager mViewPager;
    private int pageCount;
    private ImageView[] dots;
    /**
     * Index of the page whose dot is disabled; a disabled dot marks the current page.
     */
    private int currentIndex;
    private List<GridView> gridViews;
    private Context mContext;
    private LinearLayout dotsLayout;

    private LinearLayout tabLayout;

    /**
     * Package-private so EmoItemClickListener can call it directly.
     */
    EmoGridViewItemClickListener onEmoGridViewItemClick;

    public EmoGridView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
        initDots();
        initTabs();
    }

    public EmoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
        initDots();
        initTabs();
    }

    private void initViews(){
        this.setOrientation(VERTICAL);
        mViewPager = new ViewPager(mContext);
        dotsLayout = new LinearLayout(mContext);
        mViewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getItemHeight(mContext)));
        dotsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dotsLayout.setGravity(Gravity.CENTER);
        dotsLayout.setOrientation(HORIZONTAL);
        // Dots go in before the pager so the indicator sits above the pages; initTabs appends the
        // tab bar below both.
        this.addView(dotsLayout);
        this.addView(mViewPager);
    }

    /**
     * 初始化圆点
     */
    private void initDots() {
        // Example: 45 ids give ceil(45 / 20.0) = 3 pages.
        pageCount = (int) Math.ceil(EmojiResources.getInstance(mContext).getEmojiResIds().length / pageSize);
        // When exactly one id would sit alone on a final page, that page is not counted: 41 ids
        // give 3, minus one, 2 pages, and the 41st id is never shown.
        if (EmojiResources.getInstance(mContext).getEmojiResIds().length % 20 == 1){
            pageCount -=1;
        }
        if (pageCount > 0) {

            if(pageCount == 1){
                dotsLayout.setVisibility(View.GONE);
            }else {
                dotsLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < pageCount; i++) {
                    ImageView dot = new ImageView(mContext);
                    dot.setTag(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(5, DimenUtils.getElementSize(mContext) / 2, 5, DimenUtils.getElementSize(mContext) / 2);
                    dot.setBackgroundResource(R.drawable.emoji_default_emo_dots);
                    dot.setEnabled(false);
                    dotsLayout.addView(dot, params);
                }
            }
        }
        // For any count other than one, the dots added above are collected, all enabled, and the
        // first disabled; the page listener is registered only here, so dots exists whenever
        // setCurDot is reached.
        if (1 != pageCount) {
            dots = new ImageView[pageCount];
            for (int i = 0; i < pageCount; i++) {
                dots[i] = (ImageView) dotsLayout.getChildAt(i);
                dots[i].setEnabled(true);
                dots[i].setTag(i);
            }
            currentIndex = 0;
            dots[currentIndex].setEnabled(false);
            mViewPager.setOnPageChangeListener(new EmoPageChangeListener(this));
        }
    }
    /**
     * 初始化表情图标Tab
     */
    private void initTabs() {
        tabLayout = new LinearLayout(mContext);
        // Fixed 35 dp tab bar below the pager.
        int height=DimenUtils.dpToPx(mContext,35);
        tabLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        RadioGroup radioGroup=new RadioGroup(mContext);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setLayoutParams(params);
        radioGroup.setGravity(Gravity.CENTER);

        // Both radio buttons share these weighted params, splitting the width equally around the 1
        // dp divider.
        RadioGroup.LayoutParams p1 = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT);
        p1.weight = 1;
        p1.gravity = Gravity.CENTER;
        RadioButton emojiBtn=new RadioButton(mContext);
        emojiBtn.setId(R.id.emoji);
		emojiBtn.setLayoutParams(p1);
		// Zero text size and a transparent button drawable leave only the top compound icon over
		// the selector background.
		emojiBtn.setTextSize(0);
		emojiBtn.setBackgroundResource(R.drawable.emoji_radio_btn_bg);
		emojiBtn.setButtonDrawable(android.R.color.transparent);
		@SuppressLint("Deprecation") Drawable emojiBtnDrawable = getResources().getDrawable(R.drawable.emoji_menu);
        emojiBtn.setCompoundDrawablesWithIntrinsicBounds(null, emojiBtnDrawable, null, null);
        emojiBtn.setGravity(Gravity.CENTER);
        emojiBtn.setPadding(0, 8, 0, 8);
        // Checked before the group listener is attached, so this initial selection is not reported
        // to EmoCheckedChangeListener.
        emojiBtn.setChecked(true);
        View line=new View(mContext);
        line.setBackgroundResource(R.color.emoji_back_ground);
        line.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dpToPx(mContext,1), LinearLayout.LayoutParams.MATCH_PARENT));

        RadioButton emojiBtn2=new RadioButton(mContext);
        emojiBtn2.setId(R.id.emoji2);
        emojiBtn2.setLayoutParams(p1);
        emojiBtn2.setTextSize(0);
        emojiBtn2.setBackgroundResource(R.drawable.emoji_radio_btn_bg);
        emojiBtn2.setButtonDrawable(android.R.color.transparent);
        @SuppressLint("Deprecation") Drawable emojiBtnDrawable2 = getResources().getDrawable(R.drawable.emoji_menu_collect);
        emojiBtn2.setCompoundDrawablesWithIntrinsicBounds(null, emojiBtnDrawable2, null, null);
        emojiBtn2.setGravity(Gravity.CENTER);
        emojiBtn2.setPadding(0, 8, 0, 8);
        radioGroup.addView(emojiBtn);
        radioGroup.addView(line);
        radioGroup.addView(emojiBtn2);
        radioGroup.setOnCheckedChangeListener(new EmoCheckedChangeListener(this));
		tabLayout.addView(radioGroup);
        this.addView(tabLayout);
    }


    /**
     * 设置当前选中的点
     */
    final void setCurDot(int index) {
        // Ignores out-of-range indexes and reselection; otherwise it swaps enabled states, so
        // moving from page 0 to page 2 leaves dot 2 as the only disabled dot.
        if (index < 0 || index > pageCount - 1 || currentIndex == index) {
            return;
        }
        dots[index].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = index;
    }

    /**
     * 在显示表情布局时调用
     */
    public void show() {
        // The adapter doubles as a built-once flag: if initPages skipped because no listener was
        // set yet, the next show() tries again.
        if (mViewPager.getAdapter() == null) {
            initPages();
        }
    }


    /**
     * 获取所有表情Views
     */
    public void initPages() {
        // Without a listener no pages are built, since EmoItemClickListener calls this field
        // directly on each click.
        if (onEmoGridViewItemClick != null ) {
            gridViews = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                gridViews.add(createPageGrid(i));
            }
            mViewPager.setAdapter(new EmoPagerAdapter(gridViews));
        }
    }

    /**
     * Slot count is one more than the ids taken, and the extra last slot gets the back icon. Page
     * 1 of 45 ids: start 20, end 40, 21 slots holding ids 20 to 39 plus the back icon; page 2: end
     * clipped to 45, 6 slots holding 5 ids plus the back icon.
     */
    private int[] getEmojiIds(int index){
            int current = index + 1;
            int start = (current-1)*20;
            int end = current*20;
            if(end>EmojiResources.getInstance(mContext).getEmojiResIds().length){
                end = EmojiResources.getInstance(mContext).getEmojiResIds().length;
            }
            int[] emojiIds = new int[end-start + 1];
            for(int i=0,j=start; j<end; i++,j++){
                emojiIds[i] = EmojiResources.getInstance(mContext).getEmojiResIds()[j];
            }
        if(emojiIds.length>1) {
            emojiIds[emojiIds.length - 1] = R.drawable.emoji_default_emo_back_normal;
        }
        return emojiIds;
    }

    private GridView createPageGrid(int index){
        final GridView grid = new GridView(mContext);
        grid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A full page of 21 cells fills exactly three rows of seven.
        grid.setNumColumns(7);
        grid.setVerticalScrollBarEnabled(false);
        grid.setHorizontalScrollBarEnabled(false);
        grid.setPadding(8, 8, 8, 0);
        grid.setVerticalSpacing(DimenUtils.getElementSize(mContext)/2+DimenUtils.getElementSize(mContext)/3);
        grid.setBackgroundColor(0xcfd4d8);
        grid.setAdapter(new EmoGridAdapter(mContext,getEmojiIds(index)));
        // The page index lets the click listener turn a cell position into a position across all
        // pages.
        grid.setOnItemClickListener(new EmoItemClickListener(this, index));
        return grid;
    }

    public void setOnEmoGridViewItemClick(EmoGridViewItemClickListener onEmoGridViewItemClick) {
        this.onEmoGridViewItemClick = onEmoGridViewItemClick;
    }

    public interface EmoGridViewItemClickListener {
        void onItemClick(int id, int type);
    }
}
