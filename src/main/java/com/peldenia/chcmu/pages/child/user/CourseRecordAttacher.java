/*
 * Supplies paged course records to CourseRecordActivity. Each request passes the current page
 * index and page size from PagedRecyclerPresenter, and getAdapter returns the activity's adapter.
 */
package com.peldenia.chcmu.pages.child.user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldenia.chcmu.api.ChildNotificationApi;
import com.peldenia.chcmu.entities.child.CourseRecordEntity;
import com.peldenia.chcmu.widgets.iRecyclerView.PagedRecyclerPresenter;

import java.util.List;

import rx.Observable;

/**
 * 课程记录列表
 */
class CourseRecordAttacher extends PagedRecyclerPresenter<CourseRecordEntity, List<CourseRecordEntity>> {
    final CourseRecordActivity activity;

    CourseRecordAttacher(CourseRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return activity.adapter;
    }

    @Override
    public Observable<List<CourseRecordEntity>> createObservable() {
        // Page index and page size come from the base presenter, so each call fetches only the
        // page it is currently on.
        return ChildNotificationApi.getCourseRecords(getPageIndex(), getPageSize());
    }
}
