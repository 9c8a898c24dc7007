/*
 * Lists a hospital's departments as expandable rows. onCreate requires a non-empty hospital id in
 * the intent and subscribes resonseObserver to UserApi.getDepartments. The observer, the selection
 * listener and the click listeners are separate classes that receive this activity or a view
 * holder. Each row's GridView of child departments is filled from its own ChildAdapter when the
 * Department is marked selected. INTENT_PROVIDER and RESULT_DISPATCHER_PROVIDER are the static
 * hooks for launching this screen and reading its Department result.
 */
package com.peldenia.chcmu.pages.register;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrivia.activityresult.IActivityIntentProvider;
import com.norrivia.activityresult.IActivityResultDispatcherProvider;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.UserApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.Department;

import dt.peldenia.com.basemodule.view.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室列表绑定.
 */

public class DepartmentActivity extends TitleBarActivity {
    /**
     * Created with the activity, so it exists before onCreate subscribes it to the department
     * request.
     */
    private ApiResponseObserver<List<Department>> resonseObserver = new DepartmentListSubscriber(this);
    public static final String HOSPITAL_ID_KEY = "hospitalId";
    public static final String RESULT_KEY = "entity";

    public static final IActivityIntentProvider<String> INTENT_PROVIDER = new DepartmentIntentProvider();
    public static final IActivityResultDispatcherProvider<Department, Void, Void>
            RESULT_DISPATCHER_PROVIDER = new DepartmentResultProvider();

    /**
     * Callbacks that the row click listener and the grid click listener are both constructed with.
     */
    static interface DepartmentSelectListener {
        void onDepartmentSelected(Department parent);

        void onPositionClicked(int position);
    }

    /**
     * Must stay declared above adapter: Java runs field initializers in declaration order, and the
     * adapter captures this listener when it is built.
     */
    private final DepartmentSelectListener listener = new DepartmentSelectionListener(this);

    static class ChildAdapter extends BaseAdapter {
        /**
         * A list owned by the adapter that bind clears and refills in place through getChildren.
         */
        private final List<Department> children = new ArrayList<>();

        private ChildAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return getChild(position);
        }

        public List<Department> getChildren() {
            return children;
        }

        @Override
        public int getCount() {
            return children.size();
        }

        public Department getChild(int position) {
            return children.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they do not stay stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates with the parent for layout params but without attaching, and reuses
            // recycled cells as they are.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_department_item_child_item, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.title);
            name.setText(getChild(position).getName());
            return convertView;
        }

    }


    final DepartmentAdapter adapter = new DepartmentAdapter(listener);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String hospitalId = getIntent().getStringExtra(HOSPITAL_ID_KEY);
        // The check runs before super.onCreate, so a missing or empty id throws before any view
        // setup.
        if (TextUtils.isEmpty(hospitalId)) {
            throw new NullPointerException("hospitalId can not be null");
        }
        super.onCreate(savedInstanceState);
        UserApi.getDepartments(hospitalId).subscribe(resonseObserver);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("科室");
        final RecyclerView view = (RecyclerView) findViewById(R.id.recyclerview);
        view.setLayoutManager(new LinearLayoutManager(null));
        // Rows change height when their child grid is shown or hidden, so the size is not declared
        // fixed.
        view.setHasFixedSize(false);
        view.setAdapter(adapter);
    }


    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.layout_department, getMyRootView(), false);
    }


    static class DepartmentViewHolder extends BaseViewHolder {

        /**
         * Each holder owns its own ChildAdapter and reuses it for every department it is bound to.
         */
        final ChildAdapter childAdapter = new ChildAdapter();
        private final TextView mTitleTextView;
        private final ImageView arrowView;
        private final GridView childGrid;

        DepartmentViewHolder(View itemView, DepartmentSelectListener listener) {
            super(itemView);
            itemView.setOnClickListener(new DepartmentItemClickListener(this, listener));
            mTitleTextView = (TextView) itemView.findViewById(R.id.title);
            arrowView = (ImageView) itemView.findViewById(R.id.arrow);
            childGrid = (GridView) itemView.findViewById(R.id.gridlayout);
            childGrid.setAdapter(childAdapter);
            childGrid.setOnItemClickListener(new DepartmentItemClickListener2(this, listener));
        }

        public void bind(Department bean, int position) {
            // Stores the position on the holder, which both click listeners were constructed with.
            this.position = position;
            mTitleTextView.setText(bean.getName());
            // Selected departments show the grid with the arrow turned 180 degrees; others hide it
            // and reset the arrow to 0.
            if (bean.isSelected()) {
                arrowView.setRotation(180);
                childGrid.setVisibility(View.VISIBLE);
            } else {
                arrowView.setRotation(0);
                childGrid.setVisibility(View.GONE);
            }
            // Only a selected department refills the grid; a hidden grid keeps its previous
            // children until it is shown and refilled here.
            if (bean.isSelected()) {
                childAdapter.getChildren().clear();
                childAdapter.getChildren().addAll(bean.getChildren());
                childAdapter.notifyDataSetChanged();
                // request gridview to layout
                childGrid.requestLayout();
            }

        }

        @Override
        public void onBind(Object object, int position) {
            // onBind receives an Object, so the cast requires every item bound here to be a
            // Department.
            this.bind((Department) object, position);
        }

        int position;

    }

    static class DepartmentAdapter extends dt.peldenia.com.basemodule.view.recycler.BaseAdapter<Department> {
        private final DepartmentSelectListener listener;

        private DepartmentAdapter(DepartmentSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public BaseViewHolder<Department> onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_department_item, parent, false);
            // Every row shares the activity's listener, and the expanded state is read from each
            // Department's isSelected rather than kept in holders.
            return new DepartmentViewHolder(view, listener);
        }

    }


}
