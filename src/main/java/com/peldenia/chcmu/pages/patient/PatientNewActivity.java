/*
 * Shows the requests from patients who ask to become friends, and lets the user accept or refuse
 * each one. The list is loaded by posting the newpatientfriendslist action to the duser endpoint,
 * and FriendListResponseHandler receives the typed reply. A load runs on every onResume, on retry
 * and on an OK activity result. FriendAdapter reads friendList on each call, so that list is the
 * state shared between the network handlers and the rows. Row buttons post questid to the same
 * endpoint under different action names, and a long press opens a delete prompt.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.TimeEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 请求成为患者好友的请求列表
 */
public class PatientNewActivity extends TitleBarActivity implements AdapterView.OnItemLongClickListener {

    /**
     * The reference is final but the contents are not. The adapter reads this list live in
     * getCount and getView, so any change must happen on the UI thread and be followed by
     * notifyDataSetChanged.
     */
    final List<FriendItemEntity> friendList = new ArrayList<FriendItemEntity>();

    PatientDao4 patientDao;
    FriendAdapter friendAdapter;

    @Override
    protected View setMyContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.patient_new_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();

        patientDao = new PatientDao4(this, "1");

        setMyActionBarTitle("新的患者");

        ListView listView = (ListView) findViewById(R.id.patient_new_listView);

        friendAdapter = new FriendAdapter();

        // The adapter is attached before the first load, so the list starts empty and fills once
        // the handler has populated friendList.
        listView.setAdapter(friendAdapter);

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * The list is reloaded each time the screen becomes visible, including on the first launch and
     * after returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadFriendList();
    }

    /**
     * Retry simply repeats the list request.
     */
    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();

        loadFriendList();
    }


    /**
     * Package-visible and non-static, so it reads the enclosing activity's friendList and can call
     * acceptFriend and refuseFriend through the listener objects it creates.
     */
    class FriendAdapter extends BaseAdapter {
        final PatientNewActivity activity = PatientNewActivity.this;

        private FriendAdapter() {
        }

        @Override
        public Object getItem(int i) {
            return getFriend(i);
        }

        @Override
        public int getCount() {
            return friendList.size();
        }

        public FriendItemEntity getFriend(int i) {
            return friendList.get(i);
        }

        /**
         * The position doubles as the id, so ids are only stable while friendList keeps its order.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // This is the view-holder pattern: a row is inflated and its child views are looked up
            // once, then reused through the tag when the ListView recycles it.
            if (view == null) {
                holder = new ViewHolder();

                view = LayoutInflater.from(PatientNewActivity.this).inflate(R.layout.patient_new_item, null);

                holder.nameView = (TextView) view.findViewById(R.id.patient_new_item_name);
                holder.refuseView = (ImageView) view.findViewById(R.id.patient_new_item_refuse);
                holder.photoView = (AsyncCircleImageView) view.findViewById(R.id.patient_new_item_photo);
                holder.sexView = (TextView) view.findViewById(R.id.patient_new_item_sex);
                holder.remarkView = (TextView) view.findViewById(R.id.patient_new_item_remark);
                holder.acceptView = (ImageView) view.findViewById(R.id.patient_new_item_accept);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            FriendItemEntity friend = getFriend(i);
            holder.nameView.setText(friend.getName());
            holder.remarkView.setText(friend.getRemark());
            loadPhoto(holder.photoView, friend.getPhoto());

            String relaid = friend.getRelaid();

            // Only a request with an empty relaid gets the accept and refuse buttons wired to that
            // friend.
            if (TextUtils.isEmpty(relaid)) {
                holder.acceptView.setImageResource(R.drawable.patient_new_item_accept2);
                holder.acceptView.setOnClickListener(new AcceptClickListener(this, friend));

                holder.refuseView.setImageResource(R.drawable.patient_new_item_refuse);
                holder.refuseView.setOnClickListener(new RejectClickListener(this, friend));
            } else {
                // This check always passes in the else branch. A request that already carries a
                // relaid gets no buttons bound here. Instead, refuseFriend is posted for it each
                // time the row is bound.
                if (!TextUtils.isEmpty(relaid)) {
                    refuseFriend(friend);
                }
            }

            // Any value other than 男, including an empty string, gets the girl styling, and getSex
            // must not return null. Both branches show the same age text; for example, an age of
            // 30 shows as 30岁.
            if (friend.getSex().equals("男")) {
                holder.sexView.setText(String.format("%s岁", friend.getAge()));
                holder.sexView.setBackgroundResource(R.drawable.boy_box_image);
                holder.sexView.setTextColor(getResources().getColor(R.color.boy_box_color));
            } else {
                holder.sexView.setText(String.format("%s岁", friend.getAge()));
                holder.sexView.setBackgroundResource(R.drawable.gril_box_image);
                holder.sexView.setTextColor(getResources().getColor(R.color.girl_box_color));
            }

            return view;
        }

        private void loadPhoto(AsyncCircleImageView photoView, String photo) {
            photoView.loadImage(photo, R.drawable.default_list_user_portrait_ic);
        }
    }

    /**
     * Posts the accept action with the request's questid. AcceptResponseHandler receives the
     * friend so it can act on that entry once the reply arrives.
     */
    final void acceptFriend(final FriendItemEntity friend) {

        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("questid", friend.getQuestid());

        Type type = new AcceptEntityTypeToken(this).getType();
        httpPost(url, "dacceptnewpatientfriends", params, type, new AcceptResponseHandler(this, friend));
    }

    /**
     * Uses the same endpoint and parameter as acceptFriend, but with the remove action and
     * RejectResponseHandler.
     */
    final void refuseFriend(final FriendItemEntity friend) {

        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("questid", friend.getQuestid());

        Type type = new PatientAcceptTypeToken2(this).getType();
        httpPost(url, "dremovenewpatientfriends", params, type, new RejectResponseHandler(this, friend));
    }

    private static class ViewHolder {
        public TextView nameView;
        public TextView sexView;
        public TextView remarkView;
        public ImageView refuseView;
        public ImageView acceptView;
        public AsyncCircleImageView photoView;
    }


    /**
     * The request body is a TimeEntity whose time is set to -1, not a map as in the accept and
     * refuse calls.
     */
    private void loadFriendList() {

        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";

        TimeEntity params = new TimeEntity();
        params.setTime("-1");

        Type type = new FriendListTypeToken(this).getType();

        httpPost(url, "newpatientfriendslist", params, type, friendListHandler);
    }

    /**
     * Created at construction, so one handler instance serves every reload.
     */
    private HttpResponseHandler<ResponseParams<List<FriendItemEntity>>> friendListHandler = new FriendListResponseHandler(this);

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The confirm listener receives the list position, which indexes into friendList at the
        // moment the dialog is confirmed.
        showPromptDialog("删除", "确认删除该条请求？", new PatientAcceptClickListener(this, position),
                new PatientNewHidePromptClickListener(this));
        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;
    }

    private AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so an OK result is followed by a second load from
        // onResume.
        if (resultCode == RESULT_OK) {
            loadFriendList();
        }
    }
}
