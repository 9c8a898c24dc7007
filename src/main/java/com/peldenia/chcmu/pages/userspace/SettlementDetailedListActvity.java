/*
 * Shows settlement records as a two-level expandable list. Each group is one settlement showing
 * its count, date and price. Its children are individual items, each with a category icon, patient
 * name and amount. initView reads rid from the RID_KEY extra, binds the header views and hides the
 * list's default group indicator. loadDetails posts the request, with the response type supplied
 * by SettlementDetailedListTypeToken and the result handled by SettlementDetailedHandler.
 * DetailedAdapter reads only from the list passed to its constructor.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqEntity;
import com.peldenia.chcmu.entities.req.SettlementDetailedEntity;

import java.util.List;

public class SettlementDetailedListActvity extends TitleBarActivity {
	private static final String TAG = SettlementDetailedListActvity.class
			.getSimpleName();

	public static final String RID_KEY = "rid";
	private String rid;
	
	private TextView countView;
	private TextView dateView;
	private TextView moneyView;

	/**
	 * These fields are package-private, so other classes in this package can reach the list,
	 * adapter and data.
	 */
	ExpandableListView listView;
	DetailedAdapter adapter;
	List<SettlementDetailedEntity> items;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadDetails sends whatever rid holds at this point; rid is only assigned in initView.
		loadDetails();	
	}

	private void bindViews(){
		countView=(TextView)findViewById(R.id.detailed_count);
		dateView=(TextView)findViewById(R.id.detailed_date);
		moneyView=(TextView)findViewById(R.id.detailed_money);
		listView = (ExpandableListView) findViewById(R.id.order_form_detailed_list_view);
		// Passing null removes the default expand/collapse indicator from every group row.
		listView.setGroupIndicator(null);
	}
	
	@Override
	protected void initView() {   
		super.initView();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			rid = bundle.getString(RID_KEY);
		}
		this.setMyActionBarTitle("结算明细");
	     bindViews();
	}

	@Override
	protected View setMyContentView() {
		return this.getLayoutInflater().inflate(R.layout.userspace_settlement_detailed_ist_activity, null);
	}
  
    private void loadDetails(){
    	// The rid travels inside a GetSpecialtyReqEntity; a null rid is sent as is.
    	GetSpecialtyReqEntity entity = new GetSpecialtyReqEntity();
		entity.setRid(rid);
		// Builds the URL from getApiUrl plus a path that begins with a slash, then posts action
		// "dsettleddetaillist".
		httpPost(ApiUrls.getApiUrl() + "/app/v1/order",
				"dsettleddetaillist", entity,
				new SettlementDetailedListTypeToken(
						this).getType(), new SettlementDetailedHandler(this));
    }
    
	/**
	 * Group positions index items, and child positions index that group's getDetails list. As an
	 * inner class, each adapter keeps a reference to the activity.
	 */
	class DetailedAdapter extends BaseExpandableListAdapter {
		private LayoutInflater mInflater;
		private List<SettlementDetailedEntity> items;
		
		public DetailedAdapter(Context context,List<SettlementDetailedEntity> items){
			this.items=items;
			if(context != null){
				mInflater=LayoutInflater.from(context);
			}
		}
		
		@Override
		public int getGroupCount() {
			return items.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Calls size on getDetails directly, so every group needs a non-null details list.
			return items.get(groupPosition).getDetails().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return items.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return items.get(groupPosition).getDetails().get(childPosition);
		}

		/**
		 * Ids are plain positions, and hasStableIds returns false, so nothing relies on them
		 * staying the same after the data changes.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// convertView is ignored and a new row is inflated on every call. The holder only
			// groups the three views locally and is not stored on the row.
			DetailedGroupHolder holder=new DetailedGroupHolder();
			convertView=mInflater.inflate(R.layout.userspace_settlement_detailed_group_view,parent,false);
			holder.countView=(TextView)convertView.findViewById(R.id.detailed_count);
			holder.dateView=(TextView)convertView.findViewById(R.id.detailed_date);
			holder.moneyView=(TextView)convertView.findViewById(R.id.detailed_money);
			
			SettlementDetailedEntity item=items.get(groupPosition);
			if(item!=null){
				// A settlement with settlenum 3 shows "3笔"; the date and price are set as
				// returned.
				holder.countView.setText(item.getSettlenum()+"笔");
				holder.dateView.setText(item.getSettledate());
				holder.moneyView.setText(item.getPrice());
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			DetailedChildHolder holder=new DetailedChildHolder();
			convertView=mInflater.inflate(R.layout.userspace_settlement_detailed_list_view,parent,false);
			holder.image=(ImageView)convertView.findViewById(R.id.detailed_list_image);
			holder.nameView=(TextView)convertView.findViewById(R.id.detailed_list_name);
			holder.moneyView=(TextView)convertView.findViewById(R.id.detailed_list_money);
			
			SettlementDetailedEntity.Details item=items.get(groupPosition).getDetails().get(childPosition);
			if(item!=null){
				// The codes phone, video, specialty and guidance each select an icon. Any other
				// code keeps the layout's default image. equals is called on getCatalogcode, so
				// that value must not be null.
				if(item.getCatalogcode().equals("phone")){
					holder.image.setImageResource(R.drawable.phone_ask);
				}else if(item.getCatalogcode().equals("video")){
					holder.image.setImageResource(R.drawable.video_ask);
				}else if(item.getCatalogcode().equals("specialty")){
					holder.image.setImageResource(R.drawable.specialty_ask);
				}else if(item.getCatalogcode().equals("guidance")){
					holder.image.setImageResource(R.drawable.guidance_ask);
				}
				
				holder.nameView.setText(item.getPatientname());
				// The amount gets a "+" prefix; an oprice of 50 displays as "+50".
				holder.moneyView.setText("+"+item.getOprice());
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning false makes child rows unselectable, so tapping an item does nothing.
			return false;
		}

		/**
		 * Holds the three views of a group row, which match the ids used in the activity header.
		 */
		class DetailedGroupHolder{
			TextView countView;
			TextView dateView;
			TextView moneyView;
		}
		
		/**
		 * Holds the icon, name and amount views of a child row.
		 */
		class DetailedChildHolder{
			ImageView image;
			TextView nameView;
			TextView moneyView;
		}
		
	}

}
