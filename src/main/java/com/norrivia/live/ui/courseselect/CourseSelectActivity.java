/*
 * Chapter-list screen, reached with a full chapter list and a flat picture position. It highlights
 * and scrolls to the chapter holding that position. Tapping a chapter opens
 * CourseSelectDetailActivity for result with the current position's offset inside that chapter.
 * When the detail screen returns an in-chapter position, it is converted back to a flat position
 * by adding the chosen chapter's start. That value is returned under the same key, and this screen
 * finishes. The result dispatcher is tied to its receiver in the constructor, and onActivityResult
 * forwards detail results to it.
 */
package com.norrivia.live.ui.courseselect;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrivia.activityresult.ActivityCompatStarter;
import com.norrivia.activityresult.ActivityResultDispatcher;
import com.norrivia.activityresult.IActivityIntentProvider2;
import com.norrivia.activityresult.IActivityResultDispatcherProvider;
import com.norrivia.activityresult.IActivityResultParser;
import com.norrivia.activityresult.IActivityResultReceiver;
import com.norrivia.live.R;
import com.norrivia.live.entity.CourseItem;
import com.peldenia.view.DividerItemDecoration2;

import java.util.ArrayList;

public class CourseSelectActivity extends BaseCourseSelectActivity {

    private static final String COURSE_LIST = "COURSE_LIST";
    /**
     * Serves as the extra key both for the incoming start position and for the outgoing selected
     * position.
     */
    private static final String COURSE_SELECT_POSTION = "COURSE_SELECT_POSTION";
    public static final int REQ_COURSE_DETAIL = 1;


    /**
     * Callers build the launch Intent with this provider so the extras use the keys that initParam
     * reads.
     */
    public static final IActivityIntentProvider2 <ArrayList<CourseItem>, Integer> INTENT_PROVIDER_COURSE_LIST = new IActivityIntentProvider2<ArrayList<CourseItem>, Integer>() {
        @Override
        public Intent createIntent(Context context, ArrayList<CourseItem> courseItems, Integer selectPosition) {
            Intent intent = new Intent(context, CourseSelectActivity.class);
            intent.putParcelableArrayListExtra(COURSE_LIST, courseItems);
            intent.putExtra(COURSE_SELECT_POSTION, selectPosition);
            return intent;
        }
    };

    // Activity Result, 选择播放课程图片的位置
    public static final IActivityResultDispatcherProvider<Integer, Void, Void> RESULT_DISPATCHER_PROVIDER = new IActivityResultDispatcherProvider<Integer, Void, Void>() {
        @Override
        public ActivityResultDispatcher<Integer, Void, Void> getDispatcher(int requestCode) {
            return new ActivityResultDispatcher<Integer, Void, Void>(requestCode, new IActivityResultParser.SampleActivityResultParser <Integer, Void, Void>() {
                @Override
                public Integer onParseResultOk(Intent data) {
                    // -1 when the result Intent carries no position.
                    return data.getIntExtra(COURSE_SELECT_POSTION, -1);
                }
            });
        }
    };

    /**
     * Filled from the launch Intent in initParam; the adapter setup reads it afterwards.
     */
    ArrayList<CourseItem> courseList = null;

    // 当前打开课程列表的位置
    int selectPosition = 0;
    // 打开课程时点的章节
    int selectChapter = 0;


    @Override
    protected void initParam() {
        super.initParam();
        courseList = getIntent().getParcelableArrayListExtra(COURSE_LIST);
        selectPosition = getIntent().getIntExtra(COURSE_SELECT_POSTION, 0);
    }

    @Override
    protected void setRecyclerViewAdapter(RecyclerView recyclerView) {
        Drawable drawable = ContextCompat.getDrawable( this, R.drawable.div_course_list );
        recyclerView.addItemDecoration(new DividerItemDecoration2(drawable));
        // Computed before building the adapter so that row is highlighted; a position past every
        // picture gives -1 and no row is highlighted.
        int chapterIndex = CourseSelect.findChapterIndex(selectPosition, courseList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        CourseListAdapter adapter = new CourseListAdapter(chapterIndex, courseViewOnClickListener);
        // Chapters are added to the adapter's own list rather than replacing it.
        adapter.getList().addAll(courseList);
        recyclerView.setAdapter(adapter);

        // 跳到当前选中课程的chapter位置
        if (courseList == null || chapterIndex >= courseList.size()) {
            return;
        }
        manager.scrollToPositionWithOffset(chapterIndex, 0);
    }

    @Override
    protected void back() {
        finish();
    }

    private CourseListAdapter.CourseViewOnClickListener courseViewOnClickListener = new CourseListAdapter.CourseViewOnClickListener() {
        @Override
        public void selectItem(View view, int position, CourseItem courseItem) {
            // Remembered so the detail result can be converted back using this chapter's start
            // position.
            selectChapter = position;

            // e.g. counts 3, 2, 4 and selectPosition 4: tapping chapter 1 passes offset 1, while
            // tapping chapter 2 passes -1 because the current picture is not in it.
            int offsetInChapter = CourseSelect.getOffsetInChapter(selectPosition, position, courseList);
            ActivityCompatStarter.startActivityForResult2(CourseSelectActivity.this, CourseSelectDetailActivity.INTENT_PROVIDER_COURSE_DETAIL.createIntent(CourseSelectActivity.this, courseItem, offsetInChapter), REQ_COURSE_DETAIL);
        }
    };



    /**
     * Field initializers run before the constructor body, so this dispatcher and the receiver
     * below exist when the constructor connects them.
     */
    private final ActivityResultDispatcher<Integer, Void, Void> courseActivityResultDispatcher = CourseSelectDetailActivity.RESULT_DISPATCHER_PROVIDER.getDispatcher(REQ_COURSE_DETAIL);
    private final IActivityResultReceiver.SampleActivityResultReceiver<Integer, Void, Void> courseActivityResultReceiver = new IActivityResultReceiver.SampleActivityResultReceiver<Integer, Void, Void>() {
        @Override
        public void onResultOk( Integer position) {
            // Converts back to a flat position, e.g. offset 2 returned for chapter 2 (start 5)
            // becomes 7.
            position += CourseSelect.getChapterStartPosition(selectChapter, courseList);
            Intent data = new Intent();
            data.putExtra(COURSE_SELECT_POSTION, position);
            setResult(RESULT_OK , data);
            finish();
        }
    };
    public CourseSelectActivity() {
        super();
        // Must happen before any result arrives, so the link is made at construction.
        courseActivityResultDispatcher.setReceiver(courseActivityResultReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_COURSE_DETAIL:
                // Only detail-screen results are routed to the dispatcher; other request codes are
                // ignored here.
                courseActivityResultDispatcher.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

}
