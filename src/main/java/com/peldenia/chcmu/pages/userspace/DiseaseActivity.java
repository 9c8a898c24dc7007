/*
 * Lets the user build a list of diseases by searching and tapping results, then passes that list
 * on. Selected diseases live in SelectedTagAdapter's list and appear as tags. Searches run through
 * SearchRunnable, which calls ConsultationServiceApi.searchDiseases. The right title button either
 * returns the list to the caller as the "diseases" extra with RESULT_OK, or, when opened from team
 * creation, forwards it with the team fields to CreateTeamSettingPriceActivity.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovia.widget.TagGroup;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ConsultationServiceApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.base.ViewFinder;
import com.peldenia.chcmu.entities.Disease;
import com.peldenia.chcmu.pages.team.CreateTeamSettingPriceActivity;
import com.peldenia.chcmu.utils.AppActivityManager;
import com.peldenia.utils.InputMethodUtils;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class DiseaseActivity extends TitleBarActivity {

    private TagGroup tagGroup;

    TagGroup.TagAdapter<Disease> tagAdapter;
    SearchResultAdapter resultAdapter;

    private ListView listView;
    Handler handler = new Handler();
    private TextWatcher mTextWatcher = new DiseaseSearchTextWatcher(this);

    private View selectedLayout;

    /**
     * 区分从哪个界面进入
     */
    public static final String TYPE_FROM = "TYPE_FROM";

    /**
     * 从创建团队进入
     */
    public static final int TYPE_FROM_TEAM = 1;


    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_disease, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("病种设置");
        // Team-creation mode registers this screen with AppActivityManager and labels the button
        // as a next step. A missing TYPE_FROM (default 0) or any other value gets the save label.
        if (getIntent().getIntExtra(TYPE_FROM, 0) == TYPE_FROM_TEAM) {
            AppActivityManager.getInstance().addActivity(this);
            setMyTextViewRight("下一步");
        } else {
            setMyTextViewRight("保存");
        }

        // Optional preselection. A null or empty list leaves the tag list empty.
        ArrayList<Disease> diseases = getIntent().getParcelableArrayListExtra("diseases");

        EditText editText = (EditText) findViewById(R.id.edit_disease_search);
        editText.addTextChangedListener(mTextWatcher);


        tagGroup = (TagGroup) findViewById(R.id.disease_group);
        selectedLayout = findViewById(R.id.lay_disease);
        tagGroup.setItemClickListener(new DiseaseTagRemoveListener(this));
        tagAdapter = new SelectedTagAdapter();
        tagGroup.setAdapter(tagAdapter);

        if (diseases != null && diseases.size() > 0) {
            tagAdapter.getList().addAll(diseases);
        }
        // Called even when nothing was added, so the tag group draws its starting state before the
        // tips visibility is set.
        tagAdapter.notifyDataSetChanged();
        updateSelectTips();


        // The search result panel and the clear icon both start hidden.
        findViewById(R.id.search_result).setVisibility(View.GONE);
        findViewById(R.id.image_delete).setVisibility(View.GONE);
        findViewById(R.id.image_delete).setOnClickListener(new ClearTextClickListener(this,editText));

        listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(resultAdapter = new SearchResultAdapter());
        listView.setOnItemClickListener(new DiseaseItemClickListener(this,editText));
        // An empty result list shows the no_data view instead.
        listView.setEmptyView(findViewById(R.id.no_data));
    }

    Observer<List<Disease>> observer = new DiseaseListSubscriber(this);

    /**
     * Static, so it holds no activity reference. It only reads diseases, so whatever changes that
     * list must call notifyDataSetChanged afterwards.
     */
    static class SearchResultAdapter extends BaseAdapter {

        final List<Disease> diseases = new ArrayList<Disease>();

        private SearchResultAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return getDisease(position);
        }

        @Override
        public int getCount() {
            return diseases.size();
        }

        public Disease getDisease(int position) {
            return diseases.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_disease_result_item, parent, false);
            }
            // The row layout's root must be a TextView for this cast to succeed.
            TextView textView = (TextView) convertView;
            textView.setText(getDisease(position).getName());
            return convertView;
        }
    }

    class SearchRunnable implements Runnable {

        /**
         * Gives DiseaseSearchSubscriber, which receives this runnable, a handle on the enclosing
         * activity.
         */
        final DiseaseActivity activity = DiseaseActivity.this;
        private final String code;

        SearchRunnable(String code) {
            this.code = code;
        }

        @Override
        public void run() {
            Log.d(getClass().getSimpleName(), "run()");
            // Hides the result panel before each new search. The code and the fixed "5" are passed
            // to the API unchanged.
            findViewById(R.id.search_result).setVisibility(View.GONE);
            ConsultationServiceApi.searchDiseases(code, "5").subscribe(new DiseaseSearchSubscriber(this));
        }
    }

    /**
     * A raw TagGroup.TagAdapter whose getList returns the live backing list. Callers add or remove
     * diseases directly and must then call notifyDataSetChanged.
     */
    public static class SelectedTagAdapter extends TagGroup.TagAdapter {

        private final List<Disease> list = new ArrayList<Disease>();

        @Override
        public Object getItem(int position) {
            return getDisease(position);
        }

        public Disease getDisease(int position) {
            return list.get(position);
        }

        @Override
        public List<Disease> getList() {
            return list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView2(int position, View convertView, TagGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_disease_item, parent, false);
            }
            TextView textView = ViewFinder.findView(convertView, R.id.text_disease);
            textView.setText(getDisease(position).getName());
            return convertView;
        }
    }

    @Override
    public void clickMyTextViewRight() {
        // An empty selection only shows a toast and keeps the user on this screen.
        if(tagAdapter.getList().size() == 0) {
            ToastUtils.makeText(getApplicationContext(), "请设置病种");
        }else {
            InputMethodUtils.hideSoftInputForFocus(this);
            if (getIntent().getIntExtra(TYPE_FROM, 0) == TYPE_FROM_TEAM) {
                Intent intent = new Intent(this, CreateTeamSettingPriceActivity.class);
                // team_type falls back to 1 when missing. The other team fields are passed through
                // as given, including null.
                intent.putExtra("team_type", getIntent().getIntExtra("team_type", 1));
                intent.putExtra("reqTeamName", getIntent().getStringExtra("reqTeamName"));
                intent.putExtra("reqTeamDes", getIntent().getStringExtra("reqTeamDes"));
                intent.putExtra("argTeamAvatar", getIntent().getStringExtra("argTeamAvatar"));
                // The selection is copied into a new ArrayList for the extra. This path starts the
                // next screen without finishing this one.
                intent.putExtra("diseases", new ArrayList<Disease>(tagAdapter.getList()));
                startActivity(intent);
            } else {
                // Returns the copy under "diseases" with RESULT_OK, which is the extra
                // ConsultationServiceSettingActivity reads back in onActivityResult.
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("diseases", new ArrayList<Disease>(tagAdapter.getList())));
                finish();
            }
        }
    }

    final void updateSelectTips() {
        // INVISIBLE rather than GONE keeps the space of the tips and the tag area in the layout
        // while nothing is selected.
        if (tagAdapter.getCount() > 0) {
            findViewById(R.id.text_select_tips).setVisibility(View.VISIBLE);
            selectedLayout.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.text_select_tips).setVisibility(View.INVISIBLE);
            selectedLayout.setVisibility(View.INVISIBLE);
        }
    }
}
