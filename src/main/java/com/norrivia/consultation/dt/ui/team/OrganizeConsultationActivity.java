/*
 * Lets a doctor pick colleagues from a service team for a consultation about one patient, then
 * submit it. onCreate checks the service id and patient extras, builds the views and only then
 * loads the team. The first member returned becomes the leader, and the rest fill a checkable
 * list. Checking members copies them into a horizontal strip of selected doctors and enables the
 * invite button. A click on that button posts the leader plus the selected doctors and, on
 * success, opens the consultation message screen.
 */
package com.norrivia.consultation.dt.ui.team;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.consulation.api.ObserverSubscriber;
import com.norrivia.consulation.entities.Doctor;
import com.norrivia.consulation.entities.Patient;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.api.ConsultationDao;
import com.norrivia.consultation.dt.entities.MakeConsultation;
import com.norrivia.consultation.dt.entities.TeamMember;
import com.norrivia.consultation.dt.ui.DoctorListAdapter;
import com.norrivia.consultation.dt.ui.SelectDoctorAdapter;
import com.norrivia.consultation.dt.ui.message.ConsultationMessageActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 发起会诊的团队列表页面
 */
public class OrganizeConsultationActivity extends BaseActivity {

    private static final String SERVICEDETAIL_ID = "servicedetailid";

    /**
     * Builds the launch intent. The patient goes under the literal key "patient", which onCreate
     * reads back with getParcelableExtra, so both places must keep the same key.
     */
    public static Intent startIntent(Context context, String servicedetailid, Patient patient) {
        return new Intent(context, OrganizeConsultationActivity.class).putExtra(SERVICEDETAIL_ID, servicedetailid).putExtra("patient", patient);
    }

    EmptyLayout emptyLayout;
    private RecyclerView memberRecyclerView;
    private RecyclerView selectedRecyclerView;
    DoctorListAdapter<Team2Doctor> memberAdapter;
    SelectDoctorAdapter selectMemberAdapter;

    private TextView mDoctorInvite;

    private String servicedetailid;

    private Patient patient;

    /**
     * Set only by a team list with at least two entries. getSelectMembers dereferences it, which
     * is reachable only after a selection has enabled the invite button.
     */
    Doctor leader; // 列表中的首位医生

    Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        servicedetailid = getIntent().getStringExtra(SERVICEDETAIL_ID);
        patient = getIntent().getParcelableExtra("patient");
        // An empty service id, a missing patient or a patient without a rid ends the screen before
        // any layout or request is made. The later request body needs all three.
        if (TextUtils.isEmpty(servicedetailid) || patient == null || TextUtils.isEmpty(patient.getRid())) {
            Log.e(getClass().getSimpleName(), "", new NullPointerException(String.format("servicedetailid(%s) patient(%s)", servicedetailid, patient)));
            finish();
            return;
        }
        setContentView(R.layout.activity_organize_consultation);
        initBar();
        initView();

        // Must run after initView, because the subscriber's onStart writes to emptyLayout at once.
        loadMember();
    }

    private void loadMember() {
        // Flattens the member list into single items and converts each to a Team2Doctor. toList
        // then regathers them, so the observer's onNext receives the whole converted list in one
        // call and in server order. The request runs on the io scheduler and results arrive on the
        // main thread.
        addSubscription(ConsultationDao.teammembers(servicedetailid).flatMap(new Func1<List<TeamMember>, Observable<TeamMember>>() {
            @Override
            public Observable<TeamMember> call(List<TeamMember> teamMembers) {
                return Observable.from(teamMembers);
            }
        }).map(new Func1<TeamMember, Team2Doctor>() {
            @Override
            public Team2Doctor call(TeamMember teamMember) {
                return new Team2Doctor(teamMember);
            }
        }).toList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ObserverSubscriber<List<Team2Doctor>>(memberResonseObserver) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Sets the empty layout to type 2 before the request starts. onNext or
                        // onError later replace this with type 3 or 1, and onCompleted with type
                        // 4.
                        emptyLayout.setType(2);
                    }
                }));
    }

    TextView teamNameTextView;

    private void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("选择会诊医生");
        bar.setNavigationOnClickListener(backListener);
    }

    private void initView() {
        memberRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberRecyclerView.setHasFixedSize(true);
        // The header holds the team name. It is inflated against the RecyclerView without
        // attaching, so the adapter can add it as a header row above the doctors.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_team_name, memberRecyclerView, false);
        teamNameTextView = (TextView) header.findViewById(R.id.text_team_name);
        memberAdapter = new DoctorListAdapter<Team2Doctor>(memberCheckedListener);
        memberAdapter.setEnableLoadMore(false);
        memberAdapter.addHeaderView(header);
        memberRecyclerView.setAdapter(memberAdapter);

        selectMemberAdapter = new SelectDoctorAdapter(deleteListener);
        selectedRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_select);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecyclerView.setAdapter(selectMemberAdapter);

        mDoctorInvite = (TextView) findViewById(R.id.doctor_invite);
        // Starts disabled and is re-enabled only by setDoctorInviteTextStatus once at least one
        // doctor is selected.
        mDoctorInvite.setEnabled(false);
        mDoctorInvite.setOnClickListener(clickListener);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
    }

    final void makeConsultation() {
        MakeConsultation makeConsultation = new MakeConsultation();
        makeConsultation.setPid(patient.getRid());
        makeConsultation.setServicedetailid(servicedetailid);
        // The time is left null.
        makeConsultation.setTime(null);
        makeConsultation.setMembers(getSelectMembers());
        addSubscription(ConsultationDao.dmakeconsultation(makeConsultation).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverSubscriber<EmptyEntity>(makeConsultationObserver) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mDialog = DialogUtils.progressIndeterminateDialog(OrganizeConsultationActivity.this);
                    }
                }));
    }

    //获取选择咨询的医生
    private ArrayList<MakeConsultation.Member> getSelectMembers() {
        // The leader always comes first with role flag "1", and each selected doctor follows with
        // "0". For example, two selected doctors give three members: leader "1", then "0", "0".
        // The capacity of 3 is only the initial size; the list grows if more doctors are selected.
        ArrayList<MakeConsultation.Member> members = new ArrayList<MakeConsultation.Member>(3);
        members.add(new MakeConsultation.Member(leader.getDoctorid(), "1"));
        for (Doctor member : selectMemberAdapter.getList()) {
            members.add(new MakeConsultation.Member(member.getDoctorid(), "0"));
        }
        return members;
    }

    final void setDoctorInviteTextStatus() {
        mDoctorInvite.setEnabled(selectMemberAdapter.getList().size() > 0);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            makeConsultation();
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private ResonseObserver<List<Team2Doctor>> memberResonseObserver = new ResonseObserver<List<Team2Doctor>>() {
        @Override
        public void onCompleted() {
            // leader is set only when onNext shows a list, so the empty state is kept otherwise.
            if (leader != null) {
                emptyLayout.setType(4);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            emptyLayout.setType(1);
        }

        @Override
        public void onNext(List<Team2Doctor> team2Doctors) {
            // A list of exactly one entry is treated like an empty one, because that single doctor
            // would become the leader.
            if (team2Doctors == null || team2Doctors.size() <= 1) {//首位医生之外没有可选医生
                emptyLayout.setType(3);
                return;
            }
            // The team name is read from the first entry before it is removed. For example, with
            // four entries the first becomes leader and three checkable doctors are shown.
            teamNameTextView.setText(team2Doctors.get(0).getTeamname());
            leader = team2Doctors.remove(0);
            memberAdapter.setNewData(team2Doctors);
        }
    };

    private DoctorListAdapter.OnCheckedChangeListener memberCheckedListener = new DoctorListAdapter.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged() {
            // Rebuilds the selected strip wholesale from the member adapter's current selection
            // instead of adding or removing one doctor, so the two lists cannot drift apart.
            selectMemberAdapter.getList().clear();
            selectMemberAdapter.getList().addAll(memberAdapter.getSelectDoctors());
            selectMemberAdapter.notifyDataSetChanged();
            setDoctorInviteTextStatus();
        }
    };

    private SelectDoctorAdapter.DeleteOnClickListener deleteListener = new SelectDoctorAdapter.DeleteOnClickListener() {
        @Override
        public void delete(String doctorid) {
            // Unchecks the doctor by removing its id from the member adapter's selection map and
            // redraws that list. It then rechecks the invite button against the selected strip's
            // list.
            memberAdapter.getSelectDoctorMap().remove(doctorid);
            memberAdapter.notifyDataSetChanged();
            setDoctorInviteTextStatus();
        }
    };

    private ResonseObserver<EmptyEntity> makeConsultationObserver = new ResonseObserver<EmptyEntity>() {
        @Override
        public void onCompleted() {
            DialogUtils.dismiss(mDialog);
        }

        @Override
        public void onNext(EmptyEntity entity) {
            DialogUtils.dismiss(mDialog);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing message screen to the top and drops any
            // activities above it in the task.
            Intent intent = new Intent(getApplicationContext(), ConsultationMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            DialogUtils.dismiss(mDialog);
        }
    };

    /**
     * Adapts a TeamMember to the Doctor shape that DoctorListAdapter shows. It also carries the
     * team name so the header can be filled from the first entry.
     */
    static class Team2Doctor extends Doctor {

        private String teamname;

        Team2Doctor(TeamMember teamMember) {
            setName(teamMember.getDoctorname());
            // The member's doctor id is turned into a String, the form used as the selection map
            // key and in the request. Department comes from the sub-department name and title from
            // the title name.
            setDoctorid(String.valueOf(teamMember.getDoctorid()));
            setHeadphoto(teamMember.getHeadphoto());
            setDeptname(teamMember.getSubdeptname());
            setDiseases(null);
            setGoodat(teamMember.getGoodat());
            setHospname(teamMember.getHospname());
            setTitle(teamMember.getTitlename());
            setTeamname(teamMember.getTeamname());
        }

        public String getTeamname() {
            return teamname;
        }

        public void setTeamname(String teamname) {
            this.teamname = teamname;
        }
    }
}
