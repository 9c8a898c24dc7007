/*
 * Lets the user pick a disease to add a follow-up template for. Diseases of one department are
 * loaded through requestDiseaseList into a ListView, starting with the department in the doctor
 * info from UserManager. A slide-in filter panel lists department types so another can be chosen.
 * A search mode swaps the header for a search box whose edits go to SearchTextWatcher. Server
 * replies go to handler classes built with this activity, and the package-private members are what
 * those classes can reach.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.visit.DeptTypeItemEntity;
import com.peldenia.chcmu.entities.visit.DiseaseItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTemplateActivity extends TitleBarActivity implements View.OnClickListener {
    private static final int MAX_LENGTH = 256;
    /**
     * Read once in initView; its department type id and name seed deptTypeId and deptName.
     */
    DocMainInfoEntity doctorInfo;

    private TextView  text_title;
    TextView          text_tips;
    private TextView  tips2Text;
    private TextView  addTemplateText;
    private ListView  listView;
    private View      emptyView;
    private EditText  searchEdit;
    View              searchDeleteView;//删除搜索词按钮
    private View      emojiView;
    private View      lay_content;
    private View      defaultHeadView;
    private View      searchView;
    private TextView  cancelText;
    private TextView  confirmText;
    private TextView  typeText;
    private ListView  filterListView;
    private List<DiseaseItemEntity> diseaseList;
    private DiseaseListAdapter diseaseAdapter;

    /**
     * Starts empty. DeptTypeAdapter reads it on every count and row request, so the filter list
     * reflects its contents at the moment it is drawn.
     */
    List<DeptTypeItemEntity> deptTypes = new ArrayList<>();
    RelativeLayout    filterView;
    /**
     * The department currently shown. showDefaultHead reloads from these two fields, so leaving
     * search brings back whichever department they hold at that moment.
     */
    String deptTypeId;
    String deptName;

    /**
     * Built at construction with this activity and attached to the search box in initView. Every
     * edit reaches it, including the clears done in code.
     */
    private TextWatcher mTextWatcher = new SearchTextWatcher(this);

    @Override
    protected View setMyContentView() {
        return this.getLayoutInflater().inflate(R.layout.add_template_activity, null);
    }

    @Override
    protected View setMyActionBarView() {
        return this.getLayoutInflater().inflate(R.layout.add_template_actionbar, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("添加模板");
        // The back arrow has its own listener; the other three header views route to onClick
        // below.
        findViewById(R.id.image_left).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.view_right).setOnClickListener(this);
        findViewById(R.id.view_right_aside).setOnClickListener(this);
        findViewById(R.id.image_left_1).setOnClickListener(this);

        defaultHeadView = findViewById(R.id.lay_deafult_head);
        searchView = findViewById(R.id.lay_search);
        searchDeleteView=findViewById(R.id.discover_search_delete);
        searchDeleteView.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.discover_search_content);
        searchEdit.setHint("请输入病种名称");
        searchEdit.addTextChangedListener(mTextWatcher);

        listView = (ListView) findViewById(R.id.list_view);
        lay_content = findViewById(R.id.lay_content);
        emptyView = findViewById(R.id.lay_empty);
        emojiView = findViewById(R.id.img_emoji);
        text_title = (TextView) findViewById(R.id.text_title);
        text_tips = (TextView) findViewById(R.id.text_tips);
        tips2Text = (TextView) findViewById(R.id.text_tips2);
        addTemplateText = (TextView) findViewById(R.id.text_add_template);
        addTemplateText.setOnClickListener(new OpenNewTemplateListener(this));

        doctorInfo = UserManager.getInstance().getDocMainInfo();
        // The filter panel is built and added to the root view, and the department types are
        // requested, before the doctor's own department is loaded. doctorInfo must be non-null
        // here because its getters are called directly.
        initFilterView();
        requestDeptTypes();
        deptTypeId = doctorInfo.getDepttypeid();
        deptName = doctorInfo.getDeptname();
        showDepartment(deptTypeId,deptName);
    }

    /**
     * Asks for the department's diseases with an empty name and sets the title at once. The list
     * itself changes only when the reply arrives.
     */
    final void showDepartment(String deptTypeId,String deptName){
        requestDiseaseList("",deptTypeId);
        text_title.setText("科室："+deptName);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Ids not listed in this switch are ignored.
        switch (v.getId()){
            case R.id.view_right://科室筛选
                showFilter();
                break;
            case R.id.view_right_aside://搜索
                showSearch();
                break;
            case R.id.discover_search_delete:
                // Clearing the text counts as an edit, so the search watcher sees it as well.
                searchEdit.setText("");
                break;
            case R.id.image_left_1://返回
                // Leaves search mode by restoring the default header and hiding the keyboard.
                showDefaultHead();
                hideKeyboard();
                break;
        }
    }

    /**
     * Uses the search box's window token, which belongs to the window the keyboard was opened for.
     * Nothing is done when the input method manager is not active.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEdit.getApplicationWindowToken(), 0);
        }
    }
    /**
     * The box takes focus first because showSoftInput acts on the view that holds input focus;
     * flags of 0 request a plain show.
     */
    private void showKeyboard(EditText searchEdit) {
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            }
        }
    }

    /**
     * Both keys are always sent, even when they are empty. The reply is parsed with the type from
     * DiseaseListType and given to DiseaseListHandler.
     */
    final void requestDiseaseList(String diseaseName, String deptTypeId){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", diseaseName);
        params.put("deptid",deptTypeId);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/template", "diseaselist", params, new DiseaseListType(this).getType(), new DiseaseListHandler(this));
    }

    /**
     * Posts an empty parameter map to the tool endpoint; DeptListHandler receives the parsed
     * reply.
     */
    private void requestDeptTypes() {
        Map<String, Object> params = new HashMap<String, Object>();
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/tool", "dlevelonedepttype", params, new DeptListType(this).getType(), new DeptListHandler(this));
    }

    /**
     * A null or empty result shows the empty view and leaves the old list and adapter in place.
     * Otherwise the given list is kept by reference and a new adapter replaces the old one. For
     * example, a result of three diseases shows the content layout with three rows.
     */
    final void showDiseaseList(List<DiseaseItemEntity> diseaseList){
        if(diseaseList != null && diseaseList.size() >0){
            showContent();
            this.diseaseList = diseaseList;
            diseaseAdapter = new DiseaseListAdapter(this.diseaseList, this);
            listView.setAdapter(diseaseAdapter);
        }else{
            showEmpty();
        }
    }

    /**
     * The content and empty views are kept mutually exclusive, so exactly one of them is visible
     * after either call.
     */
    final void showContent(){
        lay_content.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    final void showEmpty(){
        lay_content.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the results before restoring the header so that search rows do not linger until the
     * new reply arrives. It then re-requests the current department and centres the tips.
     */
    private void showDefaultHead(){//默认首页
        clearSearchResults();
        emojiView.setVisibility(View.VISIBLE);
        defaultHeadView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        text_tips.setText(getResources().getText(R.string.add_template_tips));
        text_title.setVisibility(View.VISIBLE);
        tips2Text.setVisibility(View.VISIBLE);
        showDepartment(deptTypeId,deptName);
        text_tips.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Enters search mode with an empty list. The empty view shows until a search reply arrives,
     * the title and second tip are hidden, and the tips text becomes a single space. The box is
     * then cleared and given the keyboard.
     */
    private void showSearch(){//显示搜索布局
        clearSearchResults();
        searchDeleteView.setVisibility(View.INVISIBLE);
        showEmpty();
        emojiView.setVisibility(View.GONE);
        defaultHeadView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        text_tips.setText(" ");
        tips2Text.setVisibility(View.INVISIBLE);
        text_title.setVisibility(View.GONE);
        searchEdit.setText("");
        showKeyboard(searchEdit);
        text_tips.setGravity(Gravity.LEFT);
    }

    /**
     * Clears the list in place, which empties the same list object that was passed to
     * showDiseaseList. It then notifies the adapter so the ListView redraws with no rows. Both
     * null checks cover the state before any non-empty result has arrived.
     */
    private void clearSearchResults() {
        if (diseaseList != null) {
            diseaseList.clear();
        }
        if (diseaseAdapter != null) {
            diseaseAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rows come from BaseListAdapter's data list. Recycled views are reused, and their child views
     * are fetched through obtainViewFromViewHolder.
     */
    class DiseaseListAdapter extends BaseListAdapter<DiseaseItemEntity> {
        final AddTemplateActivity activity = AddTemplateActivity.this;
        protected DiseaseListAdapter(List<DiseaseItemEntity> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.add_template_item,parent,false);
            }
            TextView textName = obtainViewFromViewHolder(convertView, R.id.text_name);
            TextView textDesc = obtainViewFromViewHolder(convertView, R.id.text_desc);
            final DiseaseItemEntity entity = getDataList().get(position);

            textName.setText(entity.getName());
            textDesc.setText(entity.getDesc());
            // A new listener is set on every bind, so a recycled row never keeps the previous
            // row's disease.
            convertView.setOnClickListener(new DiseaseItemClickListener(this, entity));
            return convertView;
        }
    }

    /**
     * Built once. The panel is inflated, hidden and appended to the root view so it can later be
     * animated over the content. Its cancel area, cancel text and confirm text each get their own
     * listener class.
     */
    private void initFilterView() {
        filterView = (RelativeLayout) getLayoutInflater().inflate(R.layout.patient_patient_filter, null);
        cancelText = (TextView) filterView.findViewById(R.id.textView_cancel);
        confirmText = (TextView) filterView.findViewById(R.id.textView_confirm);
        typeText = (TextView) filterView.findViewById(R.id.text_type);
        filterListView = (ListView) filterView.findViewById(R.id.listView);

        typeText.setText(" ");
        filterView.setVisibility(View.GONE);
        this.getMyRootView().addView(filterView);

        filterView.findViewById(R.id.lay_cancle).setOnClickListener(new CloseSearchListener(this));
        cancelText.setOnClickListener(new CancelClickListener(this));
        confirmText.setOnClickListener(new DeptSelectListener(this));
    }
    /**
     * Only starts the slide-out animation and does not change the panel's visibility here; the
     * animation's callbacks go to FadeOutListener.
     */
    final void hideFilter(){
        Animation animation = AnimationUtils.loadAnimation(AddTemplateActivity.this,R.anim.filter_right_out);
        animation.setAnimationListener(new FadeOutListener(this));
        filterView.startAnimation(animation);
    }

    /**
     * Starts the slide-in animation with FadeInListener and sets a fresh DeptTypeAdapter, so the
     * list is rebuilt from deptTypes each time the panel opens.
     */
    private void showFilter(){
        Animation mAnim = AnimationUtils.loadAnimation(AddTemplateActivity.this, R.anim.filter_right_in);
        mAnim.setAnimationListener(new FadeInListener(this));
        filterView.startAnimation(mAnim);
        DeptTypeAdapter adapter = new DeptTypeAdapter();
        filterListView.setAdapter(adapter);
    }

    private List<DeptTypeItemEntity> getDeptTypes() {
        return deptTypes;
    }

    /**
     * The count and the items come from deptTypes on each call, and the item id is the position.
     * The three view fields are overwritten on every getView, so they hold only the views of the
     * last bound row.
     */
    class DeptTypeAdapter extends BaseAdapter {
        final AddTemplateActivity activity = AddTemplateActivity.this;
        private RelativeLayout itemBg;
        private TextView tagNameText;
        private TextView tagNumText;

        private DeptTypeAdapter() {}

        @Override
        public int getCount() {
            return getDeptTypes().size();
        }

        @Override
        public Object getItem(int position) {
            return getDeptTypes().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent, so the layout's root parameters are not resolved
                // against the list.
                convertView = getLayoutInflater().inflate(R.layout.patient_tag_list_item, null);
            }

            itemBg = (RelativeLayout) convertView.findViewById(R.id.bg);
            tagNameText = (TextView) convertView.findViewById(R.id.textView_tag);
            tagNumText = (TextView) convertView.findViewById(R.id.textView_number);

            final DeptTypeItemEntity entity = getDeptTypes().get(position);
            tagNameText.setText(entity.getName());
            // The count is wrapped in brackets, so a count of 12 is shown as "(12)".
            tagNumText.setText("(" + entity.getNum() + ")");

            // Each bind sets a new listener tied to this row's department entity.
            convertView.setOnClickListener(new DeptItemClickListener(this, entity));

            return convertView;
        }
    }

}
