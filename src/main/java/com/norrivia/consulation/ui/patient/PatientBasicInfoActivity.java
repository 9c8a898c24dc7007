/*
 * Shows a patient's basic health information as a list of titled rows, loaded through PatientDao
 * for the patient passed in the "patient" intent extra. onCreate reads that patient and the
 * IS_EDIT flag, closes at once when there is no rid, then builds the bar and RecyclerView before
 * loadData subscribes the shared observer. The observer's onNext keeps the fetched
 * PatientHealthInfo and refills the adapter's list, while errors or missing data switch the
 * EmptyLayout instead. In edit mode the bar menu opens PatientBasicInfoModifyActivity with request
 * code 1, and an OK reply reloads the list and passes RESULT_OK back to this screen's own caller.
 */
package com.norrivia.consulation.ui.patient;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.base.view.divider.DividerItemDecoration;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.PatientDao;
import com.norrivia.consulation.entities.Patient;
import com.norrivia.consulation.entities.patient.PatientBasicInfoItem;
import com.norrivia.consulation.entities.patient.PatientHealthInfo;

import java.util.ArrayList;
import java.util.List;

public class PatientBasicInfoActivity extends BaseActivity {

    /**
     * Intent extra key for edit mode; when absent the screen defaults to editable.
     */
    public static final String IS_EDIT = "IS_EDIT";
    /**
     * Joins the checked values of one row in getDes, and a trailing copy is trimmed there.
     */
    private static final String SEPARATORCHAR = "、";
    EmptyLayout mEmptyLayout;

    private Patient mPatient;
    /**
     * Last value delivered to onNext, possibly null; the edit menu hands it to the modify screen
     * as it stands.
     */
    PatientHealthInfo mPatientHealthInfo;
    PatientBasicInfoAdapter adapter;
    boolean isEdit = true;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPatient = getIntent().getParcelableExtra("patient");
        isEdit = getIntent().getBooleanExtra(IS_EDIT, true);

        // Without a rid there is nothing to query, so the activity ends before any layout is
        // inflated or any request is made.
        if (mPatient == null || TextUtils.isEmpty(mPatient.getRid())) {
            finish();
            return;
        }

        setContentView(R.layout.activity_patient_basic_info);

        // initView must run before loadData because the observer writes to mEmptyLayout and
        // adapter, which are created there.
        initView();

        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the one used by the edit menu listener; any other code or a
        // non-OK result is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                loadData();
                // Marks this screen's own result OK so the caller learns the data changed even
                // though this activity stays open.
                setResult(RESULT_OK);
            }
        }
    }

    private void initView() {
        Bar bar = new Bar(this);
        bar.setTitle("基本健康资料");
        bar.setNavigationOnClickListener(mBackListener);

        // The edit menu is only added in edit mode; read-only mode hides the tips text instead.
        if (isEdit) {
            bar.setMenu("编辑", mEditOnListener);
        } else {
            findViewById(R.id.text_tips).setVisibility(View.GONE);
        }

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Tapping the empty or error layout retries the same load.
        mEmptyLayout.setOnLayoutClickListener(mEmptyLayoutListener);

        adapter = new PatientBasicInfoAdapter(onItemOnClickListener);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_div_patient_basic_info_line);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(drawable));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    final void loadData() {
        // The subscription is handed to addSubscription on the base activity; each call fires a
        // new request and reuses the same observer.
        addSubscription(PatientDao.getPatientHealthInfoWithTags(mPatient.getRid()).subscribe(observable));
    }

    private IItemOnClickListener onItemOnClickListener = new IItemOnClickListener() {
        @Override
        public void onClick(View view, PatientBasicInfoItem item) {
        }
    };

    public interface IItemOnClickListener {
        void onClick(View view, PatientBasicInfoItem item);
    }

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener mEditOnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getApplicationContext(), PatientBasicInfoModifyActivity.class);
            intent.putExtra("patienthealthinfo", mPatientHealthInfo);
            startActivityForResult(intent, 1);
        }
    };

    private View.OnClickListener mEmptyLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            loadData();
        }
    };

    private ResonseObserver<PatientHealthInfo> observable = new ResonseObserver<PatientHealthInfo>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            // Any failure shows type 1 of the empty layout and leaves the existing list rows
            // untouched.
            mEmptyLayout.setType(1);
        }

        @Override
        public void onNext(PatientHealthInfo patientHealthInfo) {
            mPatientHealthInfo = patientHealthInfo;
            // Data counts as present only when both the info and its filter list are non-null; an
            // empty but non-null list still hides the empty layout and clears the rows.
            if (patientHealthInfo != null && patientHealthInfo.getFilterList() != null) {
                mEmptyLayout.dismiss();

                // The list is cleared before refilling so a reload after editing replaces rows
                // instead of appending duplicates.
                adapter.getList().clear();

                for (PatientBasicInfoItem item : patientHealthInfo.getFilterList()) {
                    // Null entries are dropped here so onBindViewHolder can call getTitle without
                    // a null check.
                    if (item != null) {
                        adapter.getList().add(item);
                    }
                }

                adapter.notifyDataSetChanged();
            } else {
                // Missing info or filter list shows type 5 of the empty layout; mPatientHealthInfo
                // is still overwritten with what arrived.
                mEmptyLayout.setType(5);
            }
        }
    };

    class PatientBasicInfoAdapter extends RecyclerView.Adapter<PatientBasicInfoViewHolder> {

        /**
         * Filled and cleared directly by the observer through getList, followed by
         * notifyDataSetChanged.
         */
        private final List<PatientBasicInfoItem> list = new ArrayList<>();

        IItemOnClickListener itemOnClickListener;

        public PatientBasicInfoAdapter(IItemOnClickListener itemOnClickListener) {
            this.itemOnClickListener = itemOnClickListener;
        }

        @Override
        public PatientBasicInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_basic_info, parent, false);
            return new PatientBasicInfoViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(PatientBasicInfoViewHolder holder, int position) {
            final PatientBasicInfoItem item = getList().get(position);
            holder.text_title.setText(item.getTitle());
            // An empty description shows a grey placeholder, otherwise the joined values are shown
            // in dark text.
            if (TextUtils.isEmpty(getDes(item))) {
                holder.text_desc.setText("未选择");
                holder.text_desc.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.text_desc.setText(getDes(item));
                holder.text_desc.setTextColor(Color.parseColor("#333333"));
            }

            // A new click listener is set on each bind so the row reports the item at its current
            // position.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemOnClickListener != null)
                        itemOnClickListener.onClick(v, item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public List<PatientBasicInfoItem> getList() {
            return list;
        }
    }

    /**
     * Builds the row text from the checked values joined by the separator, then the "other" text.
     * For checked ["A","B"] and no other, the buffer is "A、B、" and the trailing separator is cut
     * to give "A、B"; with other "C" it is "A、B、C" and nothing is cut.
     */
    private String getDes(PatientBasicInfoItem item) {
        String resultStr = "";
        // A null item or a null checked list yields an empty string, which the adapter shows as
        // the placeholder.
        if (item == null || item != null && item.getChecked() == null && item != null && item.getChecked() == null) {

        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (String checkedStr : item.getChecked()) {
                stringBuffer.append(checkedStr).append(SEPARATORCHAR);
            }
            if (!TextUtils.isEmpty(item.getOther())) {
                stringBuffer.append(item.getOther());
            }
            resultStr = stringBuffer.toString();
            int index = resultStr.lastIndexOf(SEPARATORCHAR);
            // Only a separator at the very end is removed, so separators between values and a
            // trailing "other" text stay intact.
            if (resultStr.endsWith(SEPARATORCHAR) && index != -1) {
                resultStr = resultStr.substring(0, index);
            }
        }

        return resultStr;
    }

    private class PatientBasicInfoViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView text_title;
        public TextView text_desc;

        public PatientBasicInfoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            text_desc = (TextView) itemView.findViewById(R.id.text_desc);
        }
    }
}
