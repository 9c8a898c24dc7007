/*
 * Lets the user pick doctors to invite into a consultation from a paged, filterable doctor list,
 * then submits the new invitations. onCreate reads the service id and any existing invite list
 * from the intent, seeds both adapters with it, and starts loading. Every load reads the shared
 * params object, and mObserver either replaces or appends rows depending on params.pageIndex. The
 * filter popups, search result, pull-to-refresh and empty-layout tap all change params or reset
 * the page, then reload. Ticks in the list are mirrored into the horizontal selection strip;
 * confirming sends only doctors who are new or who earlier rejected, and the response either opens
 * the organize screen or returns RESULT_OK.
 */
package com.norrivia.consultation.dt.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.base.view.PopupWindow24Compat;
import com.norrivia.base.view.divider.DividerItemDecoration;
import com.norrivia.consulation.api.DoctorDao;
import com.norrivia.consulation.entities.Department;
import com.norrivia.consulation.entities.Doctor;
import com.norrivia.consulation.entities.DoctorListParams;
import com.norrivia.consulation.entities.Sort;
import com.norrivia.consulation.ui.doctor.FilterDepartmentPopWindow;
import com.norrivia.consulation.ui.doctor.IntegratedFilterPopWindow;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.ConsultationDao;
import com.norrivia.consultation.dt.entities.EntrustInviteDoctor;
import com.norrivia.consultation.dt.entities.InviteDoctorItem;
import com.norrivia.consultation.dt.ui.entrust.OrganizeDoctorActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

public class InviteDoctorActivity extends BaseActivity {

    private TextView mDoctorInvite;

    /**
     * Shared query state for every load; pageIndex is the next page to request, and each filter,
     * search or refresh path resets it to 0 so mObserver replaces the list instead of appending.
     */
    final DoctorListParams params = new DoctorListParams();

    EmptyLayout mEmptyLayout;

    DoctorListAdapter<Doctor> mAdapter;

    CheckBox mFilterIntegrated;

    /**
     * The two filter checkboxes that checkedChangeListener keeps mutually exclusive.
     */
    final int[] checkBoxIds = {R.id.text_filter_integrated, R.id.text_filter_department};

    SwipeRefreshLayout mSwipeRefreshLayout;

    IntegratedFilterPopWindow mFilterIntegratedPopWindow;

    private RecyclerView mRecyclerView;

    CheckBox mFilterDepartment;

    FilterDepartmentPopWindow mFilterDepartmentPopWindow;

    private RecyclerView mRecyclerViewSelectDoctor;

    SelectDoctorAdapter mSelectDoctorAdapter;

    Dialog mDialog;

    String servicedetailid;

    /**
     * Invite list passed in under "data"; it stays null when none was passed, and that null later
     * decides whether entrustObserver opens OrganizeDoctorActivity or returns a result.
     */
    ArrayList<InviteDoctorItem> selectInviteDoctors;

    private ArrayList<Doctor> selectDoctors;

    /**
     * Handle to the page request in flight, kept so loadData can drop it when a newer request
     * starts.
     */
    private Subscription mLoadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);

        Bar bar = new Bar(this);
        bar.setTitle("选择会诊医生");
        bar.setNavigationOnClickListener(mBackListener);

        bar.setMenu(R.drawable.ic_doctor_search, getResources().getColor(R.color.theme_color), mSearchListener);

        // Both extras must be read before convert(), which works from selectInviteDoctors.
        servicedetailid = getIntent().getStringExtra("servicedetailid");
        selectInviteDoctors = getIntent().getParcelableArrayListExtra("data");
        selectDoctors = convert();
        mDoctorInvite = findViewById(R.id.doctor_invite);
        mDoctorInvite.setOnClickListener(inviteOnClickListener);

        mFilterIntegrated = findViewById(R.id.text_filter_integrated);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mFilterDepartment = findViewById(R.id.text_filter_department);
        mRecyclerViewSelectDoctor = findViewById(R.id.recycler_view_select);

        mFilterIntegrated.setOnCheckedChangeListener(checkedChangeListener);
        mFilterDepartment.setOnCheckedChangeListener(checkedChangeListener);

        mFilterIntegratedPopWindow = new IntegratedFilterPopWindow(this, itemClickListener);
        mFilterIntegratedPopWindow.setOnDismissListener(mFilterIntegratedPopWindowDismissListener);

        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);

        // The list adapter reports every tick change through onCheckedChangeListener, which
        // rebuilds the selection strip.
        mAdapter = new DoctorListAdapter<>(onCheckedChangeListener);
        mAdapter.setOnLoadMoreListener(mRequestLoadMoreListener);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                ResourcesCompat.getDrawable(getResources(), R.drawable.drawable_decoration_1, getTheme()),
                2);
        itemDecoration.setLeftMargin((int) getResources().getDimension(R.dimen.dp_70));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);

        mEmptyLayout.setOnLayoutClickListener(mEmptyLayoutListener);
        // Same type the empty-layout tap sets just before reloading, shown here while the first
        // page loads.
        mEmptyLayout.setType(2);

        mFilterDepartmentPopWindow = new FilterDepartmentPopWindow(this, mDepartmentFilterListener);
        mFilterDepartmentPopWindow.setOnDismissListener(mFilterDepartmentDismissListener);

        mSelectDoctorAdapter = new SelectDoctorAdapter(deleteOnClickListener);
        mRecyclerViewSelectDoctor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        DividerItemDecoration itemDecorationSelectDoctor = new DividerItemDecoration(
                ResourcesCompat.getDrawable(getResources(), R.drawable.drawable_decoration_1, getTheme()),
                2);
        // With an existing invite list, the strip and the list start with the converted doctors
        // already selected, and the list adapter also keeps the full invite list so doInvite can
        // later tell existing invitees from new picks.
        if (selectInviteDoctors != null && selectInviteDoctors.size() > 0) {
            mSelectDoctorAdapter.getList().clear();
            mSelectDoctorAdapter.getList().addAll(selectDoctors);
            mSelectDoctorAdapter.notifyDataSetChanged();
            mSelectDoctorAdapter.addSelectInviteDoctor(selectInviteDoctors);
            mAdapter.addSelectDoctor(selectDoctors);
            mAdapter.addSelectInviteDoctor(selectInviteDoctors);
            setDoctorInviteTextStatus();
        }
        mRecyclerViewSelectDoctor.addItemDecoration(itemDecorationSelectDoctor);
        mRecyclerViewSelectDoctor.setAdapter(mSelectDoctorAdapter);
        loadData();

    }

    /**
     * Only the button's colour and background change here; invite() itself ignores taps while the
     * strip is empty.
     */
    final void setDoctorInviteTextStatus() {
        if (mSelectDoctorAdapter.getList().size() > 0) {
            mDoctorInvite.setTextColor(ContextCompat.getColor(this, R.color.invite_doctor_enable));
            ViewCompat.setBackground(mDoctorInvite, ContextCompat.getDrawable(this, R.drawable.bg_invite_doctor_enable));
        } else {
            mDoctorInvite.setTextColor(ContextCompat.getColor(this, R.color.invite_doctor_disable));
            ViewCompat.setBackground(mDoctorInvite, ContextCompat.getDrawable(this, R.drawable.bg_invite_doctor_disable));
        }
    }

    // Non-host doctors that have not rejected the invitation
    private ArrayList<Doctor> convert() {
        // Status 2 counts as a rejection, the same test checkIsRejectMember uses. For example,
        // items [host "1", status 2, status 0] yield only the third. Ids are turned into strings
        // here, and doInvite parses them back with Integer.parseInt.
        ArrayList<Doctor> doctors = new ArrayList<>();
        if (selectInviteDoctors != null) {
            for (InviteDoctorItem inviteDoctorItem : selectInviteDoctors) {
                if (!"1".equals(inviteDoctorItem.getIshost())
                        && inviteDoctorItem.getStatus() != 2) {
                    Doctor doctor = new Doctor();
                    doctor.setDoctorid(String.valueOf(inviteDoctorItem.getDoctorid()));
                    doctor.setName(inviteDoctorItem.getName());
                    doctor.setHeadphoto(inviteDoctorItem.getHeadphoto());
                    doctors.add(doctor);
                }
            }
        }
        return doctors;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the search screen launched by mSearchListener; its returned code
        // replaces the search term and the list restarts from the first page.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            params.code = data.getStringExtra("code");
            params.pageIndex = 0;
            loadData();
        }

    }

    final void loadData() {
        // Only the latest page request may deliver results, so an earlier one still in flight is
        // dropped.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        // Each call needs a fresh Subscriber, because an RxJava subscriber stays unsubscribed once
        // unsubscribe has run; this wrapper only forwards to the shared mObserver.
        mLoadSubscription = DoctorDao.getDoctorList(params).subscribe(new Subscriber<List<Doctor>>() {
            @Override
            public void onCompleted() {
                mObserver.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                mObserver.onError(throwable);
            }

            @Override
            public void onNext(List<Doctor> doctors) {
                mObserver.onNext(doctors);
            }
        });
        addSubscription(mLoadSubscription);
    }

    final void onFilterCheckedChanged(int checkBoxId, boolean isChecked) {
        if (checkBoxId == R.id.text_filter_integrated) {
            onFilterIntegratedCheckChanged(isChecked);
        } else if (checkBoxId == R.id.text_filter_department) {
            onFilterDepartmentCheckChanged(isChecked);
        }
    }

    private void onFilterIntegratedCheckChanged(boolean isChecked) {
        Log.d(InviteDoctorActivity.this.getClass().getSimpleName(), "onFilterIntegratedCheckChanged(isChecked=" + isChecked + ")");
        // Checking both the popup state and the flag stops a loop: dismiss triggers the dismiss
        // listener, which unchecks the box and calls back here with false, and by then the popup
        // is already hidden, so nothing more happens.
        if (mFilterIntegratedPopWindow.isShowing() && !isChecked) {
            mFilterIntegratedPopWindow.dismiss();
        } else if (!mFilterIntegratedPopWindow.isShowing() && isChecked) {
            PopupWindow24Compat.showAsDropDown(mFilterIntegratedPopWindow, (View) mFilterIntegrated.getParent());
        }
    }

    private void onFilterDepartmentCheckChanged(boolean isChecked) {
        if (isChecked && !mFilterDepartmentPopWindow.isShowing()) {
            // Both popups drop down from the parent of the integrated checkbox, the shared filter
            // bar, so they open in the same place.
            PopupWindow24Compat.showAsDropDown(mFilterDepartmentPopWindow, (View) mFilterIntegrated.getParent());
        } else if (!isChecked && mFilterDepartmentPopWindow.isShowing()) {
            mFilterDepartmentPopWindow.dismiss();
        }
    }


    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Sort sort = (Sort) parent.getAdapter().getItem(position);
            mFilterIntegrated.setText(sort.getName());
            mFilterIntegratedPopWindow.dismiss();

            // A new sort order invalidates the pages already loaded, so loading restarts at page
            // 0.
            params.pageIndex = 0;
            params.sort = sort.getId();
            loadData();
        }
    };

    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.d("InviteDoctorActivity",
                    "onCheckedChanged(buttonView=" + buttonView + ", isChecked=" + isChecked + ")");

            // Only one filter can be checked at a time
            if (isChecked) {
                for (int checkBoxId : checkBoxIds) {
                    if (checkBoxId != buttonView.getId()) {
                        ((CheckBox) findViewById(checkBoxId)).setChecked(false);
                    }
                }
            }

            onFilterCheckedChanged(buttonView.getId(), isChecked);
        }
    };

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    private Observer<? super List<Doctor>> mObserver = new ResonseObserver<List<Doctor>>() {

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // A failure on the first page shows error type 1 in the empty layout; a later failure
            // is passed to the adapter's load-more footer. pageIndex is left unchanged, so a retry
            // asks for the same page again.
            if (params.pageIndex == 0) {
                mEmptyLayout.setType(1);
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mAdapter.loadMoreFail();
            }
        }

        @Override
        public void onCompleted() {
            // The page counter moves forward only after the page has been handled, so onNext still
            // sees the index of the page it received. For example, index 0 replaces the data,
            // completion sets it to 1, and the next load-more requests page 1 and appends it.
            params.pageIndex++;
            mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onNext(List<Doctor> doctors) {
            if (params.pageIndex == 0) {
                mAdapter.setNewData(doctors);
            } else {
                mAdapter.addData(doctors);
            }
            // A short page marks the end; with pageSize 10, a page of 7 calls loadMoreEnd, so the
            // adapter stops requesting more.
            if (doctors.size() < params.pageSize) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
            // Type 5 appears only when the very first page is empty; any other result hides the
            // layout.
            if (doctors.size() == 0 && params.pageIndex == 0) {
                mEmptyLayout.setType(5);
            } else {
                mEmptyLayout.dismiss();
            }
        }
    };

    private View.OnClickListener mEmptyLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switches the layout back to type 2, then retries the load with params unchanged.
            mEmptyLayout.setType(2);
            loadData();
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            params.pageIndex = 0;
            loadData();
        }
    };

    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Uses the current pageIndex, which onCompleted has already moved to the next page.
            loadData();
        }
    };

    private PopupWindow.OnDismissListener mFilterIntegratedPopWindowDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Keeps the checkbox in step when the popup closes by an outside touch or after a
            // choice; unchecking fires checkedChangeListener, which finds the popup already
            // hidden.
            mFilterIntegrated.setChecked(false);
        }
    };

    private AdapterView.OnItemClickListener mDepartmentFilterListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            mFilterDepartmentPopWindow.dismiss();

            final Department department = (Department) parent.getAdapter().getItem(position);
            mFilterDepartment.setText(department.getName());

            params.pageIndex = 0;
            // The chosen department's rid becomes the filter, and loading restarts at page 0.
            params.departmentId = department.getRid();
            loadData();
        }
    };

    private PopupWindow.OnDismissListener mFilterDepartmentDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mFilterDepartment.setChecked(false);
        }
    };

    private View.OnClickListener mSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the current search code so the search screen can start from it; the result
            // comes back to onActivityResult under request code 1.
            InviteDoctorActivity.this.startActivityForResult(new Intent("com.norrivia.SEARCH_DOCTOR")
                    .putExtra("code", params.code), 1);

            // Zero resource ids switch off the open animation for the search screen.
            overridePendingTransition(0, 0);
        }
    };

    private DoctorListAdapter.OnCheckedChangeListener onCheckedChangeListener = new DoctorListAdapter.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged() {
            // The strip is rebuilt in full from the list adapter's current selection, not patched
            // item by item.
            mSelectDoctorAdapter.getList().clear();
            mSelectDoctorAdapter.getList().addAll(mAdapter.getSelectDoctors());
            mSelectDoctorAdapter.notifyDataSetChanged();
            setDoctorInviteTextStatus();
        }
    };

    private SelectDoctorAdapter.DeleteOnClickListener deleteOnClickListener = new SelectDoctorAdapter.DeleteOnClickListener() {
        @Override
        public void delete(String doctorId) {
            // Removes the doctor from the list adapter's selection map, keyed by doctor id, and
            // redraws the list so its tick clears.
            mAdapter.getSelectDoctorMap().remove(doctorId);
            mAdapter.notifyDataSetChanged();
            setDoctorInviteTextStatus();
        }
    };

    private View.OnClickListener inviteOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            invite();
        }
    };

    private ResonseObserver<Object> entrustObserver = new ResonseObserver<Object>() {
        @Override
        public void onError(Throwable throwable) {
            // On failure only the progress dialog closes, so the user stays here with the
            // selection intact and can invite again.
            super.onError(throwable);
            DialogUtils.dismiss(mDialog);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onNext(Object inviteDoctorItems) {
            DialogUtils.dismiss(mDialog);
            // No invite list in the intent means this screen started a fresh consultation, so it
            // goes on to OrganizeDoctorActivity; otherwise the caller gets RESULT_OK. The screen
            // finishes in both cases.
            if (selectInviteDoctors == null) {
                startActivity(OrganizeDoctorActivity.startIntent(InviteDoctorActivity.this, servicedetailid));
            } else {
                setResult(RESULT_OK);
            }
            finish();
        }
    };

    final void invite() {
        // Does nothing while the strip is empty; otherwise only the positive button of the confirm
        // dialog goes on to doInvite.
        if (mSelectDoctorAdapter.getList().size() == 0) {
            return;
        }
        new AlertDialog.Builder(this, R.style.dialog_with_two_button_theme)
                .setMessage("确定邀请所选择医生加入会诊？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doInvite();
                    }
                }).setNegativeButton("再考虑一下", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }

    private boolean checkIsRejectMember(InviteDoctorItem inviteDoctorItem) {
        // Status 2 marks an invitee who rejected; a null item is not treated as a rejection.
        return inviteDoctorItem != null && inviteDoctorItem.getStatus() == 2;
    }


    // Invites newly selected doctors and those who rejected before
    final void doInvite() {
        // This progress dialog is closed by entrustObserver on both success and error.
        mDialog = DialogUtils.progressIndeterminateDialog(this);
        EntrustInviteDoctor entrustInviteDoctor = new EntrustInviteDoctor();
        entrustInviteDoctor.setServicedetailid(servicedetailid);
        List<Integer> members = new ArrayList<>();
        for (Doctor doctor : mSelectDoctorAdapter.getList()) {
            // Doctors with no entry in the invite map are new picks, and those with status 2 are
            // re-invited; any other existing entry is skipped. For example, strip [A new, B status
            // 0, C status 2] sends [A, C]. Each id must parse as an int.
            InviteDoctorItem inviteDoctorItem = mAdapter.getSelectInviteDoctorMap().get(doctor.getDoctorid());
            if (checkIsRejectMember(inviteDoctorItem) || inviteDoctorItem == null) {
                members.add(Integer.parseInt(doctor.getDoctorid()));
            }
        }
        entrustInviteDoctor.setMembers(members);
        // The request is sent even when members ends up empty, for example when every doctor in
        // the strip is already an active invitee.
        addSubscription(ConsultationDao.querydoctors(entrustInviteDoctor).subscribe(entrustObserver));
    }

}
