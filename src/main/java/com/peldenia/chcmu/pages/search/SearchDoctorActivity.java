/*
 * Search screen where the user types a term or picks a past one, which is handed back to the
 * launching activity as a RESULT_OK intent under EXTRA_CODE. The listener classes in this package
 * hold the activity and work directly on its package-private fields: the edit text, the adapter,
 * historyList, the shared DAO and the clear-history link. loadHistory and filterHistory fill
 * historyList synchronously, then post a message so HistoryHandler copies up to 10 entries into
 * the adapter. New terms are saved on a separate thread through saveHistory.
 */
package com.peldenia.chcmu.pages.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrivia.base.utils.TintUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.db.SearchHistoryDao;
import com.peldenia.chcmu.entities.DoctorSearchHistoryEntity;
import com.peldenia.chcmu.utils.ModuleManager;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorActivity extends TitleBarActivity {

    /**
     * Read in initParam as optional prefill text and reused as the key of the returned result.
     */
    public static final String EXTRA_CODE = "code";

    EditText searchEditText;
    TextView clearHistoryView;
    ImageView clearInputButton;
    private LinearLayout historyFooterView;
    private ListView searchList;
    SearchHistoryAdapter historyAdapter;
    private TextView searchText;
    /**
     * Full query result from the DAO; HistoryHandler shows only a capped copy of it.
     */
    final List<DoctorSearchHistoryEntity> historyList = new ArrayList<>();
    /**
     * Created lazily by whichever of loadHistory, filterHistory, SaveHistoryTask or the clear
     * listener runs first; the save task uses it from a worker thread.
     */
    SearchHistoryDao historyDao;

    private String code = "";

    /**
     * The no-argument Handler constructor binds to the looper of the thread building the activity,
     * so history updates reach the views on that thread.
     */
    private Handler handler = new HistoryHandler(this);

    /*清除历史记录*/
    private final View.OnClickListener clearHistoryListener
            = new ClearHistoryClickListener(this);

    /*清除当前编辑框内容*/
    private final View.OnClickListener clearTextListener = new ClearTextClickListener(this);

    /*点击搜索按钮*/
    private final View.OnClickListener searchListener = new SearchClickListener(this);

    /*输入框文本变化监听*/
    private final TextWatcher mTextWatcher = new SearchTextWatcher(this);

    /*历史列表点击监听*/
    private final AdapterView.OnItemClickListener mItemClickListener
            = new HistoryItemClickListener(this);

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.search_activity, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadHistory();
    }

    @Override
    protected void initParam() {
        super.initParam();
        ModuleManager.getInstance().register(this);
        // Overwrites the empty default and is null when the extra is absent; the TextUtils.isEmpty
        // check in initView covers both.
        code = getIntent().getStringExtra(EXTRA_CODE);
    }

    @Override
    protected void initView() {
        super.initView();
        // The shared title bar is hidden because this layout has its own back button and search
        // box.
        getMyActionBarView().setVisibility(View.GONE);
        findViewById(R.id.discover_back).setOnClickListener(new BackClickListener(this));
        searchText = (TextView) findViewById(R.id.search_text);
        historyFooterView = (LinearLayout) LinearLayout
                .inflate(this, R.layout.discover_search_history_list_foot, null);
        searchList = (ListView) findViewById(R.id.search_list);
        searchEditText = (EditText) findViewById(R.id.discover_search_content);
        clearInputButton = (ImageView) findViewById(R.id.discover_search_delete);
        Drawable drawable = TintUtils.tint(
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_search_delete, getTheme()),
                ColorStateList.valueOf(ResourcesCompat.getColor(getResources(), R.color.theme_color, getTheme())));
        clearInputButton.setImageDrawable(drawable);
        // The footer is added before setAdapter, which older ListView versions require, and it
        // takes a row position for item clicks.
        searchList.addFooterView(historyFooterView);
        historyAdapter = new SearchHistoryAdapter(new ArrayList<DoctorSearchHistoryEntity>(), this);
        searchList.setAdapter(historyAdapter);
        clearHistoryView = (TextView) historyFooterView.findViewById(R.id.tv_clear_search_history);

        // The watcher is attached before the prefill below, so setting code fires it like typed
        // input.
        searchEditText.addTextChangedListener(mTextWatcher);
        clearInputButton.setOnClickListener(clearTextListener);
        clearHistoryView.setOnClickListener(clearHistoryListener);

        searchText.setOnClickListener(searchListener);

        searchList.setOnItemClickListener(mItemClickListener);

        if(!TextUtils.isEmpty(code)){
            searchEditText.setText(code);
            searchEditText.setSelection(code.length());
        }
    }

    /**
     * Fire-and-forget: nothing is posted back, so a save does not refresh the visible list.
     */
    final void saveHistory(DoctorSearchHistoryEntity entity) {
        new Thread(new SaveHistoryTask(this, entity)).start();
    }

    final void loadHistory() {
        historyList.clear();
        if (historyDao == null) {
            historyDao = new SearchHistoryDao(this);
        }
        // The DAO is opened and read on the calling thread; only the adapter update goes through
        // the handler.
        historyDao.open();
        historyList.addAll(historyDao.getAll());
        // HistoryHandler ignores the message code and checks historyList itself, so 0 and 1 behave
        // the same.
        if (historyList.size() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending history messages so HistoryHandler does not touch views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 加载搜索结果
     */
    final void filterHistory(String text) {
        // Same flow as loadHistory, but the list holds only the entries searchByHistory matches
        // for the given text.
        historyList.clear();
        if (historyDao == null) {
            historyDao = new SearchHistoryDao(this);
        }
        historyDao.open();
        historyList.addAll(historyDao.searchByHistory(text));
        if (historyList.size() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The parameter shadows the code field, which is left unchanged.
     */
    final void setResultAndFinish(String code) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CODE, code);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    static class SearchHistoryAdapter extends BaseListAdapter<DoctorSearchHistoryEntity> {
        public SearchHistoryAdapter(List<DoctorSearchHistoryEntity> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only when none is passed in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.discover_search_history_list_item, parent, false);
            }
            TextView historyText = (TextView) obtainViewFromViewHolder(convertView, R.id.search_history);
            final DoctorSearchHistoryEntity item = getItem(position) != null ? getItem(position) : null;
            if (item != null) {
                historyText.setText(item.getHistory());
            }

            return convertView;
        }

    }

}
