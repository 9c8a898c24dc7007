/*
 * Shows a doctor ranking list fetched from the "topten" endpoint for an optional rid. A rid
 * arriving with a later intent reloads the list. On creation it writes zero under a per-user
 * preference key built by getTopMsgKey. The reply goes to RankListResponseHandler. The adapter
 * reads rows straight from the activity's list field. The right-hand title text opens the
 * past-rankings screen.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.torbevio.im.common.IMMessageType;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.RankEntity;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 医生排行榜列表界面
 */
public class DoctorListRankingListActivity extends TitleBarActivity {

    ListView listView;
    RankingAdapter adapter;
    LinearLayout emptyLayout;

    /**
     * The adapter is built over this list and getView also reads it directly by position, so both
     * must stay the same object.
     */
    List<RankEntity> list;
    public String rid;

    /**
     * Indexed by rank number 0, 1 and 2, so rank numbers here count from zero.
     */
    private int[] rankIcons =
            {R.drawable.icon_circle_first, R.drawable.icon_circle_second, R.drawable.icon_circle_third};

    @Override
    protected View setMyContentView() {
        View v =
                getLayoutInflater().inflate(R.layout.activity_ranking_list, getMyRootView(),
                        false);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of the screen, storing 0 under the current user's key.
        PrefUtils.putInt(getBaseContext(), getTopMsgKey(), 0);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("排行榜");
        setMyTextViewRight("往期榜单");
        listView = (ListView) findViewById(R.id.ranking_listview);
        emptyLayout = (LinearLayout) findViewById(R.id.rank_empty_layout);
        list = new ArrayList<RankEntity>();
        adapter = new RankingAdapter(list, this);
        listView.setAdapter(adapter);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        String rid = intent.getStringExtra("rid");
        // A null or empty rid is sent as "", so a request is always made.
        if (!TextUtils.isEmpty(rid)) {
            loadRanking(rid);
        } else {
            loadRanking("");
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Uses the new intent directly, because getIntent() still returns the first intent unless
        // setIntent is called.
        handleIntent(intent);
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        Intent intent = new Intent();
        intent.setClass(this, HistoryRankListActivity.class);
        // If the history screen is already in the back stack, the screens above it are cleared and
        // that instance gets onNewIntent instead of a new copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void loadRanking(String rid) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("rid", rid);
        Type type = new RankListType(this).getType();
        // Posts the rid to the rank endpoint, with the reply parsed by the type from RankListType.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/rank", "topten", paramsMap, type,
                new RankListResponseHandler(this));
    }

    class RankingAdapter extends BaseListAdapter<RankEntity> {
        final DoctorListRankingListActivity activity = DoctorListRankingListActivity.this;

        protected RankingAdapter(List<RankEntity> arrayList, Context context) {
            super(arrayList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_doctor_list, null);
            }
            RankEntity item = DoctorListRankingListActivity.this.list.get(position);

            ImageView ivRankingLogo = obtainViewFromViewHolder(convertView, R.id.iv_circle_ranking_logo);
            SimpleDraweeView ivRankingAvatar = obtainViewFromViewHolder(convertView, R.id.iv_circle_ranking_avatar);
            TextView tvDoctorName = obtainViewFromViewHolder(convertView, R.id.tv_circle_ranking_doctor_name);
            TextView tvRankAtmosphere = obtainViewFromViewHolder(convertView, R.id.tv_circle_ranking_atmosphere);
            TextView tvDoctorHospital =
                    obtainViewFromViewHolder(convertView, R.id.tv_circle_ranking_doctor_hospital);
            LinearLayout llRankingListItem = obtainViewFromViewHolder(convertView, R.id.ll_circle_ranking_list_item);

            // Ranks 0 to 2 show a medal icon. Example: rank 1 shows the second icon, while rank 5
            // hides the view and gets the transaction drawable.
            ivRankingLogo.setVisibility(item.getRankNum() < 3 ? View.VISIBLE : View.GONE);
            ivRankingLogo.setImageResource(item.getRankNum() < 3 ? DoctorListRankingListActivity.this.rankIcons[item.getRankNum()]
                    : R.drawable.transaction);
            // An empty count hides the label, but the text is still set. Example: "12" is shown as
            // "12次".
            tvRankAtmosphere.setVisibility(!TextUtils.isEmpty(item.getOrdercount()) ? View.VISIBLE
                    : View.GONE);
            tvRankAtmosphere.setText(String.format("%s次", item.getOrdercount()));
            tvDoctorName.setText(item.getName());
            // Hospital and department are joined with one space.
            tvDoctorHospital.setText(item.getHospital() + " " + item.getDept());
            FrescoImageLoader
                    .displayImage(ivRankingAvatar, item.getPhoto(), ResizeOptionsUtils.fromDp(getContext(), 48, 48));
            // The listener is rebuilt on every bind so a recycled row opens the doctor it now
            // shows.
            llRankingListItem.setOnClickListener(new OpenRankDoctorInfoListener(this, item));

            return convertView;
        }

    }

    /**
     * Joins "TOP_MSG_", the current user's uid and a message type constant, so each user has a
     * separate counter. A user must be logged in when this is called.
     */
    public static String getTopMsgKey(){
       return "TOP_MSG_" + UserManager.getInstance().getUser().getUid() + IMMessageType.MSG_TYPE_20_33;
    }

}
