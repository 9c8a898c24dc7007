/*
 * Shows a swipeable intro pager of full-screen images with a page-dot indicator, plus a register
 * button and a login link whose clicks go to separate listener classes. setMyContentView inflates
 * the layout. initView then looks up the views, attaches the listeners, the adapter and the
 * indicator, and calls initPages. initPages builds one ImageView per drawable in pageImages and
 * sets a new adapter holding them on the pager.
 */
package com.peldenia.chcmu.pages.register;

import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.pages.login.PageViewAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
@Deprecated
public class NewGuideActivity extends TitleBarActivity {

    /**
     * Order here is the swipe order, and each entry becomes one page, so adding a drawable adds a
     * page and a dot.
     */
    private static final int[] pageImages = {
        R.drawable.page_one,
        R.drawable.page_two
    };

    private Button registerButton;
    private RelativeLayout loginLayout;
    private TextView loginText;

    private CirclePageIndicator pageIndicator;
    private ViewPager viewPager;
    private PageViewAdapter pagerAdapter;
    private List<View> pageViews;

    private View.OnClickListener loginClickListener = new OpenLoginClickListener(this);
    private View.OnClickListener registerClickListener = new OpenLoginAndRegisterClickListener(this);

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.new_guide_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();

        loginText = (TextView) findViewById(R.id.login_text);
        registerButton = (Button) findViewById(R.id.register);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.na_indicator);
        loginLayout = (RelativeLayout) findViewById(R.id.login_click);

        registerButton.setOnClickListener(registerClickListener);

        pagerAdapter = new PageViewAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);

        // Html.fromHtml renders the text after the font tag in the accent colour, so only the
        // second half of the login prompt is highlighted.
        String loginString = "已有账号" + "<font color=\"#007aff\">" + "马上登录";
        loginText.setText(Html.fromHtml(loginString));
        loginLayout.setOnClickListener(loginClickListener);

        initPages();
        // Hides the back view and the action bar so the pager fills the screen.
        hideMyLeftView();
        hideActionBar();
    }

    /**
     * One MATCH_PARENT params object is shared by every page, and CENTER_CROP fills each page by
     * cropping any overflow. With the two drawables above, the new adapter gets two pages.
     */
    private void initPages() {
        pageViews = new ArrayList<View>();
        LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < pageImages.length; i++) {
            ImageView pageView = new ImageView(this);
            pageView.setLayoutParams(matchParams);
            pageView.setImageResource(pageImages[i]);
            pageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageViews.add(pageView);
        }
        pagerAdapter = new PageViewAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }
}
