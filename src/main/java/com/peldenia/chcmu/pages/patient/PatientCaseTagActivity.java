/*
 * Tag-editing screen for a patient record. Tags passed in the intent are shown checked in an
 * editable TagGroup; loadTags requests the tag dictionary, and showTagItems turns a list of
 * PatientTagItem into candidates for a second group. initialTags feeds the dictionary, the
 * candidate checks and the 50-tag append limit, while savedTagNames keeps the intent's names for
 * the back-button comparison. Saving rejects a newest tag that repeats an earlier one, maps each
 * name to a known tag id or an empty id, and posts the list with the rid through
 * PatientApi.editMedicalRecord.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.orm.PatientTagItem;
import com.peldenia.chcmu.entities.patient3.PatientMedical;
import com.peldenia.chcmu.entities.patient3.PatientTagItemEntity;

import dt.peldenia.com.basemodule.view.tag.TagGroup;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 病例标签页面
 */
public class PatientCaseTagActivity extends TitleBarActivity {
    public static final String EXTRA_TAG_ITEMS = "patientTagItemEntities";
    public static final String EXTRA_RID = "rid";
    TagGroup tagGroup;
    TagGroup selectedTagGroup;
    /**
     * initialTags and savedTagNames both start as the intent's tag names. Only initialTags feeds
     * the dictionary and the limit checks.
     */
    ArrayList<String> initialTags = new ArrayList<>();
    private ArrayList<String> savedTagNames = new ArrayList<>();
    private ArrayList<String> candidateTagNames = new ArrayList<>();
    ArrayList<String> pendingTags = new ArrayList<>();
    private final ArrayList<PatientTagItem> convertedTagItems = new ArrayList<>();
    /**
     * Last loaded dictionary; saving looks tag ids up here by name.
     */
    private final ArrayList<PatientTagItem> tagItems = new ArrayList<>();
    final List<String> selectedTagIds = new ArrayList<>();
    /**
     * 标签点击监听事件
     */
    private TagGroup.OnTagClickListener onTagClickListener = new TagClickListener(this);
    /**
     * 标签改变监听事件
     */
    private TagGroup.OnTagChangeListener onTagChangeListener = new TagChangeListener(this);

    /**
     * 创建页面
     */
    public static Intent createIntent(Context context, List<PatientTagItemEntity> patientTags, String rid) {
        Intent intent = new Intent(context, PatientCaseTagActivity.class);
        ArrayList<PatientTagItemEntity> parcelableTags;
        // The extra is added only for a non-empty list, and initView treats its absence as no
        // tags.
        if (patientTags != null && patientTags.size() > 0) {
            parcelableTags = new ArrayList<>(patientTags.size());
            parcelableTags.addAll(patientTags);
            intent.putParcelableArrayListExtra(EXTRA_TAG_ITEMS, parcelableTags);
        }
        intent.putExtra(EXTRA_RID, rid);
        return intent;
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_patient_case_tag, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("标签");
        setMyTextViewRight("保存");
        tagGroup = (TagGroup) findViewById(R.id.tag_group);
        selectedTagGroup = (TagGroup) findViewById(R.id.tag_group_select);

        // 保存病例传递过来的标签
        ArrayList<PatientTagItemEntity> patientTags = getIntent().getParcelableArrayListExtra(EXTRA_TAG_ITEMS);
        for (int i = 0; patientTags != null && i < patientTags.size(); i++) {
            PatientTagItemEntity tagItemEntity = patientTags.get(i);
            convertedTagItems.add(tagItemEntity.convert(UserManager.getInstance().getUser().getUserid()));
            initialTags.add(tagItemEntity.getTagname());
            savedTagNames.add(tagItemEntity.getTagname());
        }
        // 回显已有的标签
        tagGroup.setTags(initialTags);
        tagGroup.setAllCheck();

        // 加载标签
        loadTags();
    }

    @Override
    public void clickMyTextViewRight() {
        // 获取需要修改的项
        PatientMedical patientMedical = new PatientMedical();
        patientMedical.setRelaId(getIntent().getStringExtra(EXTRA_RID));

        // 标签检测
        ArrayList<String> allTags = tagGroup.getAllTags();
        if (allTags.size() > 0) {
            // Only the last, newest tag is checked for duplicates. [a, b, a] gives a first index
            // of 0 and a last index of 2, so saving stops with a toast; an earlier repeat such as
            // [a, a, b] passes.
            String newTag = allTags.get(allTags.size() - 1);
            int firstIndex = allTags.indexOf(newTag);
            int lastIndex = allTags.lastIndexOf(newTag);
            if (lastIndex != firstIndex) {
                showToast("新建标签 \"" + newTag + "\" 已经存在!", Toast.LENGTH_SHORT);
                return;
            }
        }

        // 组装标签列表
        List<PatientTagItemEntity> patientTags = new ArrayList<>(initialTags.size());
        for (String name : allTags) {
            PatientTagItemEntity patientTag = new PatientTagItemEntity();
            // 查找已有标签的ID
            for (int i = 0; i < tagItems.size(); i++) {
                PatientTagItem newTag = tagItems.get(i);
                if (tagItems.get(i).tagname.equals(name)) {
                    patientTag.tagid = newTag.tagid;
                    selectedTagIds.add(patientTag.tagid);
                    break;
                }
            }
            // A name with no match in the dictionary is sent with an empty id.
            if (TextUtils.isEmpty(patientTag.tagid)) {
                patientTag.tagid = "";
            }
            patientTag.tagname = name;
            patientTags.add(patientTag);
        }
        patientMedical.setTags(patientTags);

        showLoadingView();
        PatientApi.editMedicalRecord(patientMedical).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TagSaveObserver(this));
    }

    @Override
    public void clickMyLeftView() {
        // 如果标签有变化
        if (!savedTagNames.equals(tagGroup.getAllTags())) {
            showSaveConfirmDialog();
        } else {
            super.clickMyLeftView();
        }
    }

    private void showSaveConfirmDialog() {
        showPromptDialog("是否保存", "当前标签数据已经修改", new TagRightClickListener(this), new TagCancelClickListener(this));
    }

    /**
     * 显示标签
     */
    final void showTagItems(List<PatientTagItem> patientTagItems) {
        // 加入标签信息
        tagItems.clear();
        tagItems.addAll(patientTagItems);
        // 建立候选标签集合
        candidateTagNames.clear();
        List<TagGroup.Tag> headTags = new ArrayList<>();
        for (PatientTagItem tagItem : tagItems) {
            // Type-1 entries never become candidates. A candidate already in initialTags starts
            // checked.
            if (tagItem.type != 1) {
                TagGroup.Tag item = new TagGroup.Tag();
                // 检测是否存在在已有标签中
                if (initialTags.contains(tagItem.tagname)) {
                    item.isCheck = true;
                }
                item.tag = tagItem.tagname;
                candidateTagNames.add(item.tag);
                headTags.add(item);
            }
        }
        // 更新词典
        updateDictionary();
        // 添加标签
        selectedTagGroup.setTagList(headTags);
        // Listeners are attached only here, so before the dictionary arrives this class handles no
        // taps or changes in the groups.
        selectedTagGroup.setOnTagClickListener(onTagClickListener);
        tagGroup.setOnTagChangeListener(onTagChangeListener);
        // 模式
        if (initialTags.size() >= 50) {
            tagGroup.setAppendMode(false);
        }
    }

    /**
     * 更新标签词典
     */
    final void updateDictionary() {
        // The two lists are concatenated without removing duplicates, so a name in both appears
        // twice.
        ArrayList<String> dictionaryTags = new ArrayList<>();
        // 已有标签加入词典
        dictionaryTags.addAll(initialTags);
        // 候选标签加入词典
        dictionaryTags.addAll(candidateTagNames);
        // 更新
        tagGroup.setDictionnary(dictionaryTags);
    }

    /**
     * 更新标签模式
     */
    final void updateAppendMode() {
        // Uses the same 50-tag threshold as showTagItems, but can also turn append mode back on;
        // it reflects initialTags as it is when called.
        if (initialTags.size() >= 50) {
            tagGroup.setAppendMode(false);
        } else {
            tagGroup.setAppendMode(true);
        }
    }

    /**
     * 加载病程字典
     */
    private void loadTags() {
        PatientApi.loadPatientTags(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TagLoadObserver(this));
    }
}
