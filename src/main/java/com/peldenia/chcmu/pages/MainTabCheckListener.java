/*
 * Maps the bottom RadioGroup's checked button to a ViewPager page, each with a smooth scroll. The
 * home, graduation, continuing education, course and user space buttons become pages 0 to 4. It
 * works the reverse way from MainPageChangeListener, which clicks these buttons when pages change.
 */
package com.peldenia.chcmu.pages;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.cache.DoctorSessionManager;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity mainActivity;
    MainTabCheckListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // With no doctor in the session nothing happens, not even the guide check, so the pager
        // stays where it is.
        if(DoctorSessionManager.getInstance().getUser()==null){
            return;
        }
        // Runs before the page switch on every tab change that passes the session check.
        mainActivity.showGuideIfFirstRun();
        switch (checkedId) {
            case R.id.main_home_btn://点击主页
                mainActivity.viewPager.setCurrentItem(0, true);
                break;
            case R.id.main_graduation_btn://点击毕业季
                mainActivity.viewPager.setCurrentItem(1, true);
                break;
            case R.id.main_continue_btn://点击继续教育
                mainActivity.viewPager.setCurrentItem(2, true);
                break;
            case R.id.main_course_btn:
                mainActivity.viewPager.setCurrentItem(3, true);
                break;
            case R.id.main_user_space_btn:
                mainActivity.viewPager.setCurrentItem(4, true);
                break;
            default:
                break;
        }
    }
}
