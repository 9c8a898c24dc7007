/*
 * Shows the user's patient consultation sessions as a pull-to-refresh list, newest chat first. The
 * service list comes from a server request made on every resume and after each instant-messaging
 * callback. Each entry is then merged with its IM session to get the last message summary, chat
 * time, timestamp and unread count. The activity registers as an IM observer in onCreate and
 * unregisters in onDestroy. Every change to the list goes through sortAndNotify, so the adapter
 * always reads the sorted list through getPatientList.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.im.IMMessageManager;
import com.torbevio.im.entity.SessionEntity;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.pages.userspace.UserWebViewActivity;
import com.peldenia.chcmu.widgets.BadgeView;
import com.peldenia.chcmu.widgets.CustomImageView;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PatientCommunicateActivity extends TitleBarActivity implements IMMessageManager.NotifyObserver {

    /**
     * Wrapper view whose inner ListView carries the adapter and item clicks; the wrapper handles
     * pull-to-refresh.
     */
    PullToRefreshListView pullRefreshListView;
    private ListView listView;

    /**
     * Created lazily by getPatientList, so the adapter reports zero rows until data arrives
     * instead of failing on null.
     */
    private ArrayList<PatientMessageItemEntity> patientList;
    private PatientMessageAdapter adapter;
    private LastChatTimeComparator comparator;

    WebView webView;
    /**
     * Server time string used as "now" when updateSessionInfo computes the time left on each
     * service.
     */
    String currentTimeStr;
    boolean hasLoaded = false;

    /**
     * Callers and the adapter read through this getter, so a list swapped in by setPatientList is
     * seen at once without rebinding the adapter.
     */
    public ArrayList<PatientMessageItemEntity> getPatientList() {
        if (patientList == null) {
            patientList = new ArrayList<>();
        }

        return patientList;
    }

    public void setPatientList(ArrayList<PatientMessageItemEntity> patientList) {
        // Null and equal lists are ignored, which skips a pointless sort and redraw; otherwise the
        // reference is replaced and the new list is sorted in place.
        if (patientList != null && !getPatientList().equals(patientList)) {
            this.patientList = patientList;
            sortAndNotify();
        }
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.patient_communicate_layout, null);
    }

    @Override
    protected void initParam() {
        super.initParam();

        // Both objects are made here so they exist before initView attaches the adapter and before
        // any sort runs.
        adapter = new PatientMessageAdapter();
        comparator = new LastChatTimeComparator();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("健康咨询");

        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        listView = pullRefreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setSelector(R.color.selector_none);
        pullRefreshListView.setClickable(true);
        pullRefreshListView.setPullRefreshEnabled(true);
        // The refresh and item-click listeners get this activity, so they can call back into the
        // package-level methods such as requestServiceList and openChat.
        pullRefreshListView.setOnRefreshListener(new PatientCommunicateRefreshListener(this));
        listView.setOnItemClickListener(new PatientCommunicateItemClickListener(this));

        webView = (WebView) findViewById(R.id.wv_help);
        webView.setWebViewClient(new PatientCommunicateWebViewClient(this));

        setMyImageViewRight(R.drawable.doc_why_help);
    }

    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        // The top-bar right icon opens the help page in a web view activity, passing its title and
        // URL as the "title" and "url" extras.
        Intent intent = new Intent(PatientCommunicateActivity.this, UserWebViewActivity.class);
        intent.putExtra("title", "健康咨询帮助");
        intent.putExtra("url", ApiUrls.getHelpUrl());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy, so the IM manager stops
        // calling back into this activity once it is destroyed.
        IMMessageManager.getInstance().registerNotify(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up sessions read or changed while another screen, such as
        // the chat, was in front.
        requestServiceList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(this);
    }

    /**
     * A null item is ignored; otherwise the chat screen is started with a bundle built from the
     * patient entry.
     */
    final void openChat(PatientMessageItemEntity item) {
        if (item != null) {
            Bundle bundle = ChatActivity.buildBundleFromPatientItem(item);
            Intent chatIntent = new Intent(this, ChatActivity.class);
            chatIntent.putExtras(bundle);
            startActivity(chatIntent);
        }
    }

    final void requestServiceList() {
        // The response type token and handler both get this activity; the posted body is null, so
        // the request only names the "dtodoservicelist" action.
        httpPost(
                ApiUrls.getApiUrlWithSlash() + "app/v1/service",
                "dtodoservicelist",
                null,
                new PatientMessageTypeToken(this).getType(),
                new PatientCommunicateResponseHandler(this));
    }

    /**
     * 更新患者聊天相关信息。
     */
    final void updateSessionInfo(ArrayList<PatientMessageItemEntity> list) {

        // Mutates each entity in place; the caller decides when to store and sort the list.
        for (PatientMessageItemEntity entity : list) {

            // Entries with the "followupnopackage" catalog code get an empty time-left string;
            // other entries are set only when they have an intended time, measured from
            // currentTimeStr, which must already hold the server time.
            if ("followupnopackage".equals(entity.getCatalogcode())) {
                entity.setServiceTimeLeft("");
            } else if (! TextUtils.isEmpty(entity.getIntendtime())) {
                entity.setServiceTimeLeft(
                        IMDateUtil.getServiceTimeLeft(
                                IMDateUtil.getTimeStamp(currentTimeStr),
                                IMDateUtil.TimeStamp2Date(entity.getIntendtime())));
            }

            // The session key joins agent id and service detail id with "&", so agent "12" and
            // detail "34" look up session "12&34".
            String sessionId = entity.getAgentid() + "&" + entity.getServicedetailid();
            SessionEntity session = IMMessageManager.getInstance().obtainSessionMessage(sessionId);
            entity.setLastChatInfo(session.getLastMessageOverview().toString());
            entity.setLastChatTime(IMDateUtil.getChatTime(session.getTime()));
            entity.setLastChatTimestamp(session.getTime());
            entity.setUnreadNumber(session.getUnreadMessageCount());
        }
    }

    /**
     * Refreshes IM-derived fields on the current list from local sessions without a server round
     * trip, then re-sorts, because new messages change the order.
     */
    private void refreshSessionInfo() {
        for (PatientMessageItemEntity entity : getPatientList()) {
            String sessionId = entity.getAgentid() + "&" + entity.getServicedetailid();
            SessionEntity session = IMMessageManager.getInstance().obtainSessionMessage(sessionId);
            entity.setLastChatInfo(session.getLastMessageOverview().toString());
            entity.setLastChatTime(IMDateUtil.getChatTime(session.getTime()));
            entity.setLastChatTimestamp(session.getTime());
            entity.setUnreadNumber(session.getUnreadMessageCount());
        }
        sortAndNotify();
    }

    private void sortAndNotify() {
        Collections.sort(getPatientList(), comparator);
        adapter.notifyDataSetChanged();
    }

    /**
     * All three IM callbacks do the same two steps: update the rows at once from local session
     * data, then ask the server for a fresh service list.
     */
    @Override
    public void onNotify(String action, String catalogCode, String serviceDetailId) {
        refreshSessionInfo();
        requestServiceList();
    }

    @Override
    public void onReceiveMessage(String sessionId, IMMessageManager.MessageType type) {
        refreshSessionInfo();
        requestServiceList();
    }

    @Override
    public void onPollMessage(boolean hasNewMessage) {
        refreshSessionInfo();
        requestServiceList();
    }

    /**
     * Raw Comparator whose compare casts both arguments, so the list must hold only
     * PatientMessageItemEntity objects.
     */
    private class LastChatTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareByLastChatTime((PatientMessageItemEntity) o1, (PatientMessageItemEntity) o2);
        }

        // newest chat first
        public int compareByLastChatTime(PatientMessageItemEntity item1, PatientMessageItemEntity item2) {
            // Arguments are swapped to sort descending: with timestamps 100 and 200,
            // compare(100-item, 200-item) returns 1, so the 200 item comes first.
            return Long.compare(item2.getLastChatTimestamp(), item1.getLastChatTimestamp());
        }
    }

    private class PatientMessageAdapter extends BaseAdapter {

        /**
         * These fields point at the views of the row being bound; getView sets them just before
         * bindItem reads them, so the two must run in that order.
         */
        private CustomImageView avatarView;
        private TextView nameView;
        private TextView genderAgeView;
        private TextView lastChatTimeView;
        private TextView lastChatInfoView;
        private TextView serviceTimeLeftView;
        private TextView serviceTypeView;

        @Override
        public int getCount() {
            return getPatientList().size();
        }

        @Override
        public Object getItem(int position) {
            return getPatientList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; a new row is inflated only when the list has none to reuse, so
            // every view state set below must be reset on each bind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.patient_communicate_list_item, null);
            }

            avatarView = (CustomImageView) convertView.findViewById(R.id.imageView_avatar);
            nameView = (TextView) convertView.findViewById(R.id.textView_name);
            genderAgeView = (TextView) convertView.findViewById(R.id.text_gender_age);
            lastChatTimeView = (TextView) convertView.findViewById(R.id.textView_last_chat_time);
            lastChatInfoView = (TextView) convertView.findViewById(R.id.textView_last_chat_info);
            serviceTimeLeftView = (TextView) convertView.findViewById(R.id.textView_service_time_left);
            serviceTypeView = (TextView) convertView.findViewById(R.id.text_service_type);

            // The badge is made once per row view and kept in the avatar's tag, so a recycled row
            // reuses its badge and bindItem can fetch it.
            if (avatarView.getTag() == null) {
                BadgeView badge = new BadgeView(PatientCommunicateActivity.this, avatarView);
                badge.setBackgroundResource(R.drawable.badge_bg);
                badge.setBadgeSize(20, 20);
                badge.setTextColor(getResources().getColor(R.color.white));
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                badge.setBadgePosition(2);
                badge.setBadgeMargin2(0, 0);
                badge.setTypeface(null, Typeface.NORMAL);
                avatarView.setTag(badge);
            }

            bindItem(getPatientList().get(position));
            return convertView;
        }

        private void bindItem(PatientMessageItemEntity item) {
            avatarView.loadImage(item.getPatientphoto(), R.drawable.default_patient_portrait);

            BadgeView badge = (BadgeView) avatarView.getTag();
            // Counts above 99 are capped on the badge: 7 shows "7", 150 shows "99+"; zero unread
            // hides the badge left over from a recycled row.
            if (item.getUnreadNumber() > 0) {
                String number = item.getUnreadNumber() + "";
                badge.setText((item.getUnreadNumber() > 99) ? "99+" : number);
                badge.show();
            } else
                badge.hide();

            nameView.setText(item.getPatientname());

            // Any value other than the one compared here gets the second style, including an empty
            // string.
            if (item.getPatientsex().equals("男")) {
                genderAgeView.setBackgroundResource(R.drawable.boy_box_image);
                genderAgeView.setTextColor(getResources().getColor(R.color.blue_01));
            } else {
                genderAgeView.setBackgroundResource(R.drawable.gril_box_image);
                genderAgeView.setTextColor(getResources().getColor(R.color.red_s));
            }
            genderAgeView.setText(item.getPatientage() + "岁");

            lastChatTimeView.setText(item.getLastChatTime());
            lastChatInfoView.setText(item.getLastChatInfo());
            // The summary turns red only when there are unread messages and the last message is
            // one of the bracketed placeholder summaries listed; every other case sets grey again,
            // which is needed on recycled rows.
            if (item.getUnreadNumber() > 0 &&
                    ("[ 语音 ]".equals(item.getLastChatInfo()) ||
                            "[ 视频 ]".equals(item.getLastChatInfo()) ||
                            "[ 图片 ]".equals(item.getLastChatInfo()) ||
                            "[ 名片 ]".equals(item.getLastChatInfo()) ||
                            "[ 咨询结论 ]".equals(item.getLastChatInfo()))) {
                lastChatInfoView.setTextColor(0xFFCD0018);
            } else {
                lastChatInfoView.setTextColor(0xFF767576);
            }

            serviceTimeLeftView.setVisibility(View.VISIBLE);
            serviceTimeLeftView.setText(item.getServiceTimeLeft());

            // The label is cleared first because the two hidden cases below set no text.
            serviceTypeView.setText("");
            // Several catalog codes share one label and colour; "followupnopackage" and unknown
            // codes both hide the tag but keep its space, since INVISIBLE still takes up layout
            // room.
            switch (item.getCatalogcode()) {
                case "specialty":
                case "guidance":
                case "teamservice":
                    serviceTypeView.setText("图文");
                    serviceTypeView.setVisibility(View.VISIBLE);
                    setTagColor(serviceTypeView, R.color.type_image);
                    break;
                case "phone":
                    serviceTypeView.setText("电话");
                    serviceTypeView.setVisibility(View.VISIBLE);
                    setTagColor(serviceTypeView, R.color.type_phone);
                    break;
                case "video":
                    serviceTypeView.setText("视频");
                    serviceTypeView.setVisibility(View.VISIBLE);
                    setTagColor(serviceTypeView, R.color.type_video);
                    break;
                case "onlineclinic":
                    serviceTypeView.setText("在线门诊");
                    serviceTypeView.setVisibility(View.VISIBLE);
                    setTagColor(serviceTypeView, R.color.type_onlinecliniclist);
                    break;
                case "followupnopackage":
                    serviceTypeView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    serviceTypeView.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        /**
         * A GradientDrawable background is recoloured in place; any other background is replaced
         * by a new rounded drawable in the requested colour.
         */
        private void setTagColor(TextView tag, int resId) {
            if (tag.getBackground() instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) tag.getBackground();
                gradientDrawable.setColor(getResources().getColor(resId));
            } else {
                tag.setBackgroundDrawable(createTagDrawable(resId));
            }
        }

        private Drawable createTagDrawable(int resId) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The corner radius is in pixels, as GradientDrawable takes it, not in dp.
            gradientDrawable.setCornerRadius(2);
            gradientDrawable.setColor(getResources().getColor(resId));
            return gradientDrawable;
        }
    }
}
