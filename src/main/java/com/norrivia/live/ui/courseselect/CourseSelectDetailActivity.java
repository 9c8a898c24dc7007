/*
 * Shows the entries of one CourseItem as a four-column grid and returns the tapped entry's index
 * to the caller. Callers build the launch Intent through INTENT_PROVIDER_COURSE_DETAIL, which
 * stores the item and a starting position. initParam reads both back, initView shows the title and
 * setRecyclerViewAdapter fills the grid. A tap sets RESULT_OK with the index under
 * COURSE_SELECT_SECTION and finishes, and RESULT_DISPATCHER_PROVIDER turns that result back into
 * an Integer for the caller.
 */
package com.norrivia.live.ui.courseselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrivia.activityresult.ActivityResultDispatcher;
import com.norrivia.activityresult.IActivityIntentProvider2;
import com.norrivia.activityresult.IActivityResultDispatcherProvider;
import com.norrivia.activityresult.IActivityResultParser;
import com.norrivia.live.R;
import com.norrivia.live.entity.CourseItem;

public class CourseSelectDetailActivity extends BaseCourseSelectActivity {

  /**
   * These extra keys are shared by the launch Intent, initParam and the result parser, so renaming
   * one on only one side breaks the round trip.
   */
  private static final String COURSE_SELECT_POSTION = "COURSE_SELECT_POSTION";
  private static final String COURSE_SELECT_SECTION = "COURSE_SELECT_SECTION";
  private static final String COURSE_DETAIL = "COURSE_DETAIL";
  public static final IActivityIntentProvider2<CourseItem, Integer> INTENT_PROVIDER_COURSE_DETAIL =
      new IActivityIntentProvider2<CourseItem, Integer>() {
        @Override public Intent createIntent(Context context, CourseItem item, Integer position) {
          Intent intent = new Intent(context, CourseSelectDetailActivity.class);
          intent.putExtra(COURSE_DETAIL, item);
          intent.putExtra(COURSE_SELECT_POSTION, position);
          return intent;
        }
      };

  public static final IActivityResultDispatcherProvider<Integer, Void, Void>
      RESULT_DISPATCHER_PROVIDER = new IActivityResultDispatcherProvider<Integer, Void, Void>() {
    @Override public ActivityResultDispatcher<Integer, Void, Void> getDispatcher(int requestCode) {

      return new ActivityResultDispatcher<>(requestCode,
          new IActivityResultParser.SampleActivityResultParser<Integer, Void, Void>() {

            // Reads the index put by selectItem, and yields -1 if the result Intent lacks that
            // extra.
            @Override public Integer onParseResultOk(Intent data) {
              return data.getIntExtra(COURSE_SELECT_SECTION, -1);
            }
          });
    }
  };

  private CourseItem courseItem = null;
  private int selectPosition = 0;

  @Override protected void initParam() {
    super.initParam();
    courseItem = getIntent().getParcelableExtra(COURSE_DETAIL);
    // Defaults to 0 when the launcher passed no position, and the value goes to
    // CourseDetailAdapter unchanged.
    selectPosition = getIntent().getIntExtra(COURSE_SELECT_POSTION, 0);
  }

  @Override protected void initView() {
    super.initView();
    if (null != courseItem) {
      ((TextView) findViewById(R.id.textView_title)).setText(courseItem.getTitle());
    }
  }

  @Override protected void setRecyclerViewAdapter(RecyclerView recyclerView) {

    recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    CourseDetailAdapter adapter =
        new CourseDetailAdapter(this, 4, selectPosition, courseDetailViewOnClickListener);
    // Each element of getUrl becomes one grid cell, so the position passed to selectItem is an
    // index into that list.
    adapter.getList().addAll(courseItem.getUrl());
    recyclerView.setAdapter(adapter);
  }

  @Override protected void back() {
    // Finishes without calling setResult, so the caller receives no RESULT_OK and no section
    // index.
    finish();
  }

  private CourseDetailAdapter.CourseViewOnClickListener courseDetailViewOnClickListener =
      new CourseDetailAdapter.CourseViewOnClickListener() {
        @Override public void selectItem(View view, int position) {
          Intent intent = new Intent();
          intent.putExtra(COURSE_SELECT_SECTION, position);
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
      };
}
