/*
 * Dropdown menu for a team group chat, sized and made dismissable in initOptions and filled in
 * initContentView. Every wired option routes to onClick, which opens a team screen carrying the
 * team or its id and then closes the popup. The edit and consult options are enabled only when the
 * team marks the current user as its creator.
 */
package com.peldenia.chcmu.pages.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.team.InviteGroupsActivity;
import com.peldenia.chcmu.pages.team.TeamDoctorActivity;
import com.peldenia.chcmu.pages.team.TeamEditorActivity;
import com.peldenia.chcmu.pages.userspace.ConsultHistoryActivity;
import com.peldenia.chcmu.pages.userspace.UserWebViewActivity;
import com.peldenia.chcmu.pages.visit.TeamFollowupActivity;
import com.peldenia.chcmu.pages.visit.TeamPatientActivity;

public class GroupChatPopupWindow2 extends PopupWindow implements View.OnClickListener {

    /**
     * Address of the help page, handed to the web view screen as its url extra.
     */
    private static final String HELP_URL = "http://m.company.example/static/view/embedded/teamhelp_fp.html";
    /**
     * Held as a FragmentActivity so screens can be started for a result that returns to the host
     * activity.
     */
    private FragmentActivity context;
    /**
     * Team the menu acts on; onClick passes it whole to some screens and only its getRid() value
     * to others.
     */
    private final TeamItem team;

    public GroupChatPopupWindow2(FragmentActivity context, TeamItem team) {
        super(context);
        this.context = context;
        this.team = team;

        initOptions(context);
        initContentView(context, isCreator(team));
    }

    /**
     * True only for a non-null team whose iscreator is exactly "1"; null, empty or any other value
     * such as "0" gives false.
     */
    private boolean isCreator(TeamItem team) {
        return team != null && !TextUtils.isEmpty(team.iscreator) ?
                team.iscreator.equals("1") : false;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Extra key names differ per screen ("arg_team_id", "arg_teamId", "teamId", "team_id") and
        // are passed exactly as written.
        switch (v.getId()) {
            case R.id.group_chat_pop_invite://邀请
                Intent inviteIntent = new Intent(context, InviteGroupsActivity.class);
                inviteIntent.putExtra("arg_team_id", team.getRid());
                inviteIntent.putExtra("team_item", team);
                context.startActivity(inviteIntent);
                break;
            case R.id.group_chat_pop_edit://修改
                Intent intent = new Intent(context, TeamEditorActivity.class);
                intent.putExtra("modify_item_info", team);
                // Request codes REQ_TEAM_UPDATE and REQ_CODE_QUIT_TEAM_RESULT must match the host
                // activity's onActivityResult. The other screens are started without expecting a
                // result.
                context.startActivityForResult(intent, GroupChatActivity.REQ_TEAM_UPDATE);
                break;
            case R.id.group_chat_pop_member://成员
                Intent memberIntent = new Intent(context, TeamDoctorActivity.class);
                memberIntent.putExtra("team", team);
                context.startActivityForResult(memberIntent, GroupChatActivity.REQ_CODE_QUIT_TEAM_RESULT);
                break;
            case R.id.group_chat_pop_patient://病人
                Intent patientIntent = new Intent(context, TeamPatientActivity.class);
                patientIntent.putExtra("arg_teamId", team.getRid());
                context.startActivity(patientIntent);
                break;
            case R.id.group_chat_pop_consult://问诊
                Intent consultIntent = new Intent(context, ConsultHistoryActivity.class);
                consultIntent.putExtra("teamId", team.getRid());
                context.startActivity(consultIntent);
                break;
            case R.id.group_chat_pop_visit://随访
                Intent followupIntent = new Intent(context, TeamFollowupActivity.class);
                followupIntent.putExtra("team_id", team.getRid());
                context.startActivity(followupIntent);
                break;
            case R.id.group_chat_pop_help://操作说明
                Intent helpIntent = new Intent(context, UserWebViewActivity.class);
                helpIntent.putExtra("title", "随访帮助");
                helpIntent.putExtra("url", HELP_URL);
                context.startActivity(helpIntent);
                break;
        }
        // Runs after every click, including an id with no case, so the popup closes once any wired
        // option is tapped.
        dismiss();
    }


    private void initOptions(FragmentActivity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is 150 dp converted to pixels: at density 2.0 it is 300 px and at 3.0 it is 450
        // px, with fractions truncated by the cast.
        setWidth((int) (150 * metrics.density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with the transparent background set below, let
        // a touch outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initContentView(Activity activity, boolean isCreator) {
        View view = LayoutInflater.from(activity).inflate(R.layout.group_chat_pop_window, null);
        view.findViewById(R.id.group_chat_pop_member).setOnClickListener(this);
        view.findViewById(R.id.group_chat_pop_patient).setOnClickListener(this);
        view.findViewById(R.id.group_chat_pop_visit).setOnClickListener(this);
        view.findViewById(R.id.group_chat_pop_help).setOnClickListener(this);
        // Invite is made visible and wired for every team, whatever isCreator says.
        view.findViewById(R.id.group_chat_pop_invite).setVisibility(View.VISIBLE);
        view.findViewById(R.id.group_chat_pop_invite).setOnClickListener(this);
        // For a non-creator, consult and edit keep the layout's own visibility and get no
        // listener, so tapping them does nothing here.
        if (isCreator) {
            view.findViewById(R.id.group_chat_pop_consult).setVisibility(View.VISIBLE);
            view.findViewById(R.id.group_chat_pop_consult).setOnClickListener(this);
            view.findViewById(R.id.group_chat_pop_edit).setVisibility(View.VISIBLE);
            view.findViewById(R.id.group_chat_pop_edit).setOnClickListener(this);
        }

        // The content is set last, after all listeners are attached to the inflated view.
        setContentView(view);
    }

}
