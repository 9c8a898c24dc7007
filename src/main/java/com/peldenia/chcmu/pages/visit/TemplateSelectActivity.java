/*
 * Lists the follow-up templates for one disease, lets the user tick several of them, and submits
 * the ticked template ids. initView reads the disease id and name from the intent extras, shows
 * the name and calls loadData, which posts a "templatelist" request. showDiseaseList takes a
 * template list and shows either the empty layout or a new DiseaseAdapter together with the "完成"
 * title-bar button. Tick state lives in the adapter's position-keyed map. clickMyTextViewRight
 * reads that map against the data list and posts the matching tids as "attendtemplate".
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.visit.DiseaseItemEntity;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateSelectActivity extends TitleBarActivity  implements View.OnClickListener {

	private View lay_content;
	private View emptyView;
	private DiseaseAdapter adapter;
	private ListView listView;
	private TextView addTemplateText;
	private TextView text_title;
	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.template_select_activity, null);
	}

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("随访模板选择");
		listView = (ListView) findViewById(R.id.list_view);
		lay_content = findViewById(R.id.lay_content);
		emptyView = findViewById(R.id.lay_empty);
		addTemplateText = (TextView) findViewById(R.id.text_add_template);
		text_title = (TextView) findViewById(R.id.text_title);

		addTemplateText.setOnClickListener(new AddTemplateClickListener(this));

		//病种数据
		String rid = getIntent().getStringExtra(EXTRA_RID);
		String ridName = getIntent().getStringExtra(EXTRA_RID_NAME);
		text_title.setText("病种：" + ridName);

		loadData(rid);
	}

	class DiseaseAdapter extends BaseListAdapter<DiseaseItemEntity> {

		/**
		 * Tick state is keyed by row position, not by entity, so it stays correct only while the
		 * data list keeps its order. A position gets an entry only after its row has been bound
		 * once.
		 */
		SparseArray<Boolean> selectedMap = new SparseArray<Boolean>();
		protected DiseaseAdapter(List<DiseaseItemEntity> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = getLayoutInflater().inflate(R.layout.template_select_item, parent, false);
			}
			TextView text_name = obtainViewFromViewHolder(convertView, R.id.text_name);
			TextView text_desc = obtainViewFromViewHolder(convertView, R.id.text_desc);
			ImageView select_click = obtainViewFromViewHolder(convertView, R.id.img_template_select_click);

			// A stored true shows the tick. Anything else records false, so the first display of
			// row 3 stores false for position 3 and leaves the tick hidden.
			if (selectedMap.get(position) != null && selectedMap.get(position)) {
				select_click.setVisibility(View.VISIBLE);
			} else {
				selectedMap.put(position, false);
				select_click.setVisibility(View.INVISIBLE);
			}

			DiseaseItemEntity entity = getDataList().get(position);

			text_name.setText(entity.getName());
			text_desc.setText(entity.getDesc());
			// A new listener is attached on every bind, because a recycled view must carry the
			// current position and its own tick image rather than those of an earlier row.
			convertView.setOnClickListener(new TemplateCheckClickListener(this, position, select_click));

			return convertView;
		}

		public SparseArray<Boolean> getSelectedMap() {
			return selectedMap;
		}
	}

	@Override
	public void clickMyTextViewRight() {
		super.clickMyTextViewRight();
		// The adapter exists only after showDiseaseList has received a non-empty list. Until then,
		// or after an empty result, pressing the button only shows a retry toast.
		if (null == adapter || null == adapter.getSelectedMap()) {
			ToastUtils.makeText(getBaseContext(), "请稍后再试~");
		} else {
			List<String> idlist = new ArrayList<>();
			SparseArray<Boolean> selected = adapter.getSelectedMap();
			List<DiseaseItemEntity> diseaseItemEntities = adapter.getDataList();
			// The loop walks the data list, whose indexes match the map keys. If rows 0 and 2 are
			// ticked, idlist becomes [tid0, tid2].
			for (int i = 0; i < diseaseItemEntities.size(); i++) {
				// rows never shown have no entry in the selection map
				if (Boolean.TRUE.equals(selected.get(i))) {
					String tid = diseaseItemEntities.get(i).getTid();
					idlist.add(tid);
				}
			}
			// With nothing ticked, the code shows a toast and sends no request.
			if (idlist.size() == 0) {
				ToastUtils.makeText(getBaseContext(), "你还没有选择随访模板！");
			} else {
				// The list is copied into an array because the request parameters map each key to
				// a String[]. All the ids therefore travel under the single key "tid".
				String[] idArray = new String[idlist.size()];
				for (int i = 0; i < idlist.size(); i++) {
					idArray[i] = idlist.get(i);
				}
				attendTemplates(idArray);
			}
		}
	}

	private void attendTemplates(String[] tid) {
		Map<String, String[]> params = new HashMap<String, String[]>();
		params.put("tid", tid);
		httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/template",
				"attendtemplate", params, new TemplateResultTypeToken(this).getType(),new TemplateSelectResponseHandler(this));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Only forwards the click to the analytics agent. The add-template text has its own
		// listener.
		VdsAgent.onClick(this, v);
	}

	/**
	 * Intent extra keys that callers must fill. initView reads the id for the request and the name
	 * for the heading.
	 */
	public static final String EXTRA_RID = "RID";
	public static final String EXTRA_RID_NAME = "RID_NAME";

	private void loadData(String rid) {
		Map<String, String> params = new HashMap<>();
		params.put("did", rid);//疾病id
		httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/template","templatelist",params, new DiseaseListTypeToken(this).getType(), new DiseaseListResponseHandler2(this));
	}

	/**
	 * Every call builds a fresh adapter, so earlier ticks are dropped. A null or empty list leaves
	 * the adapter unset and the right button unadded.
	 */
	final void showDiseaseList(List<DiseaseItemEntity> entities) {
		if (null == entities || entities.size() <= 0) {
			showEmpty();
		} else {
			showContent();
			adapter = new DiseaseAdapter(entities, this);
			listView.setAdapter(adapter);
			setMyTextViewRight("完成");
		}
	}

	private void showContent() {
		lay_content.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	private void showEmpty() {
		lay_content.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

}
