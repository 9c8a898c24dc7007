/*
 * Builds an emoji picker as a vertical stack: a row of page dots, a ViewPager of seven-column grid
 * pages, and a fixed-height tab bar of two radio buttons. Both constructors run initLayout,
 * initDots and initTabs in that order, because the dots need the container and pager made by
 * initLayout. Pages take 20 ids at a time from EmojiParser's resource list, and each page adds a
 * back icon as its last cell. Call populatePages after setOnEmoGridViewItemClick, since it builds
 * nothing while no listener is set. Taps then reach that listener through EmoItemClickListener,
 * and page swipes move the selected dot through EmoPageChangeListener.
 */
package com.peldenia.chcmu.view.emogrid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.utils.AppInfoUtils;
import com.peldenia.chcmu.utils.DimenUtils;
import com.peldenia.chcmu.widgets.GridPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmoGridView extends LinearLayout {
    /**
     * Package-visible so EmoItemClickListener can forward taps to it.
     */
    EmoGridItemClickListener itemClickListener;

    private LinearLayout tabBar;// 底部项目条
    private ViewPager mViewPager;// 图片展示容器
    private LinearLayout dotContainer;// 页码容器

    private int pageCount;// 总的页数
    /**
     * One dot per page; left null when there is a single page.
     */
    private ImageView[] dotViews;//页码集合

    /**
     * Index of the page whose dot is shown disabled.
     */
    private int currentIndex;// 当前页数
    private List<GridView> gridViews;// GridView集合

    private Context mContext;
    /**
     * 每一页显示的个数
     */
    private double pageSize = 20;

    public EmoGridView(Context context) {
        super(context);
        //初始化变量
        mContext = context;
        //初始化布局
        initLayout();
        //初始化页码
        initDots();
        //初始化tabbar
        initTabs();
    }

    public EmoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化变量
        mContext = context;
        //初始化布局
        initLayout();
        //初始化页码
        initDots();
        //初始化tabbar
        initTabs();
    }

    private void initLayout() {
        this.setOrientation(LinearLayout.VERTICAL);
        mViewPager = new ViewPager(mContext);  //创建ViewPager对象
        dotContainer = new LinearLayout(mContext);  //创建点容器对象

        int height = AppInfoUtils.getEmoPagerHeight(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mViewPager.setLayoutParams(params);

        LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dotContainer.setLayoutParams(linearParams);
        dotContainer.setGravity(Gravity.CENTER);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Added before the pager, so the dots sit above the pages; initTabs later appends the tab
        // bar below both.
        this.addView(dotContainer);
        this.addView(mViewPager);
    }

    private void initDots() {
        // Example: 45 ids give ceil(45 / 20.0) = 3 pages, the last holding 5 ids.
        pageCount = (int) Math.ceil(EmojiParser.getInstance(mContext).getEmojiResIds().length / pageSize);
        int moudel = EmojiParser.getInstance(mContext).getEmojiResIds().length % 20;
        // A remainder of exactly one drops the extra page: 21 ids give ceil(1.05) = 2, then 21 %
        // 20 = 1 brings it back to 1.
        if (moudel == 1) {
            pageCount = pageCount - 1;
        }
        //添加页码控件
        for (int i = 0; pageCount > 0 && i < pageCount; i++) {
            // A single page hides the dot row and adds no dots.
            if (pageCount == 1) {
                dotContainer.setVisibility(View.GONE);
            } else {
                dotContainer.setVisibility(View.VISIBLE);
                ImageView imagePoint = new ImageView(mContext);
                imagePoint.setTag(i);
                LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(5, AppInfoUtils.getElementSize(mContext) / 2, 5,
                        AppInfoUtils.getElementSize(mContext) / 2);
                imagePoint
                        .setBackgroundResource(R.drawable.ly_default_emo_dots);
                imagePoint.setEnabled(false);
                dotContainer.addView(imagePoint, params);
            }
        }

        // Every dot starts enabled, and the current page's dot is marked by being disabled;
        // dotViews indexes dotContainer's children, which were added in page order.
        if (1 != pageCount) {
            //给dots初始化属性
            dotViews = new ImageView[pageCount];
            for (int i = 0; i < pageCount; i++) {
                dotViews[i] = (ImageView) dotContainer.getChildAt(i);
                dotViews[i].setEnabled(true);
                dotViews[i].setTag(i);
            }
            currentIndex = 0;
            dotViews[currentIndex].setEnabled(false);
            //        绑定dots到viewpager上
            mViewPager.setOnPageChangeListener(new EmoPageChangeListener(this));
        }
    }

    private void initTabs() {
        tabBar = new LinearLayout(mContext);
        // 35 dp is converted to pixels so the bar keeps the same physical height across screen
        // densities.
        int tabHeight = DimenUtils.dip2px(mContext, 35.0F);
        tabBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RadioGroup radioGroup = new RadioGroup(mContext);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setLayoutParams(matchParams);
        radioGroup.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the row evenly between the two buttons, while the divider
        // keeps its fixed 1 dp width.
        RadioGroup.LayoutParams radioParamsRadio = new RadioGroup.LayoutParams(0, LayoutParams.MATCH_PARENT);
        radioParamsRadio.weight = 1.0f;
        radioParamsRadio.gravity = Gravity.CENTER;
        RadioButton emojiButton = new RadioButton(mContext);
        emojiButton.setId(R.id.emoji);
        emojiButton.setLayoutParams(radioParamsRadio);
        // Zero text size and a transparent button drawable leave only the top icon and the
        // background visible.
        emojiButton.setTextSize(0);
        emojiButton.setBackgroundResource(R.drawable.emoji_radio_btn_bg);
        emojiButton.setButtonDrawable(android.R.color.transparent);
        Drawable emojiBtnDrawable = getResources().getDrawable(R.drawable.ic_menu_emoji);
        emojiButton.setCompoundDrawablesWithIntrinsicBounds(null, emojiBtnDrawable, null, null);
        emojiButton.setGravity(Gravity.CENTER);
        emojiButton.setPadding(0, 8, 0, 8);
        // This is checked before setOnCheckedChangeListener is attached, so the initial selection
        // reaches no listener.
        emojiButton.setChecked(true);

        View div = new View(mContext);
        div.setBackgroundResource(R.color.tab_bar_split_line);
        div.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dip2px(mContext, 1.0F), LayoutParams.MATCH_PARENT));

        RadioButton collectButton = new RadioButton(mContext);
        collectButton.setId(R.id.emoji2);
        collectButton.setLayoutParams(radioParamsRadio);
        collectButton.setTextSize(0);
        collectButton.setBackgroundResource(R.drawable.emoji_radio_btn_bg);
        collectButton.setButtonDrawable(android.R.color.transparent);
        Drawable collectDrawable = getResources().getDrawable(R.drawable.ic_menu_collect);
        collectButton.setCompoundDrawablesWithIntrinsicBounds(null, collectDrawable, null, null);
        collectButton.setGravity(Gravity.CENTER);
        collectButton.setPadding(0, 8, 0, 8);

        radioGroup.addView(emojiButton);
        radioGroup.addView(div);
        radioGroup.addView(collectButton);
        radioGroup.setOnCheckedChangeListener(new EmoCheckedChangeListener(this));

        this.tabBar.addView(radioGroup);
        this.addView(tabBar);
    }

    /**
     * 设置当前的页面点
     *
     * @param pageIndex
     */
    final void setCurDot(int pageIndex) {
        // Out-of-range indexes and the already current page are ignored; otherwise the new page's
        // dot is disabled and the old one re-enabled, keeping a single disabled dot.
        if (pageIndex < 0 || pageIndex > pageCount - 1 || currentIndex == pageIndex) {
            return;
        }
        dotViews[pageIndex].setEnabled(false);
        dotViews[currentIndex].setEnabled(true);
        currentIndex = pageIndex;
    }

    /**
     * 生成各页的表情GridView并设置给ViewPager
     */
    public void populatePages() {
        if (itemClickListener != null) {
            // Rebuilds every page grid and replaces the pager adapter on each call.
            gridViews = new ArrayList<GridView>();
            for (int i = 0; i < pageCount; i++) {
                gridViews.add(createPageGrid(i));
            }
            mViewPager.setAdapter(new GridPagerAdapter(gridViews));
        }
    }

    /***
     * 获取指定page的model内容列表
     *
     * @param pageIndex
     * @return
     */
    private int[] getPageEmojis(int pageIndex) {
        // Example with 45 ids: page 2 starts at 40, and endIndex is capped from 60 to 45.
        int startIndex = ((pageIndex + 1) - 1) * 20;
        int endIndex = (pageIndex + 1) * 20;
        if (endIndex > (EmojiParser.getInstance(mContext).getEmojiResIds().length)) {
            endIndex = EmojiParser.getInstance(mContext).getEmojiResIds().length;
        }
        // One slot more than the ids copied, and that last slot becomes the back icon: a full page
        // yields 20 ids plus the back icon, 21 cells, three rows of seven.
        int[] pageEmojis = new int[endIndex - startIndex + 1];
        int emIndex = 0;
        for (int i = startIndex; i < endIndex; i++) {
            pageEmojis[emIndex] = EmojiParser.getInstance(mContext).getEmojiResIds()[i];
            emIndex++;
        }
        // A length of one means no ids were copied, and that lone slot is left at 0 instead of
        // getting the back icon.
        if (pageEmojis.length > 1) {
            pageEmojis[pageEmojis.length - 1] = R.drawable.ly_default_emo_back_normal;
        }
        return pageEmojis;
    }

    private GridView createPageGrid(int pageIndex) {
        GridView pageGridView = new GridView(mContext);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pageGridView.setLayoutParams(linearParams);

        // Seven columns match the 21 cells of a full page.
        pageGridView.setNumColumns(7);
        pageGridView.setVerticalScrollBarEnabled(false);
        pageGridView.setHorizontalScrollBarEnabled(false);
        pageGridView.setPadding(8, 8, 8, 0);
        pageGridView.setVerticalSpacing(AppInfoUtils.getElementSize(mContext) / 2
                + AppInfoUtils.getElementSize(mContext) / 3);
        pageGridView.setBackgroundColor(0xcfd4d8);
        pageGridView.setAdapter(new EmoAdapter(mContext, getPageEmojis(pageIndex)));
        // Each grid's listener carries its page index, so a tap can be turned into an index into
        // the full emoji list.
        pageGridView
                .setOnItemClickListener(new EmoItemClickListener(this, pageIndex));
        return pageGridView;
    }

    public void setOnEmoGridViewItemClick(EmoGridItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Called with the tapped cell's index across all pages and the page it was on.
     */
    public interface EmoGridItemClickListener {
        /**
         * 当用户点击某个表情时调用
         */
        void onItemClick(int position, int pageIndex);
    }
}
