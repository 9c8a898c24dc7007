/*
 * Lists the user's patient friends grouped by patient group in an expandable list. Tapping a
 * patient sends a referral of that patient to the doctor whose user id arrives in the
 * "destDoctorUserId" extra. onCreate reads type "1" friends from the local store: if any exist it
 * builds the groups and children from stored data, otherwise it requests the group list from the
 * server. The activity's groupData and childData are the same list objects the adapter holds, so
 * filling them in place changes what the list shows.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.entity.IMCardEntity;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.entities.SendMessageForPatientEntity;
import com.peldenia.chcmu.entities.TimeEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.utils.ModuleManager;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 转诊患者界面 功能： 在转诊的过程中显示已成为好友的患者
 */
public class AlsoPatientActivity extends TitleBarActivity {
	ExpandableListView listView;
	PatientListAdapter adapter;
	/**
	 * One map per group with keys "groupId", "groupName", "childCount" and, once the group has
	 * members, "expanded". Position i here matches list i in childData.
	 */
	ArrayList<HashMap<String, Object>> groupData = new ArrayList<HashMap<String, Object>>();
	List<List<FriendShowItemEntity>> childData = new ArrayList<List<FriendShowItemEntity>>();
	List<FriendItemEntity> friendItems;
	public static final String ARG_ENTITY = "entity";
	PatientDao4 friendDbHelper;
	/**
	 * Sent as the time field of the friend-list request; it stays "-1" in the code shown.
	 */
	private String time = "-1";

	private IMCardEntity cardEntity;
	private List<GroupItemEntity> groups = new ArrayList<GroupItemEntity>();
	private String destdoctoruserid;
	private List<FriendShowItemEntity> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		friendDbHelper = new PatientDao4(AlsoPatientActivity.this,
				"1");
		items = friendDbHelper.listFriendsByType("1");

		// A non-empty local store is used directly; only when it holds no type "1" friends is the
		// server asked for the groups.
		if (items.size() > 0)
			rebuildGroupedList();
		else
			// 获取所有组信息
			loadGroups();

	}

	@Override
	protected void initParam() {
		super.initParam();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			destdoctoruserid = bundle
					.getString("destDoctorUserId");
		}
	}

	/**
	 * 获取好友信息
	 */
	final void loadFriends() {
		TimeEntity entity = new TimeEntity();
		entity.setTime(time);
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
		String action = "patientfriendslist";
		httpPost(url, action, entity, new AlsoPatientFriendTypeToken(this)
				.getType(), new AlsoPatientFriendHandler(this));
	}

	// 获取患者分组
	private void loadGroups() {
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup";
		String action = "patientgrouplist";
		// The group-list request is sent with no body.
		httpPost(url, action, null, new AlsoPatientGroupTypeToken(this)
				.getType(), new AlsoPatientGroupHandler(this));
	}

    /**
     * 转诊信息
     *
     * @param entity 转诊实体类
     */
	private void referPatient(SendMessageForPatientEntity entity) {
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/urela";
		String action = "dreferralpatienttodoctor";
		// The response is requested as a plain Object, and ReferPatientHandler handles the
		// outcome.
		httpPost(url, action, entity, Object.class, new ReferPatientHandler(
				this));

	}

	/**
	 * 绑定View
	 */
	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("患者选择");
		listView = (ExpandableListView) findViewById(R.id.also_doctor_list_view);
		// Null removes the default expand indicator; getGroupView sets its own arrow image
		// instead.
		listView.setGroupIndicator(null);
		// The adapter is given the activity's own lists, not copies, so later in-place changes to
		// them reach the list.
		adapter = new PatientListAdapter(AlsoPatientActivity.this, groupData,
				childData);
		listView.setAdapter(adapter);
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.also_doctor_activity, null);
	}

	/**
	 * 创建适配器
	 */
	public class PatientListAdapter extends BaseExpandableListAdapter {
		private Context context = null;
		private ArrayList<HashMap<String, Object>> groupData = null;
		private List<List<FriendShowItemEntity>> childData = null;
		private LayoutInflater mInflater;

		public PatientListAdapter(Context context,
				ArrayList<HashMap<String, Object>> groupData,
				List<List<FriendShowItemEntity>> childData) {
			this.context = context;
			this.groupData = groupData;
			this.childData = childData;
			if (context != null)
				mInflater = LayoutInflater.from(context);
		}

		/**
		 * 更新数据
		 *
		 * @param appGroupItems
		 * @param packagesForAppsMapOfArrays
		 */
		public void updateData(
				ArrayList<HashMap<String, Object>> appGroupItems,
				ArrayList<ArrayList<FriendShowItemEntity>> packagesForAppsMapOfArrays) {
			// A null argument leaves the current data untouched. Because these lists are the
			// activity's own, clearing and refilling them also replaces the activity's groupData
			// and childData.
			if (appGroupItems == null || packagesForAppsMapOfArrays == null) {
				return;
			}
			this.groupData.clear();
			this.childData.clear();
			this.groupData.addAll(appGroupItems);
			this.childData.addAll(packagesForAppsMapOfArrays);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns null; getChildView reads child data from childData directly.
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			long result = 0;
			for (int i = 0; i < groupPosition; i++) {
				result += childData.size();
			}
			return result + childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder childHolder;
			// A fresh row is inflated on every call; convertView is not reused for children.
			View patientView = mInflater.inflate(
					R.layout.patient_main_list_item1, parent,
					false);
			childHolder = new ChildHolder();
			childHolder.photoView = (AsyncCircleImageView) patientView
					.findViewById(R.id.patient_item_photo);
			childHolder.nameView = (TextView) patientView
					.findViewById(R.id.patient_main_name);
			childHolder.ageSexView = (TextView) patientView
					.findViewById(R.id.patient_age_sex);
			childHolder.typeView = (TextView) patientView
					.findViewById(R.id.patient_type);

			// An empty child list for the group leaves the row unfilled and without a click
			// listener.
			if (childData.get(groupPosition).size() > 0) {
				FriendShowItemEntity entry = childData.get(groupPosition).get(
						childPosition);
				childHolder.nameView.setText(entry.getName());
				childHolder.typeView.setText(entry.getRemark());
				// Only the exact value "男" gets the boy background and colour; any other value
				// gets the girl styling.
				if (entry.getSex().equals("男")) {
					childHolder.ageSexView.setText(entry.getAge() + "岁");
					childHolder.ageSexView
							.setBackgroundResource(R.drawable.boy_box_image);
					childHolder.ageSexView.setTextColor(getResources().getColor(
							R.color.boy_box_color));
				} else {
					childHolder.ageSexView.setText(entry.getAge() + "岁");
					childHolder.ageSexView
							.setBackgroundResource(R.drawable.gril_box_image);
					childHolder.ageSexView.setTextColor(getResources()
							.getColor(R.color.girl_box_color));
				}
				loadPhoto(childHolder.photoView, entry.getPhoto());
				// 点击患者进行转诊
				patientView
						.setOnClickListener(new ChildClickListener(entry));
			}
			return patientView;

		}

		class ChildClickListener implements View.OnClickListener {
			FriendShowItemEntity friendEntity = null;

			public ChildClickListener(FriendShowItemEntity entry) {
				friendEntity = entry;
			}

			@Instrumented
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				/**
				 * 转诊信息
				 */
                SendMessageForPatientEntity entity = new SendMessageForPatientEntity();
                // The patient's relation id and agent id identify the referral, and
                // destdoctoruserid, read in initParam, names the receiving doctor.
                entity.setRid(friendEntity.getRid());
                entity.setAgentid(friendEntity.getAgentid());
                entity.setDestdoctoruserid(destdoctoruserid);
                referPatient(entity);
			}
		}

		/**
		 * 加载头像
		 */
		public void loadPhoto(AsyncCircleImageView itemPhoto, String photo) {
			itemPhoto.loadImage(photo,
					R.drawable.default_list_user_portrait_ic);
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Expects childData to hold a list for every group position; rebuildGroupedList adds
			// exactly one per group.
			return childData.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return groupData.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupHolder groupHolder;
			// Group rows reuse convertView and keep their holder in the view tag, which avoids
			// repeated view lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.doctor_main_head_list_item, parent, false);
				groupHolder = new GroupHolder();
				groupHolder.groupIcon = (ImageView) convertView
						.findViewById(R.id.doctor_main_imageView);
				groupHolder.groupTitle = (TextView) convertView
						.findViewById(R.id.doctor_main_head);
				groupHolder.groupCount = (TextView) convertView
						.findViewById(R.id.doctor_main_count);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (GroupHolder) convertView.getTag();
			}
			int[] imageIds = { R.drawable.group_item_right_image,
					R.drawable.group_item_down_image };
			// Index 1 (the down arrow) is used when expanded, index 0 (the right arrow) when
			// collapsed.
			groupHolder.groupIcon.setBackgroundResource(imageIds[isExpanded ? 1
					: 0]);
			groupHolder.groupTitle.setText(groupData.get(groupPosition).get(
					"groupName").toString());
			// Shows the member count tallied in rebuildGroupedList, followed by the unit "人".
			groupHolder.groupCount.setText(groupData.get(groupPosition).get(
					"childCount").toString()
					+ "人");
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * ViewHolder辅助类
		 */
		class GroupHolder {
			ImageView groupIcon = null;
			TextView groupTitle = null;
			TextView groupCount = null;
		}

		/**
		 * ViewHolder辅助类
		 */
		class ChildHolder {
			TextView nameView = null;
			AsyncCircleImageView photoView = null;
			TextView typeView = null;
			TextView ageSexView = null;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page pause and resume are reported to ModuleManager in step with the activity lifecycle.
		ModuleManager.getInstance().onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ModuleManager.getInstance().onPageResume(this);
	}

	/**
	 * Rebuilds both lists from the local store. The friend list is reread, and for each stored
	 * group a map and a child list are added in the same order. A friend joins a group when its
	 * group id equals the group's rid parsed as an integer. For groups with rids "3" and "5" and
	 * friends in groups 3, 3 and 5, the counts come out 2 and 1. Friends whose group id matches no
	 * stored group are left out, and a non-numeric rid makes parseInt throw NumberFormatException.
	 */
	final void rebuildGroupedList() {
		groupData.clear();
		childData.clear();
		items = friendDbHelper.listFriendsByType("1");
		List<GroupItemEntity> groupItemEntities = friendDbHelper
				.listGroups();
		// Index of the group being filled; it advances once per group, so it always points at the
		// map and list just added.
		int groupCount = 0;
		for (GroupItemEntity e : groupItemEntities) {
			/**
			 * 填充分组列表
			 */
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("groupId", e.getRid());
			map.put("groupName", e.getGroupname());
			map.put("childCount", 0);
			groupData.add(map);
			ArrayList<FriendShowItemEntity> itemList = new ArrayList<FriendShowItemEntity>();
			childData.add(itemList);
			for (FriendShowItemEntity item : items) {
				if (item.getGroupid().equals(Integer.parseInt(e.getRid()))) {
					/**
					 * 填充子列表
					 */
					childData.get(groupCount).add(item);
					// childCount is stored as an Integer, so the count is read, incremented and
					// put back into the map.
					Integer childCount = (Integer) groupData
							.get(groupCount).get("childCount");
					childCount++;
					groupData.get(groupCount).put("childCount", childCount);
					// Only groups that receive at least one friend get an "expanded" entry.
					groupData.get(groupCount).put("expanded", false);
				}
			}
			groupCount++;
		}
	}
}
