package com.peldenia.chcmu.pages.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseDialogFragment;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.team.InviteGroupsActivity;
import com.peldenia.chcmu.pages.team.TeamDoctorActivity;
import com.peldenia.chcmu.pages.team.TeamEditorActivity;
import com.peldenia.chcmu.pages.userspace.ConsultHistoryActivity;
import com.peldenia.chcmu.pages.userspace.UserWebViewActivity;
import com.peldenia.chcmu.pages.visit.TeamFollowupActivity;
import com.peldenia.chcmu.pages.visit.TeamPatientActivity;

/**
 * Team chat menu. Invite, consult and edit are made visible and clickable only for the creator.
 */
public class GroupChatPopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String PRICE_DIALOG_TAG = "price_dialog";
    public static final String TEAM_HELP_URL = "http://m.clinic-app.example/static/view/embedded/teamhelp_service.html";

    private FragmentActivity context;
    private final TeamItem teamItem;

    public GroupChatPopupWindow(FragmentActivity context, TeamItem teamItem) {
        super(context);
        this.context = context;
        this.teamItem = teamItem;
        initOptions(context);
        // iscreator equal to "1" marks the creator. A null iscreator throws here.
        buildContent(context, teamItem.iscreator.equals("1"));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.group_chat_pop_invite:    // 邀请医生
                Intent intent = new Intent(context, InviteGroupsActivity.class);
                intent.putExtra("arg_team_id", teamItem.getRid());
                intent.putExtra("team_item", teamItem);
                context.startActivity(intent);
                break;

            case R.id.group_chat_pop_member:    // 团队成员
                Intent doctorIntent = new Intent(context, TeamDoctorActivity.class);
                doctorIntent.putExtra("team", teamItem);
                // Members and the editor start for result with request codes
                // REQ_CODE_QUIT_TEAM_RESULT and REQ_TEAM_UPDATE. The host activity's
                // onActivityResult must use the same codes.
                context.startActivityForResult(doctorIntent, GroupChatActivity.REQ_CODE_QUIT_TEAM_RESULT);
                break;

            case R.id.group_chat_pop_patient:   // 团队患者
                Intent patientIntent = new Intent(context, TeamPatientActivity.class);
                patientIntent.putExtra("arg_teamId", teamItem.getRid());
                context.startActivity(patientIntent);
                break;

            case R.id.group_chat_pop_consult:   // 咨询记录
                Intent consultIntent = new Intent(context, ConsultHistoryActivity.class);
                consultIntent.putExtra("teamId", teamItem.getRid());
                context.startActivity(consultIntent);

                break;

            case R.id.group_chat_pop_visit:     // 团队随访
                Intent visitIntent = new Intent(context, TeamFollowupActivity.class);
                visitIntent.putExtra("team_id", teamItem.getRid());
                context.startActivity(visitIntent);
                break;

            case R.id.group_chat_pop_edit:      // 编辑团队
                Intent editIntent = new Intent(context, TeamEditorActivity.class);
                editIntent.putExtra("modify_item_info", teamItem);
                context.startActivityForResult(editIntent, GroupChatActivity.REQ_TEAM_UPDATE);
                break;

            case R.id.group_chat_pop_help:      // 团队帮助
                Intent webIntent = new Intent(context, UserWebViewActivity.class);
                webIntent.putExtra("title", "咨询帮助");
                webIntent.putExtra("url", TEAM_HELP_URL);
                context.startActivity(webIntent);
                break;
        }
        // Every click closes the popup, including ids that the switch does not handle.
        dismiss();
    }

    private void initOptions(FragmentActivity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 150 dp converted to pixels: at density 2.0 this is 300 px.
        setWidth((int) (dm.density * 150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets a tap outside close the popup. The background
        // drawable below is needed for that on older platform versions.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }

    private void buildContent(Activity context, boolean isCreator) {
        // Inflated without a parent, so the width and height come from the values set in
        // initOptions.
        View root = LayoutInflater.from(context).inflate(R.layout.group_chat_pop_window, null);
        root.findViewById(R.id.group_chat_pop_member).setOnClickListener(this);
        root.findViewById(R.id.group_chat_pop_patient).setOnClickListener(this);
        root.findViewById(R.id.group_chat_pop_visit).setOnClickListener(this);
        root.findViewById(R.id.group_chat_pop_help).setOnClickListener(this);

        // Non-creators get no visibility change and no listener on invite, consult and edit.
        if (isCreator) {
            root.findViewById(R.id.group_chat_pop_invite).setVisibility(View.VISIBLE);
            root.findViewById(R.id.group_chat_pop_invite).setOnClickListener(this);
            root.findViewById(R.id.group_chat_pop_consult).setVisibility(View.VISIBLE);
            root.findViewById(R.id.group_chat_pop_consult).setOnClickListener(this);
            root.findViewById(R.id.group_chat_pop_edit).setVisibility(View.VISIBLE);
            root.findViewById(R.id.group_chat_pop_edit).setOnClickListener(this);
        }
        setContentView(root);
    }

    public interface PopupActionListener {
        void onActionSelected(String action);
    }

    private PopupActionListener listener;
    private BaseDialogFragment dialogFragment;

    /**
     * Closes the popup and also the dialog fragment when one is set.
     */
    private void dismissAll() {
        this.dismiss();
        if (dialogFragment != null)
            dialogFragment.dismiss();
    }
}
