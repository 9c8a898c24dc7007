/*
 * Shows a deprecated full-screen welcome guide of three images in a ViewPager with a circle
 * indicator. It clears the "isFirstRun_welcome" flag as soon as its views are set up. The user
 * leaves by tapping the last image, or by dragging past the end while on the last page. Either way
 * the activity opens LoginActivity and finishes, or only finishes when the "islogin" extra is
 * false. pos, mPos, scrollState and count carry the page and drag state between the pager
 * callbacks.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torbevio.im.utils.SpUtil;
import com.peldenia.chcmu.R;
import com.viewpagerindicator.CirclePageIndicator;

import dt.peldenia.com.basemodule.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NavigationActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = NavigationActivity.class.getSimpleName();
    private static final int[] PAGE_IMAGES = {
            R.drawable.w1,
            R.drawable.w2,
            R.drawable.w3
    };
    private ViewPager viewPager;
    private PageViewAdapter pagerAdapter;

    List<View> pageViews;
    private CirclePageIndicator indicator;
    int pos = 0;
    int mPos = 0;
    private boolean pageFlag;
    int count = 0;
    int scrollState;
    private Toast toast;
    boolean showLoginAfter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls come before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The extra defaults to true, so without it the guide leads to LoginActivity.
            showLoginAfter = b.getBoolean("islogin", true);
        }
        setContentView(R.layout.navigation_view);
        initView();
        initPages();
        //CirclePageIndicator的setViewPager方法一定要在ViewPager的setAdapter之后调用
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new NavigationPageChangeListener(NavigationActivity.this));
    }

    @Override
    protected void initView() {
    	// The flag is written as soon as the guide appears, even if the user leaves without
    	// finishing it.
    	SpUtil.putBoolean(this, "isFirstRun_welcome", false);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.na_indicator);
    }

    private void initPages() {
        pageViews = new ArrayList<View>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Builds one full-size ImageView per drawable; only the last image gets the click listener
        // that leaves the guide.
        for (int i = 0; i < PAGE_IMAGES.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setImageResource(PAGE_IMAGES[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == PAGE_IMAGES.length - 1){
                imageView.setOnClickListener(this);
            }
            pageViews.add(imageView);
        }

        pagerAdapter = new PageViewAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // With three images, mPos becomes 2, the index of the last page.
        this.setMaxPosition(pageViews.size() - 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;//----view pager滚动状态改变要用的这个state

    }

    //监听事件我们主要是在onPageScrolled 中做了处理
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i("position", position + "");//显示所处 所有图片的位置
        Log.i("positionOffest", positionOffset + "");

        Log.i("positionOffsetPixels", positionOffsetPixels + "");//显示滑动了的手机像素点
        // This fires when the last page is selected, the offset stays at 0 pixels, and the user is
        // dragging, which means a swipe past the end. Example: on page 2 of 0..2, each drag
        // callback reports 0 pixels; the first one, with count 0, leaves the guide, and the later
        // ones only raise count.
        if (pos == this.mPos && positionOffsetPixels == 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
        	
            if( count == 0 ) {
                try {
                    if (!showLoginAfter) {
                        finish();
                    } else {
                        startActivity(new Intent(NavigationActivity.this,
                                LoginActivity.class));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            count++;
        }
        // Leaving the last page resets count, so coming back to it arms the swipe-past-end exit
        // again.
        if (pos != pageViews.size() - 1) {
            count = 0;
        }
    }

    @Override
    public void onPageSelected(int position) {//position 可以显示所处那个图片的位置
        // Keeps pos in step with the selected page for the check in onPageScrolled.
        this.setCurrentPosition(position);
    }

    public void setMaxPosition(int pos) {
        this.mPos = pos;
    }

    final void setCurrentPosition(int pos) {
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        try {
            if( !showLoginAfter ) {
                finish();
            }
            else {
                startActivity(new Intent(NavigationActivity.this, LoginActivity.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
