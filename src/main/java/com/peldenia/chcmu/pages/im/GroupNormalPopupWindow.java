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
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.team.InviteGroupsActivity;
import com.peldenia.chcmu.pages.team.TeamDoctorActivity;
import com.peldenia.chcmu.pages.team.TeamEditorActivity;
import com.peldenia.chcmu.pages.userspace.UserWebViewActivity;

/**
 * Normal group menu. Invite, members and help are always wired, and edit only for the creator.
 */
public class GroupNormalPopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String PRICE_DIALOG_TAG = "price_dialog";
    private FragmentActivity context;
    private final TeamItem teamItem;
    private static final String TEAM_INTRO_URL = "http://m.clinic-app.example/static/view/embedded/teamintro_talk.html";

    public GroupNormalPopupWindow(FragmentActivity context, TeamItem teamItem) {
        super(context);
        this.context = context;
        this.teamItem = teamItem;
        initOptions(context);
        buildContent(context, "1".equals(teamItem.iscreator));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.group_chat_pop_invite:    //邀请医生
                Intent intent = new Intent(context, InviteGroupsActivity.class);
                intent.putExtra("arg_team_id", teamItem.getRid());
                intent.putExtra("team_item", teamItem);
                context.startActivity(intent);
                break;
            case R.id.group_chat_pop_member:       //查看成员
                Intent doctorIntent = new Intent(context, TeamDoctorActivity.class);
                doctorIntent.putExtra("team", teamItem);
                context.startActivityForResult(doctorIntent, GroupChatActivity.REQ_CODE_QUIT_TEAM_RESULT);
                break;
            case R.id.group_chat_pop_edit: //修改团队信息
                Intent editIntent = new Intent(context, TeamEditorActivity.class);
                editIntent.putExtra("modify_item_info", teamItem);
                // need_consult_price is sent as false here; the team chat menu does not send it.
                editIntent.putExtra("need_consult_price", false);
                // Request codes REQ_CODE_QUIT_TEAM_RESULT and REQ_TEAM_UPDATE match those used by
                // GroupChatPopupWindow, so one result handler can serve both menus.
                context.startActivityForResult(editIntent, GroupChatActivity.REQ_TEAM_UPDATE);
                break;
            case R.id.group_normal_pop_help: //说明
                Intent webIntent = new Intent(context, UserWebViewActivity.class);
                webIntent.putExtra("title", "朋友圈帮助");
                webIntent.putExtra("url", TEAM_INTRO_URL);
                context.startActivity(webIntent);
                break;
        }
        // Every click closes the popup, even for an unhandled id.
        dismiss();
    }


    private void initOptions(FragmentActivity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 150 dp in pixels, for example 450 px at density 3.0.
        setWidth((int) (dm.density * 150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background is needed so that outside taps dismiss the popup on older platform
        // versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }

    private void buildContent(Activity context, boolean isCreator) {
        // The layout name is used as spelled in resources.
        View root = LayoutInflater.from(context).inflate(R.layout.group_noraml_pop_window, null);
        root.findViewById(R.id.group_chat_pop_invite).setOnClickListener(this);
        root.findViewById(R.id.group_chat_pop_member).setOnClickListener(this);
        root.findViewById(R.id.group_normal_pop_help).setOnClickListener(this);
        // Edit is shown and wired only for the creator; for others it gets no listener.
        if (isCreator) {
            root.findViewById(R.id.group_chat_pop_edit).setVisibility(View.VISIBLE);
            root.findViewById(R.id.group_chat_pop_edit).setOnClickListener(this);
        }
        setContentView(root);
    }
}
