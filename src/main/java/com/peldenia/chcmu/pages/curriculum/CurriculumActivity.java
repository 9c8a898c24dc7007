/*
 * Shows the curriculum screen: a toolbar with a back action, a tab strip bound to a pager of
 * dates, and an empty-state layout. onCreate sets the layout, then the bar, then the views, and
 * only then requests the date list. DateListObserver receives the result and writes into the
 * package-visible emptyLayout and pagerAdapter fields, so both must exist before loadData runs.
 */
package com.peldenia.chcmu.pages.curriculum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.StrongTabLayout;
import android.support.v4.view.ViewPager;

import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.CurriculumApi;
import com.peldenia.chcmu.pages.curriculum.a.DatePagerAdapter;
import com.peldenia.chcmu.widgets.iRecyclerView.EmptyLayout;

import rx.Subscription;

public class CurriculumActivity extends BaseActivity {
    private StrongTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Package-visible so DateListObserver can switch its state.
     */
    EmptyLayout emptyLayout;
    DatePagerAdapter pagerAdapter;

    public static void start(Context context) {
        Intent toCurriculum = new Intent(context, CurriculumActivity.class);
        context.startActivity(toCurriculum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum);
        initBar();
        initView();
        loadData();
    }

    private void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("我的课表");
        bar.setNavigationOnClickListener(new BackClickListener(this));
    }

    private void initView() {
        tabLayout = (StrongTabLayout) findViewById(R.id.tl_curriculum);
        viewPager = (ViewPager) findViewById(R.id.vp_curriculum);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        pagerAdapter = new DatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadData() {
        // Set to type 2 before the request; DateListObserver later sets 4 on completion or 1 on
        // error.
        emptyLayout.setType(2);
        Subscription subscription = CurriculumApi.getDates()
                .subscribe(new DateListObserver(this));
        // Handed to the inherited addSubscription rather than kept in a field.
        addSubscription(subscription);
    }
}
