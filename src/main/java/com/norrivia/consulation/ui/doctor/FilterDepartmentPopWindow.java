/*
 * Full-screen popup that filters doctors by department using two lists: the left list holds one
 * view model per top-level department, and the right list holds the children of the selected one.
 * The constructor loads departments from DoctorDao on an IO thread and wraps each in a
 * DepartmentViewModel. On the main thread it selects the first department and fills both lists.
 * Tapping a left row moves the selection flag to that row, clears the child list and refills it
 * through onCurrentSelectChanged. Taps on child rows go straight to the listener passed in.
 */
package com.norrivia.consulation.ui.doctor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.DoctorDao;
import com.norrivia.consulation.entities.Department;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FilterDepartmentPopWindow extends PopupWindow {
    DepartmentFilterAdapter adapter = new DepartmentFilterAdapter();
    DepartmentFilterChildAdapter childAdapter = new DepartmentFilterChildAdapter();

    /**
     * The view model whose flag is currently true; it stays null until departments load, and also
     * when the loaded list is empty.
     */
    DepartmentViewModel mCurrentSelect;

    public FilterDepartmentPopWindow(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(
                R.layout.layout_doctor_filter_department, null));
        // ARGB backdrop with roughly half alpha, dimming what lies behind the popup.
        setBackgroundDrawable(new ColorDrawable(0x7F000000));
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The old flag is cleared first, so only one left row shows as selected.
                if (mCurrentSelect != null) {
                    mCurrentSelect.setSelected(false);
                }
                DepartmentViewModel viewModel =
                        (DepartmentViewModel) parent.getAdapter().getItem(position);
                mCurrentSelect = viewModel;
                mCurrentSelect.setSelected(true);
                ((DepartmentFilterAdapter) parent.getAdapter()).notifyDataSetChanged();

                // Needed because onCurrentSelectChanged only appends; without this, children of
                // earlier selections would pile up.
                childAdapter.getData().clear();
                onCurrentSelectChanged();
            }
        });

        ListView listViewChild = (ListView) findViewById(R.id.list_view_1);
        listViewChild.setAdapter(childAdapter);
        listViewChild.setOnItemClickListener(onItemClickListener);
        setWidth(AbsListView.LayoutParams.MATCH_PARENT);
        setHeight(AbsListView.LayoutParams.MATCH_PARENT);

        // concatMap splits the list into single departments, map wraps each one, and toList
        // gathers them again, so onNext receives one list in the original order.
        DoctorDao.getDepartments()
                .concatMap(new Func1<List<Department>, Observable<Department>>() {
                    @Override
                    public Observable<Department> call(List<Department> departments) {
                        return Observable.from(departments);
                    }
                })
                .map(new Func1<Department, DepartmentViewModel>() {
                    @Override
                    public DepartmentViewModel call(Department department) {
                        return new DepartmentViewModel(department);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResonseObserver<List<DepartmentViewModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<DepartmentViewModel> departmentViewModels) {
                        if (departmentViewModels != null) {
                            // The first department is preselected, so the child list shows its
                            // children without a tap.
                            if (departmentViewModels.size() > 0) {
                                mCurrentSelect = departmentViewModels.get(0);
                                mCurrentSelect.setSelected(true);
                            }
                            adapter.getData().addAll(departmentViewModels);
                            adapter.notifyDataSetChanged();
                            onCurrentSelectChanged();
                        }

                    }
                });
    }

    /**
     * Appends the selected department's children and refreshes the list; it relies on the child
     * list being empty or cleared beforehand.
     */
    final void onCurrentSelectChanged() {
        // 科室列表为空时没有选中项
        if (mCurrentSelect == null) {
            return;
        }
        childAdapter.getData().addAll(mCurrentSelect.getDepartment().getChildren());
        childAdapter.notifyDataSetChanged();
    }

    /**
     * Searches the popup's content view, so it only works after setContentView has run.
     */
    private View findViewById(@IdRes int viewId) {
        return getContentView().findViewById(viewId);
    }
}
