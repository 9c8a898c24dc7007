/*
 * Shows a live session's profile: doctor name and title, avatar, a count, an expandable HTML
 * description and a web page. Data arrives in one of two ways. setData can push it in, or it is
 * pulled from the host activity, which must implement LiveProfileDataProvider, once a live id is
 * set and the view exists. setLiveId and onCreateView coordinate through the initialized flag, so
 * whichever runs last triggers the load. Taps open the member list for the live id or the doctor's
 * page through a scheme intent, and lifecycle callbacks are also forwarded to VdsAgent.
 */
package com.norrivia.live.ui.chcmu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.ui.LiveMemberActivity;
import com.norrivia.live.widget.SimpleWebView;
import com.norrivia.live.widget.TextExpandController;
import com.peldenia.image.AsyncCircleImageView;

@Instrumented
public class LiveProfileFragment extends Fragment implements View.OnClickListener {

    public interface LiveProfileDataProvider{
        LiveDetailEntity getLiveData();
    }

    private SimpleWebView webView;
    private String liveId;
    private TextView tvDoctorName, tvDoctorRank, tvMsg, tvCount;
    private AsyncCircleImageView avatar;
    private TextExpandController mTextExpandController;
    /**
     * Set once the views exist, so setLiveId knows whether it can load at once.
     */
    private boolean initialized;
    private LiveProfileDataProvider provider;
    /**
     * The last entity shown, from setData or from the provider; the doctor page link needs it.
     */
    private LiveDetailEntity mLiveDetailEntity;

    public LiveProfileFragment() {
    }

    public static LiveProfileFragment newInstance(){
        return new LiveProfileFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host implements LiveProfileDataProvider.
        provider= (LiveProfileDataProvider) context;
    }
    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to a detached host.
        provider=null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_profile, container, false);
        initView(view);
        // The flag is raised before loadData, so a liveId set earlier is loaded now.
        initialized=true;
        loadData();
        return view;
    }

    private void initView(View v) {
        this.webView = (SimpleWebView) v.findViewById(R.id.webView);
        this.tvDoctorName = (TextView) v.findViewById(R.id.tv_name);
        this.tvDoctorRank = (TextView) v.findViewById(R.id.tv_rank);
        this.tvMsg = (TextView) v.findViewById(R.id.tv_msg);
        this.tvCount = (TextView) v.findViewById(R.id.tv_count);
        this.avatar = (AsyncCircleImageView) v.findViewById(R.id.iv_avatar);
        ImageView ivMsg= (ImageView) v.findViewById(R.id.iv_arrow);
        View boxMsg=v.findViewById(R.id.box_msg);
        mTextExpandController= TextExpandController.newBuilder(tvMsg,ivMsg,boxMsg).setMaxLines(2).build();
        v.findViewById(R.id.box_member).setOnClickListener(this);
        v.findViewById(R.id.box_doctor_info).setOnClickListener(this);
    }


    /**
     * Shows the entity directly whatever the liveId; the views must already exist.
     */
    public void setData(LiveDetailEntity data) {
        mLiveDetailEntity=data;
        setContentUI(data);
    }

    private void loadData() {
        // Without a live id nothing is fetched, so any entity shown earlier stays on screen.
        if (!TextUtils.isEmpty(liveId)) {
            mLiveDetailEntity=provider.getLiveData();
            setContentUI(mLiveDetailEntity);
        }

    }

    private void setContentUI(LiveDetailEntity entity) {
        if (null != entity) {
            tvDoctorName.setText(entity.getDoctorname());
            tvDoctorRank.setText(entity.getDoctortitle());
            avatar.setImageUrl(entity.getPhoto());
            webView.loadUrl(entity.getDescurl());
            String willnum = entity.getWillnum();
            // An empty count shows blank; "12" becomes "12人".
            tvCount.setText(TextUtils.isEmpty(willnum)?"":String.format("%s人",willnum));
            // A null description becomes empty text instead of being passed to Html.fromHtml.
            CharSequence content = entity.getLivedesc()==null?"":Html.fromHtml(entity.getLivedesc());
            mTextExpandController.setText(content);
        }

    }

    public void setLiveId(String liveId) {
        // Reloads only when the id actually changes; a repeated id is ignored.
        if(this.liveId==null||!this.liveId.equals(liveId)){
            this.liveId = liveId;
            // Before the view exists the id is only stored, and onCreateView loads it later.
            if(initialized){
                loadData();
            }
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.box_member) {
            gotoMemberActivity();

        } else if (i == R.id.box_doctor_info) {
            gotoDoctorHomePageActivity();

        }
    }

    private void gotoMemberActivity() {
        // Uses the current liveId, which may still be null if none was set.
        LiveMemberActivity.startActivitAsLook(getContext(),liveId);
    }

    private void gotoDoctorHomePageActivity() {
        // With no entity yet, the tap does nothing.
        if(mLiveDetailEntity!=null){
            // Builds a norrivia scheme URI with authority doctorClinic and the doctor's user id as
            // ID. setPackage restricts resolution to this app.
            Uri data = new Uri.Builder().scheme("norrivia").authority("doctorClinic").appendQueryParameter("ID", mLiveDetailEntity.getUserid()).build();
            Intent intent = new Intent(Intent.ACTION_VIEW,data);
            intent.setPackage(getContext().getPackageName());
            startActivity(intent);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override only adds a VdsAgent call after calling the superclass.
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
