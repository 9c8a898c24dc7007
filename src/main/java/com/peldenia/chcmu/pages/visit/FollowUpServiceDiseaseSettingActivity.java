/*
 * Lists the current user's follow-up disease templates and lets rows be deleted or blocked from
 * deletion. loadTemplates posts the list request and runs when the view is built and again on
 * every restart, for example after returning from the add screen opened by the right title-bar
 * icon. removeTemplate posts a delete request for one template id. The adapter renders the
 * activity's list and chooses each row's delete behaviour from the entity's hasfollowup flag.
 * setEmptyVisible switches between the empty-state layout and the list layout.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.FollowupDiseaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * [医生] 疾病列表*/
public class FollowUpServiceDiseaseSettingActivity extends TitleBarActivity {

    /**
     * setEmptyVisible always toggles these two as a pair, so exactly one of them is shown.
     */
    private LinearLayout emptyLayout, diseaseLayout;
    private ListView diseaseList;
    boolean hasChanged = false;
    List<FollowupDiseaseEntity> list;
    TemplateAdapter adapter;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_followup_service_disease_setting, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyActionBarTitle("随访病种设置");
        setMyImageViewRight(R.drawable.ic_common_add);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadTemplates();
    }

    @Override
    protected void initView() {
        super.initView();

        emptyLayout = (LinearLayout) findViewById(R.id.followup_disease_empty);
        diseaseLayout = (LinearLayout) findViewById(R.id.followup_disease);
        diseaseList = (ListView) findViewById(R.id.followup_disease_list);

        // Passed to the adapter, whose getView reads rows back through this same field.
        list = new ArrayList<>();
        adapter = new TemplateAdapter(list, this);
        diseaseList.setAdapter(adapter);

        loadTemplates();
    }

    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        // The list is reloaded in onRestart when the add screen returns.
        startActivity(new Intent(this, AddTemplateActivity.class));
    }

    final void loadTemplates() {
        // Posts the "mytemplatelist" action with no parameters to the template endpoint; the type
        // token supplies the response type, and the handler gets this activity.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/template", "mytemplatelist", null, new FollowupDiseaseListTypeToken(this).getType(),
           new DiseaseListResponseHandler(this));
    }

    final void removeTemplate(String tid) {
        // Only the template id is sent, as "tid", to the same template endpoint under the
        // "removetemplate" action.
        Map<String, String> params = new HashMap<>();
        params.put("tid", tid);

        /**[医生]删除随访模板*/
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/template", "removetemplate", params, new DeleteResponseTypeToken(this).getType(),
                new DiseaseDeleteResponseHandler(this));
    }

    final void setEmptyVisible(boolean visible) {
        if (visible) {
            emptyLayout.setVisibility(View.VISIBLE);
            diseaseLayout.setVisibility(View.GONE);
        } else {
            diseaseLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    class TemplateAdapter extends BaseListAdapter<FollowupDiseaseEntity> {
        final FollowUpServiceDiseaseSettingActivity activity = FollowUpServiceDiseaseSettingActivity.this;

        protected TemplateAdapter(List<FollowupDiseaseEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.followuo_service_disese_item, parent, false);
            }

            View line = convertView.findViewById(R.id.activity_followup_service_disease_line);
            ImageView deleteButton = (ImageView) convertView.findViewById(R.id.disease_delete);
            TextView fromServiceDisese2Text = (TextView) convertView.findViewById(R.id.get_text_from_service);
            FollowupDiseaseEntity entity = FollowUpServiceDiseaseSettingActivity.this.list.get(position);
            fromServiceDisese2Text.setText(entity.getName());
            // Hides the divider under the final row only; with 3 items, position 2 gives 2 + 1 ==
            // 3, so its line is INVISIBLE while rows 0 and 1 keep theirs. INVISIBLE keeps the
            // line's space, so row heights stay equal.
            if (position + 1 == FollowUpServiceDiseaseSettingActivity.this.list.size()) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // A value of "0" wires the real delete listener with this entity, and "1" wires the
            // blocked listener. Putting the literal first means a null flag simply matches neither
            // branch.
            if ("0".equals(entity.getHasfollowup())) {
                deleteButton.setOnClickListener(new DiseaseDeleteClickListener(this, entity));
            } else if ("1".equals(entity.getHasfollowup())) {
                deleteButton.setOnClickListener(new DiseaseDeleteBlockedListener(this));
            }

            return convertView;
        }
    }
}
