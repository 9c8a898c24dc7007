/*
 * Lets the doctor pick up to two other doctors for a consultation team. onCreate reads the service
 * detail id and any earlier selection from the intent, then builds the bar and views before
 * loading data. The loaded response fills the host header, marks rows whose id matches the earlier
 * selection, appends the rows to the adapter and updates the counter. MemberAdapter flips a row's
 * flag on tap, then memberItemOnClickListener either refreshes the counter or undoes the tap when
 * the limit is passed. The "完成" menu calls submitMember, which returns the host followed by the
 * chosen rows as a RESULT_OK result under SELECT_MEMBERS.
 */
package com.norrivia.consultation.dt.ui.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.base.view.divider.DividerItemDecoration;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.ConsultationDao;
import com.norrivia.consultation.dt.entities.MemberInfo;
import com.norrivia.consultation.dt.entities.MemberItem;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberActivity extends BaseActivity {
    /**
     * Read from the intent in onCreate and reused when the empty layout is tapped to reload.
     */
    String servicedetailid;
    /**
     * The same key is used for the incoming preselected list and for the outgoing result list.
     */
    public static final String SELECT_MEMBERS = "select_members";

    MemberAdapter adapter;
    /**
     * Set only by a response that has a host. While it is null, submitMember does nothing.
     */
    MemberItem hostMemberItem;
    /**
     * 最多可选中的人数
     */
    int MAX_SELECT = 2;

    /**
     * Holds the same key string that ConsultationRequestActivity uses for its own extra.
     */
    private final static String SERVICEDETAIL_ID = "servicedetailid";

    /**
     * The members in itemArrayList are matched by id against the loaded rows in mergeSelectData,
     * and those rows start out selected.
     */
    public static Intent startIntent(Context context, String serviceDetailId, ArrayList<MemberItem> itemArrayList) {
        Intent intent = new Intent(context, MemberActivity.class);
        intent.putExtra(SERVICEDETAIL_ID, serviceDetailId);
        intent.putParcelableArrayListExtra(SELECT_MEMBERS, itemArrayList);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);

        servicedetailid = getIntent().getStringExtra(SERVICEDETAIL_ID);
        // This is null when the extra is absent. mergeSelectData then skips the matching step.
        selectMemberList = getIntent().getParcelableArrayListExtra(SELECT_MEMBERS);

        // initView must run before loadData, because the response handlers write into the views
        // and the adapter that it creates.
        initBar();
        initView();
        loadData(servicedetailid);
    }

    private void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("会诊成员选择");
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bar.setMenu("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMember();
            }
        });
    }

    /**
     * Builds the result with the host first, flagged as host and selected, then every selected row
     * with its host flag cleared. It does nothing while adapter is null, or while
     * hostMemberItem has not yet been set by a loaded response.
     */
    final void submitMember() {
        if (adapter != null && hostMemberItem != null) {
            ArrayList<MemberItem> list = new ArrayList<>();
            List<MemberItem> cacheList = adapter.getList();
            // The result list always starts with the host, and the host is forced to be selected.
            hostMemberItem.setHost(true);
            hostMemberItem.setSelect(true);
            list.add(hostMemberItem);
            for (MemberItem memberItem : cacheList) {
                if(memberItem.isSelect()) {
                    memberItem.setHost(false);
                    list.add(memberItem);
                }
            }
            // The host is counted in the list. So a host plus three chosen doctors makes 4, which
            // is rejected.
            if(list.size() > 3) {
                ToastUtils.makeText(this, "医生选择数量不能超过2个");
            }
            else if(list.size() < 2) {
                ToastUtils.makeText(this, "至少选择一名除自己外的医生");
            }
            else {
                // The list goes back to the calling activity through setResult, and the activity
                // then closes.
                Intent data = new Intent();
                data.putParcelableArrayListExtra(SELECT_MEMBERS, list);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    EmptyLayout lay_empty;
    View lay_content;
    TextView title;
    TextView desc;
    /**已选择成员数量*/
    private TextView select_count_text;
    ImageView memberSelectStatus;
    SimpleDraweeView head_image;
    private RecyclerView recyclerView;
    ArrayList<MemberItem> selectMemberList;
    private void initView() {
        lay_empty = (EmptyLayout) findViewById(R.id.lay_empty);
        // The type starts at 2 before loading. onError switches it to 1 and onNext switches it to
        // 4. Tapping the layout calls loadData again.
        lay_empty.setType(2);
        lay_empty.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(servicedetailid);
            }
        });
        lay_content = findViewById(R.id.lay_content);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        select_count_text = (TextView) findViewById(R.id.select_count_text);
        memberSelectStatus = (ImageView) findViewById(R.id.member_select_status);
        head_image = (SimpleDraweeView) findViewById(R.id.head_image);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Created here in onCreate, so the adapter is not null once onCreate has finished.
        adapter = new MemberAdapter(memberItemOnClickListener);
        Drawable div = ContextCompat.getDrawable(this, R.drawable.div_member_list);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(div);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    final void loadData(String serviceDetailId) {
        // The subscription is registered through addSubscription. The request runs on the IO
        // scheduler and its callbacks arrive on the main thread.
        addSubscription(ConsultationDao.teammembersconvert(serviceDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResonseObserver<MemberInfo>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, and then the empty layout
                        // switches to its error type.
                        super.onError(e);
                        lay_empty.setType(1);
                    }
                    @Override
                    public void onNext(MemberInfo memberInfo) {
                        // A null MemberInfo leaves the screen as it was.
                        if (memberInfo != null) {
                            lay_empty.setType(4);
                            lay_content.setVisibility(View.VISIBLE);
                            // Without a host, hostMemberItem keeps its earlier value, which is
                            // null on the first load, and that blocks submitMember.
                            if(memberInfo.getHost() != null) {
                                MemberItem host = memberInfo.getHost();
                                hostMemberItem = host;
                                title.setText(String.format("%s  %s", host.getDoctorname(), host.getSubdeptname()));
                                desc.setText(host.getHospital());
                                memberSelectStatus.setVisibility(View.VISIBLE);
                                FrescoImageLoader.displayImage(head_image, host.getHeadUrl(), ResizeOptionsUtils.fromDp(getApplicationContext(), 48, 48), new ResizeOptions(300, 300));
                            }

                            // The loaded rows are appended to what the adapter already holds. The
                            // list is not replaced.
                            if(memberInfo.getList() != null && memberInfo.getList().size() > 0) {

                                List<MemberItem> data = memberInfo.getList();

                                // Matching is done before the rows go into the adapter, so they
                                // are bound with the right selection flags.
                                mergeSelectData(data);//合并对比已选成员

                                adapter.getList().addAll(data);
                                adapter.notifyDataSetChanged();
                            }

                            // The counter is refreshed even when the response has no rows.
                            setSelectCountText(getSelectCount());
                        }
                    }

                    /**
                     * 合并对比已选成员
                     */
                    private void mergeSelectData(List<MemberItem> data) {
                        // Compares every loaded row with every preselected item by id. For
                        // example, preselected id 7 marks the loaded row with id 7 as selected. It
                        // only sets flags to true and never clears them.
                        if(selectMemberList != null) {
                            for (MemberItem item : data) {
                                for (MemberItem selectItem : selectMemberList) {
                                    if(selectItem.getId().equals(item.getId())) {
                                        item.setSelect(true);
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * Counts the selected rows in the adapter list. The host is not among these rows, because it
     * comes from getHost.
     */
    final int getSelectCount() {
        int count = 0;
        for (MemberItem item : adapter.getList()) {
            if(item.isSelect()) {
                count ++;
            }
        }
        return count;
    }

    final void setSelectCountText(int count) {
        // For count 1 this gives "(1人/2人）".
        String desc = String.format("(%s人/2人）",count);
        if(count == 0) {
            select_count_text.setText(desc);
        }
        else {
            SpannableString builder = new SpannableString(desc);
            // Colours index 1 only, which is the first digit of the count, such as the "1" in
            // "(1人/2人）".
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            select_count_text.setText(builder);
        }
    }

    /**
     * Runs after the adapter has already flipped the tapped item's flag, so the counts here
     * include that tap.
     */
    private MemberAdapter.MemberItemOnClickListener memberItemOnClickListener = new MemberAdapter.MemberItemOnClickListener() {
        @Override
        public void onClick(View view, MemberItem item, int position) {
            if(canSelect()) {
                setSelectCountText(getSelectCount());
            }
            else {
                // Undoes the tap and rebinds all rows, so the tapped row's mark disappears again.
                // The counter is not touched, because the count is back to its earlier value.
                ToastUtils.makeText(getApplicationContext(), "会诊成员已满");
                item.setSelect(false);
                adapter.notifyDataSetChanged();
            }
        }

        private boolean canSelect() {
            // For example, with 2 selected, tapping a third row gives a count of 3, which is more
            // than 2, so the tap is undone. A tap that deselects a row always passes, because the
            // count drops.
            return getSelectCount() <= MAX_SELECT;
        }
    };
}
