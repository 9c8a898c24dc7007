/*
 * Shows one date's timetable as a vertical list and acts as the view of its presenter.
 * onCreateView reads the date from its arguments, builds the list and adapter, then asks the
 * presenter to load; the presenter later calls showItems with the flattened rows.
 */
package com.peldenia.chcmu.pages.curriculum;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrivia.base.ui.BaseFragment;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.curriculum.CurriculumItemBean;
import com.peldenia.chcmu.pages.curriculum.a.CurriculumAdapter;
import com.peldenia.chcmu.pages.curriculum.b.CurriculumPresenter;
import com.peldenia.chcmu.pages.curriculum.b.CurriculumView;
import com.peldenia.chcmu.pages.curriculum.c.CurriculumPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class CurriculumFragment extends BaseFragment implements CurriculumView {
    /**
     * Argument key under which DatePagerAdapter stores the page's date string.
     */
    public static final String DATE_KEY = "date";
    private RecyclerView recyclerView;
    private CurriculumPresenter presenter;
    private CurriculumAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curriculum, container, false);
        // initParams must run before loadData so the presenter has its date, and initView must
        // too, so the adapter exists when showItems is called.
        initParams();
        initView(view);
        presenter.loadData();
        return view;
    }

    private void initParams() {
        presenter = new CurriculumPresenterImpl(this);
        Bundle bundle = getArguments();
        // A missing bundle or an empty or null date fails fast with an AssertionError instead of
        // loading with the presenter's default empty date.
        if(bundle == null || TextUtils.isEmpty(bundle.getString(DATE_KEY)))
            throw new AssertionError("must send date");
        presenter.setDate(bundle.getString(DATE_KEY));
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_curriculum);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new CurriculumAdapter(new ArrayList<CurriculumItemBean>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showItems(List<CurriculumItemBean> itemBeans) {
        adapter.setNewData(itemBeans);
        adapter.notifyDataSetChanged();
    }
}
