/*
 * Shows a list of referrers, each with how many patients they referred, read from the local
 * patient database when the view is built. initView loads every PatientChannelStatisticsEntity
 * through PatientDao2 and hands the list to an inner adapter, which fills one row per entity and
 * attaches a ReferralClickListener carrying that row's entity.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.entities.patient.PatientChannelStatisticsEntity;

import java.util.List;

public class PatientChannelStatisticsActivity extends TitleBarActivity {
    public static final String REFERRAL_ID_KEY = "REFERRALID";
    private ListView statisticsList;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.patient_channel_statistics_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("渠道统计");
        statisticsList = (ListView)findViewById(R.id.list_view);

        // The query runs synchronously in initView, and nothing in this class reloads it, so the
        // rows reflect the database as it was when the view was built.
        PatientDao2 patientDao2 = new PatientDao2(getApplicationContext());
        List<PatientChannelStatisticsEntity> statisticsEntities = patientDao2.getChannelStatistics();
        ChannelStatisticsAdapter statisticsAdapter = new ChannelStatisticsAdapter(statisticsEntities, this);
        statisticsList.setAdapter(statisticsAdapter);
    }

    public class ChannelStatisticsAdapter extends BaseListAdapter<PatientChannelStatisticsEntity> {
        final PatientChannelStatisticsActivity activity = PatientChannelStatisticsActivity.this;
        protected ChannelStatisticsAdapter(List<PatientChannelStatisticsEntity> dataList, Context mContext) {
            super(dataList, mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflating with the parent and false gives the row the list's layout params without
            // attaching it; a recycled row is reused as is and only its texts and listener are
            // replaced.
            if(convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.patient_channel_statistics_item, parent, false);
            }

            TextView userName = obtainViewFromViewHolder(convertView, R.id.text_user_name);
            TextView count = obtainViewFromViewHolder(convertView, R.id.text_recommend_no);

            PatientChannelStatisticsEntity statisticsEntity = getDataList().get(position);
            // For a count of 3 the two cells read the referrer name followed by " 介绍了", and "3名".
            userName.setText(statisticsEntity.getReferralName() + " 介绍了");
            count.setText(statisticsEntity.getCount() + "名");

            // A new listener is set on every bind, so a recycled row acts on the referrer at its
            // current position, not the one it was first built for.
            convertView.setOnClickListener(new ReferralClickListener(this, statisticsEntity));
            return convertView;
        }
    }
}
