/*
 * Lists the user's course records, showing a title and a date in each row. initView creates the
 * adapter, sets CourseRecordAttacher on the list view, and then calls retry. The attacher requests
 * pages of records and returns this activity's adapter, so the adapter has to exist before the
 * attacher is used.
 */
package com.peldenia.chcmu.pages.child.user;

import android.support.v7.widget.IRecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.child.CourseRecordEntity;
import com.peldenia.chcmu.widgets.iRecyclerView.RecyclerAndEmptyView;

public class CourseRecordActivity extends TitleBarActivity {

    private RecyclerAndEmptyView emptyRecyclerView;
    private IRecyclerView recyclerView;
    /**
     * Package-private so that CourseRecordAttacher can return it from getAdapter.
     */
    CourseRecordAdapter adapter;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_course_record, null);
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("课程记录");

        initRecyclerView();
        // Runs after initRecyclerView so that the adapter and the attacher are both in place when
        // retry is called.
        emptyRecyclerView.retry();
    }

    private void initRecyclerView() {
        emptyRecyclerView = (RecyclerAndEmptyView) findViewById(R.id.healthy_pull_refresh_recyclerview);
        recyclerView = emptyRecyclerView.getRecyclerView();
        recyclerView.setHasFixedSize(false);
        recyclerView.buildDrawingCache(false);
        // Created before the attacher is set, because the attacher's getAdapter reads this field.
        adapter = new CourseRecordAdapter();
        emptyRecyclerView.setAttacher(new CourseRecordAttacher(this));
    }

    class CourseRecordAdapter extends BaseQuickAdapter {

        public CourseRecordAdapter() {
            super(R.layout.item_course_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Object data) {
            // Unchecked cast: every item must be a CourseRecordEntity, the element type that
            // CourseRecordAttacher declares.
            bindItem(helper, (CourseRecordEntity) data);
        }

        protected void bindItem(BaseViewHolder helper, CourseRecordEntity entity) {
            // Each row shows the record's title and date as text.
            helper.setText(R.id.tv_title, entity.getTitle());
            helper.setText(R.id.tv_date, entity.getDate());
        }
    }
}
