/*
 * Builds an editor from the PatientHealthInfo passed in the intent: one inflated row per non-null
 * PatientBasicInfoItem, with one CheckBox per tag and a free-text field. Each row's widgets are
 * kept in an ItemViews in itemViewsList. TagCheckedListener applies the exclusion rules as boxes
 * are checked. The toolbar's save action reads every ItemViews back into a PatientHealthForm,
 * routing each row to a form field by its item code. It then sends the form through PatientDao
 * and, once a response arrives, returns RESULT_OK and closes.
 */
package com.norrivia.consulation.ui.patient;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.PatientDao;
import com.norrivia.consulation.entities.patient.PatientBasicInfoItem;
import com.norrivia.consulation.entities.patient.PatientHealthForm;
import com.norrivia.consulation.entities.patient.PatientHealthInfo;
import com.norrivia.consulation.entities.patient.PatientTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑基本健康资料：每一项勾选标签并可填写其他，保存后返回RESULT_OK。
 * The data comes in the "patienthealthinfo" extra.
 */
public class PatientBasicInfoModifyActivity extends BaseActivity {

    /**
     * A tag with this text, in an item not of TYPE_1, clears all other tags when checked, and is
     * itself cleared when any other tag is checked.
     */
    private static final String NONE = "无";

    private PatientHealthInfo mPatientHealthInfo;
    /**
     * One entry per created row, in display order. save reads only these, so items skipped as null
     * in onCreate are never sent.
     */
    private final List<ItemViews> itemViewsList = new ArrayList<>();
    private Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPatientHealthInfo = getIntent().getParcelableExtra("patienthealthinfo");
        // Without the extra or its item list there is nothing to edit, so the screen closes before
        // any layout is set.
        if (mPatientHealthInfo == null || mPatientHealthInfo.getFilterList() == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_patient_basic_info_modify);
        Bar bar = new Bar(this);
        bar.setTitle("基本健康资料");
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.setMenu("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        ViewGroup container = (ViewGroup) findViewById(R.id.lay_items);
        LayoutInflater inflater = getLayoutInflater();
        for (PatientBasicInfoItem item : mPatientHealthInfo.getFilterList()) {
            if (item != null) {
                container.addView(createItemView(inflater, container, item));
            }
        }
    }

    private View createItemView(LayoutInflater inflater, ViewGroup container, PatientBasicInfoItem item) {
        View view = inflater.inflate(R.layout.item_patient_basic_info_modify, container, false);
        ((TextView) view.findViewById(R.id.text_title)).setText(item.getTitle());
        LinearLayout tagsLayout = (LinearLayout) view.findViewById(R.id.lay_tags);
        ItemViews itemViews = new ItemViews(item, (EditText) view.findViewById(R.id.edit_other));
        // Prefills the free text with the item's stored value so saving unchanged keeps it.
        itemViews.other.setText(item.getOther());
        if (item.getPatientTagList() != null) {
            for (PatientTag tag : item.getPatientTagList()) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(tag.getText());
                // Initial states are applied before the listener is attached, so loading them
                // triggers no clearing of other tags.
                checkBox.setChecked(tag.isChecked());
                // Each box gets its own listener, but every box in a row shares one ItemViews,
                // which the listener scans to clear siblings.
                checkBox.setOnCheckedChangeListener(new TagCheckedListener(itemViews));
                tagsLayout.addView(checkBox);
                itemViews.tags.add(checkBox);
            }
        }
        itemViewsList.add(itemViews);
        return view;
    }

    final void save() {
        PatientHealthForm form = new PatientHealthForm();
        form.setPatientid(mPatientHealthInfo.getPatientid());
        for (ItemViews itemViews : itemViewsList) {
            PatientHealthForm.PatientHealthFormItem formItem = new PatientHealthForm.PatientHealthFormItem();
            List<String> checked = new ArrayList<>();
            for (CheckBox checkBox : itemViews.tags) {
                if (checkBox.isChecked()) {
                    // The form carries each checked tag's displayed text, not an id, so the label
                    // is what gets sent.
                    checked.add(String.valueOf(checkBox.getText()));
                }
            }
            formItem.setChecked(checked);
            // Trimmed, so input of only spaces is sent as an empty string.
            formItem.setOther(String.valueOf(itemViews.other.getText()).trim());
            // An item whose code matches none of the five constants is built but dropped. If two
            // items share a code, the later one overwrites the earlier one's form entry.
            String code = itemViews.item.getCode();
            if (PatientHealthInfo.CODE_MARITALSTATUS.equals(code)) {
                form.setMaritalstatus(formItem);
            } else if (PatientHealthInfo.CODE_ALLERGYHISTORY.equals(code)) {
                form.setAllergyhistory(formItem);
            } else if (PatientHealthInfo.CODE_MEDICALHISTORY.equals(code)) {
                form.setMedicalhistory(formItem);
            } else if (PatientHealthInfo.CODE_OPERATIONHISTORY.equals(code)) {
                form.setOperationhistory(formItem);
            } else if (PatientHealthInfo.CODE_FAMILYMEDICALHISTORY.equals(code)) {
                form.setFamilymedicalhistory(formItem);
            }
        }
        // Kept in a field so the response callbacks can dismiss it.
        mDialog = DialogUtils.progressIndeterminateDialog(this, "正在保存...");
        addSubscription(PatientDao.modifyPatientHealthInfo(form).subscribe(new ResonseObserver<Object>() {
            @Override
            public void onCompleted() {
                DialogUtils.dismiss(mDialog);
            }

            @Override
            public void onNext(Object o) {
                // Any emitted value counts as success; its content is ignored.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Keeps ResonseObserver's own error handling, then dismisses the dialog here
                // because onCompleted does not follow an error.
                super.onError(e);
                DialogUtils.dismiss(mDialog);
            }
        }));
    }

    /**
     * The tag boxes and the free text of one item.
     */
    static class ItemViews {
        /**
         * Source item; the listener reads its type and save reads its code.
         */
        final PatientBasicInfoItem item;
        final EditText other;
        final List<CheckBox> tags = new ArrayList<>();

        ItemViews(PatientBasicInfoItem item, EditText other) {
            this.item = item;
            this.other = other;
        }
    }

    /**
     * Type 1 items take one tag. In type 2 items "无" excludes every other tag.
     */
    static class TagCheckedListener implements CompoundButton.OnCheckedChangeListener {
        final ItemViews itemViews;

        TagCheckedListener(ItemViews itemViews) {
            this.itemViews = itemViews;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking never cascades. The setChecked(false) calls below re-enter this method
            // with isChecked false and stop here, so there is no loop.
            if (!isChecked) {
                return;
            }
            // Example: in a TYPE_1 item with A checked, checking B clears A. In any other type
            // with A and B checked, checking 无 clears both, and checking A afterwards clears only
            // 无.
            boolean single = itemViews.item.getType() == PatientBasicInfoItem.TYPE_1;
            boolean none = NONE.equals(String.valueOf(buttonView.getText()));
            for (CheckBox checkBox : itemViews.tags) {
                // The box just checked is skipped, so it stays checked.
                if (checkBox != buttonView && checkBox.isChecked()
                        && (single || none || NONE.equals(String.valueOf(checkBox.getText())))) {
                    checkBox.setChecked(false);
                }
            }
        }
    }
}
