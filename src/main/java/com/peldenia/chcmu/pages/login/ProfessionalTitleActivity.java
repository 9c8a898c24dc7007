/*
 * Shows professional titles fetched from UserApi.getProfessionalTitles, which arrive as groups (a
 * list of lists). The outer ListView has one row per group, and each row is a ListLinearLayout
 * that lays out that group's titles through ProfessionalTitleItemAdapter. Clicks on a title go to
 * ProfessionalTitleSelectListener. INTENT_PROVIDER and RESULT_DISPATCHER_PROVIDER expose the
 * screen for launch-for-result use, with a ProfessionalTitle result type.
 */
package com.peldenia.chcmu.pages.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrivia.activityresult.IActivityIntentProvider;
import com.norrivia.activityresult.IActivityResultDispatcherProvider;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.UserApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.ProfessionalTitle;
import com.peldenia.chcmu.widgets.ListLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ProfessionalTitleActivity extends TitleBarActivity {
    private static final String RESULT_KEY = "result";

    public static final IActivityIntentProvider<Void> INTENT_PROVIDER = new ProfessionalTitleIntentProvider();

    public static final IActivityResultDispatcherProvider<ProfessionalTitle, Void, Void> RESULT_DISPATCHER_PROVIDER = new ProfessionalTitleResultProvider();

    private ListView mListView;

    /**
     * Field initializers run in the order they are written, so this listener is already set when
     * groupAdapter is built further down.
     */
    private ListLinearLayout.OnItemClickListener itemClickListener = new ProfessionalTitleSelectListener(this);

    @Override
    protected View setMyContentView() {
        // The ListView is created here rather than inflated, and initView uses it, so it depends
        // on this method having run first.
        mListView = new ListView(this);
        mListView.setDivider(getResources().getDrawable(R.drawable.bg_line_part));
        return mListView;
    }

    @Override
    protected void initParam() {
        super.initParam();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("职务列表");
        mListView.setAdapter(groupAdapter);
        // No schedulers are set here, so the threads used depend on the Observable that
        // getProfessionalTitles returns.
        UserApi.getProfessionalTitles().subscribe(titleObserver);
    }

    /**
     * Instance fields are set when the object is constructed, so titleObserver exists before
     * initView subscribes it.
     */
    private final ApiResponseObserver<List<List<ProfessionalTitle>>> titleObserver = new ProfessionalTitleSubscriber(ProfessionalTitleActivity.this);

    ProfessionalTitleGroupAdapter groupAdapter = new ProfessionalTitleGroupAdapter(itemClickListener);

    static class ProfessionalTitleGroupAdapter extends BaseAdapter {
        /**
         * Each inner list is one group and becomes one row of the outer ListView.
         */
        final ArrayList<List<ProfessionalTitle>> list = new ArrayList<List<ProfessionalTitle>>();

        @Override
        public Object getItem(int i) {
            return getGroup(i);
        }

        private final ListLinearLayout.OnItemClickListener itemClickListener;

        ProfessionalTitleGroupAdapter(ListLinearLayout.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public List<ProfessionalTitle> getGroup(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            final ListLinearLayout v;
            // A new row gets its own item adapter and the shared click listener once; a recycled
            // row keeps both.
            if (convertView == null) {
                v = (ListLinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_professional_title_item, parent, false);
                v.setAdapter(new ProfessionalTitleItemAdapter());
                v.setItemClick(itemClickListener);
            } else {
                v = (ListLinearLayout) convertView;
            }
            // Clearing before adding stops a recycled row from showing titles left over from the
            // group it last displayed.
            v.getAdapter().getList().clear();
            v.getAdapter().getList().addAll(list.get(i));
            v.getAdapter().notifyDataSetChanged();
            return v;
        }
    }

    static class ProfessionalTitleItemAdapter extends ListLinearLayout.TitleAdapter {
        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_professional_title_item_item, parent, false);
            }
            TextView v = (TextView) convertView;
            // Each cell shows the name of the title at that position in the row's group.
            v.setText(getItemTitle(i).getName());
            return v;
        }
    }
}
