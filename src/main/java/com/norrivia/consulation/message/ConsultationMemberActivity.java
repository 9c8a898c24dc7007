/*
 * Shows the host and the other members of one consultation, fetched by service detail id, and
 * opens a doctor page when a member is tapped. onCreate reads the id and an optional list of
 * already selected members from the intent, builds the bar and views, then calls loadData. This
 * order matters because loadData needs the id and the merge step needs the selected list. The
 * result fills a header for the host and a RecyclerView through ConsulationMemberAdapter, and the
 * empty layout also acts as a retry button.
 */
package com.norrivia.consulation.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.base.view.divider.DividerItemDecoration;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.ConversationDao;
import com.norrivia.consulation.entities.MemberInfo;
import com.norrivia.consulation.entities.MemberItem;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会诊成员
 */
public class ConsultationMemberActivity extends BaseActivity {

    /**
     * startIntent sets only the service detail id, so callers that want preselected members must
     * add SELECT_MEMBERS themselves, as a parcelable array list of MemberItem.
     */
    protected static final String SERVICEDETAIL_ID = "servicedetailid";
    public static final String SELECT_MEMBERS = "select_members";


    protected String servicedetailid;
    protected RecyclerView recyclerView;
    protected ConsulationMemberAdapter adapter;
    protected SimpleDraweeView head_image;
    protected TextView name, title, desc;
    protected EmptyLayout lay_empty;
    protected View lay_content;
    protected ArrayList<MemberItem> selectMemberList;
    /**
     * Holds the host from the last load that had one; it stays null when no response carried a
     * host.
     */
    protected MemberItem hostMemberItem;

    public static Intent startIntent(Context context, String servicedetailid){
        Intent intent = new Intent(context, ConsultationMemberActivity.class);
        intent.putExtra(SERVICEDETAIL_ID, servicedetailid);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_member);

        servicedetailid = getIntent().getStringExtra(SERVICEDETAIL_ID);
        selectMemberList = getIntent().getParcelableArrayListExtra(SELECT_MEMBERS);
        initBar();
        initView();
        loadData(servicedetailid);

    }

    protected void initBar(){
        Bar bar = new Bar(this);
        bar.setTitle("会诊成员");
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }


    protected void initView(){
        // The extra key is show_patient and it defaults to true, so the patient block stays
        // visible unless a caller passes false.
        boolean showDoctor = getIntent().getBooleanExtra("show_patient", true);
        //患者
        findViewById(R.id.patient_info).setVisibility(showDoctor ? View.VISIBLE : View.GONE);
        //数据
        lay_empty = (EmptyLayout) findViewById(R.id.lay_empty);
        // Starts at type 2 before any request; onError later sets type 1 and a non-null result
        // sets type 4.
        lay_empty.setType(2);
        lay_empty.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                loadData(servicedetailid);
            }
        });
        lay_content = findViewById(R.id.lay_content);
        //患者信息
        View item_patient = findViewById(R.id.item_consultation_member);
        item_patient.setOnClickListener(mPatientListener);

        name = (TextView) findViewById(R.id.name);
        title = (TextView) findViewById(R.id.title);
        // The host header shows only the name and avatar; title and desc are hidden here, even
        // though onNext still sets the title text.
        title.setVisibility(View.GONE);
        desc = (TextView) findViewById(R.id.desc);
        desc.setVisibility(View.GONE);

        head_image = (SimpleDraweeView) findViewById(R.id.head_image);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ConsulationMemberAdapter(memberItemOnClickListener);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.div_member_list);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(drawable);

        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }


    private ConsulationMemberAdapter.MemberItemOnClickListener memberItemOnClickListener = new ConsulationMemberAdapter.MemberItemOnClickListener() {
        @Override
        public void onClick(View view, MemberItem item, int position) {
            //跳转到医生详情
            if (getPackageName().endsWith("pt")) {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("norrivia://clinic?id=" + item.getId())));
            } else {
                try {
                    // Loaded reflectively, so nothing here depends on that class at compile time;
                    // when it is absent the exception is only printed and no screen opens.
                    Class<?> aClass = Class.forName("com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_");
                    Intent intent1 = new Intent(view.getContext(), aClass);
                    intent1.putExtra("rid", item.getId());
                    startActivity(intent1);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private View.OnClickListener mPatientListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Only reports the click to VdsAgent; tapping the patient block has no other effect.
            VdsAgent.onClick(this, v);
        }
    };


    protected void loadData(String servicedetailid) {


        addSubscription(ConversationDao.consultationmembersconvert(servicedetailid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResonseObserver<MemberInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base observer's own error handling, switches the empty layout
                        // to type 1, whose click runs loadData again.
                        lay_empty.setType(1);
                    }

                    @Override
                    public void onNext(MemberInfo memberInfo) {
                        // A null MemberInfo changes nothing, so the screen keeps whatever layout
                        // type was set before.
                        if (memberInfo != null) {
                            lay_empty.setType(4);
                            lay_content.setVisibility(View.VISIBLE);

                            if (memberInfo.getHost()!=null) {
                                MemberItem Host = memberInfo.getHost();
                                hostMemberItem = Host;
                                name.setText(Host.getDoctorname());
                                title.setText(Host.getTitle());
                                // Here the avatar uses ResizeOptions of 48 by 48 pixels, unlike
                                // the dp-based size used in the member rows.
                                FrescoImageLoader.displayImage(head_image, Host.getHeadUrl(), new ResizeOptions(48, 48), new ResizeOptions(300, 300));
                            }
                            if (memberInfo.getList()!=null && memberInfo.getList().size()>0) {
                                List<MemberItem> members = memberInfo.getList();
                                mergeSelectData(members);
                                // Members are appended to the adapter's existing list rather than
                                // replacing it, so each successful load adds its members after any
                                // already shown.
                                adapter.getList().addAll(members);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Marks a member as selected when any entry in selectMemberList has the same
                    // id. It never clears a flag. It checks each member against every selected
                    // entry, so 10 members and 3 selections take 30 comparisons.
                    private void mergeSelectData(List<MemberItem> members) {
                        if (selectMemberList!=null) {
                            for (MemberItem memberItem: members) {
                                for (MemberItem selectmember: selectMemberList) {
                                    if (selectmember.getId().equals(memberItem.getId())) {
                                        memberItem.setSelect(true);
                                    }
                                }
                            }
                        }
                    }
                })
        );
    }

}
