/*
 * Lets the user pick labels for a patient within a team and save them. initTagViews reads the
 * share and team ids from the launching intent and posts dteamavailabletag.
 * PatientTagListResponseHandler then feeds showTags, which splits the reply into used tags for the
 * editable tagGroup and all tags for selectedTagGroup. checkedTags and allTags also feed the input
 * suggestions through updateDictionary. The save button de-duplicates the editable group's tags
 * and posts them with the same ids as dteampatienttagsave.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.req.PatientTagSave;
import com.peldenia.chcmu.entities.team.PatientTag;
import com.peldenia.chcmu.utils.ModuleManager;

import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.view.tag.TagGroup;
import dt.peldenia.com.basemodule.view.tag.TagGroup.Tag;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 患者标签页面
 */
public class PatientTagActivity extends TitleBarActivity {
    /**
     * Intent extra keys that the caller must fill; initTagViews reads both of them.
     */
    public static final String SHARE_ID_KEY = "SHAREID";
    public static final String TEAM_ID_KEY = "TEAMID";

    TagGroup tagGroup;
    TagGroup selectedTagGroup;

    ArrayList<String> checkedTags = new ArrayList<String>();

    private ArrayList<String> allTags = new ArrayList<String>();

    /**
     * These defaults are overwritten in initTagViews, and a missing extra leaves them null.
     */
    private String shareid = "1";
    private String teamid = "7";

    @Override
    protected View setMyContentView() {
        LayoutInflater inflater = getLayoutInflater();

        return inflater.inflate(R.layout.patient_tag_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();

        // The activity registers itself with the ModuleManager singleton before any views are set
        // up.
        ModuleManager.getInstance().register(this);

        initTagViews();
    }

    private void initTagViews() {
        setMyActionBarTitle("患者标签");
        setMyTextViewRight("保存");

        tagGroup = (TagGroup) findViewById(R.id.tag_group);
        selectedTagGroup = (TagGroup) findViewById(R.id.tag_group_select);

        shareid = getIntent().getStringExtra(SHARE_ID_KEY);
        teamid = getIntent().getStringExtra(TEAM_ID_KEY);

        requestTags(teamid, shareid);
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();

        saveTags();
    }

    /**
     * Only items whose isused equals 1 start checked and go into tagGroup, while every item goes
     * into selectedTagGroup and allTags. For example, tags A(used) and B produce A in tagGroup and
     * A, B in selectedTagGroup. isused must not be null.
     */
    final void showTags(List<PatientTag> tags) {
        List<Tag> allList = new ArrayList<Tag>();
        List<Tag> checkedList = new ArrayList<Tag>();

        for (PatientTag item : tags) {
            Tag tag = new Tag();
            tag.tag = item.tag;

            if (item.isused.equals("1")) {
                checkedTags.add(item.tag);
                tag.isCheck = true;
                checkedList.add(tag);
            } else {
                tag.isCheck = false;
            }

            allTags.add(tag.tag);

            allList.add(tag);
        }

        // The dictionary is built right after the checked list is shown, so suggestions exist
        // before any change listener is attached.
        tagGroup.setTagList(checkedList);
        updateDictionary();

        selectedTagGroup.setTagList(allList);
        selectedTagGroup.setOnTagClickListener(new PatientTagClickListener(this));
        tagGroup.setOnTagChangeListener(new PatientTagChangeListener(this));
    }

    /**
     * 更新输入联想库
     */
    final void updateDictionary() {
        ArrayList<String> nocheckedTags = new ArrayList<String>();

        nocheckedTags.addAll(checkedTags);
        // Checked tags come first, then every tag, so a used tag appears twice in the combined
        // list.
        nocheckedTags.addAll(allTags);

        tagGroup.setDictionnary(nocheckedTags);
    }

    private HttpResponseHandler tagListHandler = new PatientTagListResponseHandler(this);

    /**
     * 向服务器请求标签列表
     */
    private void requestTags(String teamid, String shareid) {
        // The loading view is shown here; clearing it is left to the response handler.
        showLoadingView();

        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
        HashMap<String, String> params = new HashMap<String, String>();

        Type type = new PatientTagListTypeToken(this).getType();

        params.put("shareid", shareid);
        params.put("teamid", teamid);

        httpPost(url, "dteamavailabletag", params, type, tagListHandler);
    }


    private HttpResponseHandler saveTagHandler = new TagUpdateResponseHandler(this);

    private void saveTags() {
        tagGroup.submitTag(); // 提交tags

        // Reading happens after submitTag, so the group's current content is what gets saved.
        String[] tagsArray = tagGroup.getTags();
        Set<String> tagSet = new HashSet<String>();

        // Copying through a HashSet drops duplicates but loses order. For example, a, b, a becomes
        // two tags in no fixed order.
        for (String item : tagsArray) {
            tagSet.add(item);
        }

        List<String> newTags = new ArrayList<String>();

        for (String item : tagSet) {
            newTags.add(item);
        }

        tagsArray = newTags.toArray(new String[newTags.size()]);

        LogDebug.d(new Gson().toJson(tagsArray));

        // 保存标签
        showLoadingView();

        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";

        HashMap<String, String> params = new HashMap<String, String>();

        Type type = new BaseResultTypeToken(this).getType();
        // The request body is this PatientTagSave object, not the params map built above.
        PatientTagSave save = new PatientTagSave();
        save.shareid = shareid;
        save.teamid = teamid;
        save.tag = tagsArray;
        LogDebug.d(save.toString());
        httpPost(url, "dteampatienttagsave", save, type, saveTagHandler);
    }
}
