/*
 * Renames a patient group. The intent's item extra supplies the group's current name, rid and
 * type. The name is shown in an edit field with the cursor at its end. Saving posts the trimmed
 * new name, with the same rid and type, to the group-modify endpoint, and UpdateGroupHandler
 * handles the reply.
 */
package com.peldenia.chcmu.pages.patient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.entities.ModifyGroupReqEntity;
import com.peldenia.chcmu.entities.base.RequestParams;

public class UpdateGroupActivity extends TitleBarActivity {

	private static final String ARG_ITEM = "item";
	private static final String ARG_TYPE = "type";

	/**
	 * Only one of these is set, chosen by the type extra. The rest of the class works from the
	 * copied text, rid and groupType.
	 */
	private GroupItemEntity typeOneGroup;
	private GroupItemEntity typeTwoGroup;

	private EditText mEditText;
	private String text;
	private String rid;
	private String groupType;

	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initParam() {
		super.initParam();

		Bundle extras = getIntent().getExtras();
		if (extras != null){
			// getInt returns 0 when the type extra is missing, so any type other than 1 or 2
			// leaves text, rid and groupType null.
			if (extras.getInt(ARG_TYPE) == 1){
				typeOneGroup = (GroupItemEntity) extras.getSerializable(ARG_ITEM);
				text = typeOneGroup.getGroupname();
				rid = typeOneGroup.getRid();
				groupType = typeOneGroup.getType();
			}else if (extras.getInt(ARG_TYPE) == 2){
				typeTwoGroup = (GroupItemEntity) extras.getSerializable(ARG_ITEM);
				text = typeTwoGroup.getGroupname();
				rid = typeTwoGroup.getRid();
				groupType = typeTwoGroup.getType();
			}
		}
	}

	@Override
	public void clickMyTextViewRight() {
		// The right-hand title-bar text acts as the save action.
		super.clickMyTextViewRight();
		saveGroupName();
	}

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("修改分组");
		setMyTextViewRight("完成");
		mEditText = (EditText)findViewById(R.id.update_group_editText);
		// text is set by initParam. setSelection puts the cursor after the last character and
		// needs text to be non-null.
		mEditText.setText(text);
		mEditText.setSelection(text.length());
		findViewById(R.id.patient_is_ok).setOnClickListener(new UpdateGroupClickListener(this));
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.patient_group_update_activity, null);
	}

	final void saveGroupName(){
		// The name is trimmed first, so a name of only spaces counts as empty and shows the toast
		// instead of sending.
		String groupName = mEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(groupName)) {
			ModifyGroupReqEntity reqEntity = new ModifyGroupReqEntity(rid, groupName,groupType);
			RequestParams<ModifyGroupReqEntity> requestEntity = new RequestParams<>(reqEntity);
			// The new name also goes to UpdateGroupHandler, so the handler gets the exact value
			// that was sent.
			httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup", "patientgroupmodify", reqEntity, Object.class, new UpdateGroupHandler(this, groupName));
		}else {
			showToast("输入不能为空！",Toast.LENGTH_SHORT);
		}
	}
}
