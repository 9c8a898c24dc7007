/*
 * Lists the saved reservation addresses, lets the user pick one and returns it to the caller, and
 * supports adding or deleting addresses. initView fills the shared `addresses` list from the local
 * `ReservationAddressDao` through `refreshAddressList`, and `AddressAdapter` reads that list to
 * draw each row. It then posts a "reserveaddrlist" request. A row tap, or a successful add in
 * `ReservationAddressEditActivity`, puts "address" and "rid" on the launching intent, sets it as
 * the OK result and finishes. A long press asks for confirmation before deleting, and
 * `removeAddress` posts "removereserveaddr" for the chosen rid.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.ReservationAddressDao;
import com.peldenia.chcmu.entities.ReservationAddress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReservationAddressActivity extends TitleBarActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Under this code an OK result only reloads the list from the DAO, while an OK result under
	 * REQUEST_ADD closes the screen.
	 */
	private static final int REQUEST_REFRESH = 3001;
	private static final int REQUEST_ADD = 3002;
	private ListView addressListView;
	ReservationAddressDao dbHelper;
	/**
	 * Replaced as a whole by refreshAddressList and null until the first refresh, which is why
	 * getCount and getItem test for null.
	 */
	List<ReservationAddress> addresses;
	ReservationAddressActivity.AddressAdapter adapter;
	/**
	 * The rid the caller passed as "rid"; the row whose rid equals it shows the check image.
	 */
	private String selectedRid;

	@Override
	protected View setMyContentView() {
		return LayoutInflater.from(this).inflate(
				R.layout.reservation_address_activity, null);
	}

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("选择预约地点");
		setMyImageViewRight(R.drawable.add_image);
		addressListView = (ListView) findViewById(R.id.appointment_address_listView);
		addressListView.setOnItemClickListener(this);
		addressListView.setOnItemLongClickListener(this);
		// The adapter and dbHelper are both created before refreshAddressList runs, because that
		// method uses both.
		adapter = new ReservationAddressActivity.AddressAdapter();
		addressListView.setAdapter(adapter);
		dbHelper = new ReservationAddressDao(this);
		selectedRid = getIntent().getStringExtra("rid");
		// Locally stored rows are drawn at once, and the server request is sent afterwards.
		refreshAddressList();
		fetchAddressList();
	}

	@Override
	public void clickMyRightView() {
		super.clickMyRightView();
		// No EXTRA_ADDRESS is attached, so the editor opens in create mode.
		startActivityForResult(new Intent(this,
				ReservationAddressEditActivity.class), REQUEST_ADD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as the user backing out of the editor, is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADD:
				String rid = data.getStringExtra("rid");
				String address = data.getStringExtra("address");
				// This reuses the launching intent, so the caller gets back its own extras along
				// with the new "address" and "rid".
				Intent intent = getIntent().putExtra("address", address)
						.putExtra("rid", rid);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case REQUEST_REFRESH:
				refreshAddressList();
				break;
			default:
				break;
			}
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// The position indexes `addresses` directly, since the adapter maps position to list index
		// one to one.
		ReservationAddress address = addresses
				.get(position);
		Intent intent = getIntent().putExtra("address",
				address.getReserveaddr()).putExtra("rid", address.getRid());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		ReservationAddress address = addresses.get(position);
		showPromptDialog("确认删除？", "确认删除该地址吗？",
				new ReservationAddressDeleteClickListener(this, address),
				new ReservationAddressDismissClickListener(this));
		// Returning true consumes the long press, so onItemClick does not also fire and select the
		// address.
		return true;
	}

	/**
	 * 从后台获取常用地点列表
	 */
	private void fetchAddressList() {
		String url = ApiUrls.getApiUrlWithSlash() + "app" + "/v1/reserve";

		// The list request sends no parameters; only the "reserveaddrlist" string distinguishes
		// it.
		Map<String, String> params = null;
		httpPost(url, "reserveaddrlist", params,
				new ReservationAddressListToken(this).getType(),
				new ReservationAddressListHandler(this));
	}

	/**
	 * Sends the rid both in the request parameters and to the delete handler.
	 */
	final void removeAddress(String rid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("rid", rid);
		String url = ApiUrls.getApiUrlWithSlash() + "app" + "/v1/reserve";
		httpPost(url, "removereserveaddr", params,
				new ReservationAddressReloadToken(this).getType(),
				new ReservationAddressDeleteHandler(this, rid));
	}

	/**
	 * Must run after initView has created dbHelper and the adapter.
	 */
	final void refreshAddressList() {
		addresses = dbHelper.getAll();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Draws each address with one of two row layouts, chosen by the address's isDefault flag.
	 */
	class AddressAdapter extends BaseAdapter {
		final ReservationAddressActivity activity = ReservationAddressActivity.this;

		/**
		 * View types must lie from 0 to getViewTypeCount()-1, so these two values match the 2
		 * returned below.
		 */
		private static final int VIEW_TYPE_DEFAULT = 0;
		private static final int VIEW_TYPE_NORMAL = 1;

		private AddressAdapter() {
		}

		@Override
		public int getCount() {
			return addresses != null ? addresses.size() : 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			ReservationAddress address = addresses.get(position);
			// Only isDefault == 1 picks the default layout; any other value, such as 0 or 2, uses
			// the normal one.
			if (address.getIsDefault() == 1) {
				return VIEW_TYPE_DEFAULT;
			} else {
				return VIEW_TYPE_NORMAL;
			}
		}

		@Override
		public Object getItem(int position) {
			return addresses != null ? addresses.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AddressViewHolder holder = null;
			int viewType = getItemViewType(position);
			// ListView only hands back a convertView of the same view type, so a recycled row's
			// tagged holder fits the layout it came from.
			if (convertView == null) {
				switch (viewType) {
				case VIEW_TYPE_DEFAULT:
					convertView = LayoutInflater.from(
							ReservationAddressActivity.this).inflate(
							R.layout.reservation_addr_item_defualt, null);
					holder = new AddressViewHolder();
					holder.checkImg = (ImageView) convertView
							.findViewById(R.id.address_item_check_img);
					// Only the default layout has this view, so defaultImg stays null in holders
					// for normal rows.
					holder.defaultImg = (TextView) convertView
							.findViewById(R.id.address_item_default_img);
					holder.editImg = (ImageView) convertView
							.findViewById(R.id.address_item_edit_img);
					holder.addressText = (TextView) convertView
							.findViewById(R.id.address_item_address_tv);
					holder.divider = convertView
							.findViewById(R.id.reservation_item_default_divider);
					break;
				case VIEW_TYPE_NORMAL:
					convertView = LayoutInflater.from(
							ReservationAddressActivity.this).inflate(
							R.layout.reservation_addr_item_normal, null);
					holder = new AddressViewHolder();
					holder.checkImg = (ImageView) convertView
							.findViewById(R.id.address_item_check_img);
					holder.editImg = (ImageView) convertView
							.findViewById(R.id.address_item_edit_img);
					holder.addressText = (TextView) convertView
							.findViewById(R.id.address_item_address_tv);
					holder.divider = convertView
							.findViewById(R.id.reservation_item_divider);
					break;
					
				default:
					break;
				}
				convertView.setTag(holder);
			} else {
				holder = (AddressViewHolder) convertView.getTag();
			}
			ReservationAddress address = addresses.get(position);
			// A new listener is set on every bind so that a recycled row edits its current
			// address, not the one it showed before.
			holder.editImg
					.setOnClickListener(new ReservationAddressEditClickListener(
							this, address));
			if (address.getRid().equals(selectedRid)) {
				holder.checkImg.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the image's space, so text stays aligned across
				// rows.
				holder.checkImg.setVisibility(View.INVISIBLE);
			}
			holder.addressText.setText(address.getReserveaddr());
			// Only the last row hides its divider; with 3 addresses, position 2 gets GONE and
			// positions 0 and 1 get VISIBLE. Both branches set visibility because rows are
			// recycled.
			if (position == (getCount()-1)) {
				holder.divider.setVisibility(View.GONE);
			}else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private class AddressViewHolder {
			public ImageView checkImg;
			public TextView defaultImg;
			public TextView addressText;
			public ImageView editImg;
			public View divider;
		}
	}
}
