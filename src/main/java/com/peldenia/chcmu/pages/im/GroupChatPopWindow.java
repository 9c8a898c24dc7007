/*
 * Popup menu for a group consultation that opens the team member, team edit, help and invite
 * screens. The constructor sizes the window and then inflates the menu, showing the edit entry
 * only when the team item's iscreator is "1". Each click launches its screen from the hosting
 * FragmentActivity and then dismisses the window.
 */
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
 * 群聊咨询弹出菜单
 * 
 * 
 */
public class GroupChatPopWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Host activity used both to launch the menu's screens and to receive their results.
	 */
	private FragmentActivity context;
	
	/**
	 * Team passed to the member, edit and invite screens, and checked for the creator flag.
	 */
	private final TeamItem teamItem;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public GroupChatPopWindow(FragmentActivity context,TeamItem teamItem) {
		super(context);
		this.context = context;
		this.teamItem = teamItem;
		initOptions(context);
		initContentView(context, teamItem.iscreator.equals("1"));
	}

	/**
	 * 设置PopWindow点击事件
	 * 
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.group_chat_pop_member:
			Intent intent = new Intent(context, TeamDoctorActivity.class);
			intent.putExtra("team", teamItem);
			// The result goes to the hosting FragmentActivity's onActivityResult under
			// REQ_CODE_QUIT_TEAM_RESULT, not to this window.
			context.startActivityForResult(intent, GroupChatActivity.REQ_CODE_QUIT_TEAM_RESULT);
			break;
		case R.id.group_chat_pop_edit:
			Intent intent2 = new Intent(context, TeamEditorActivity.class);
			intent2.putExtra("modify_item_info", teamItem);
			// The result returns to the host activity under REQ_TEAM_UPDATE, the same way as the
			// member entry.
			context.startActivityForResult(intent2, GroupChatActivity.REQ_TEAM_UPDATE);
			break;
		case R.id.group_chat_pop_help:
			// Help opens a fixed in-app web page with a fixed title and expects no result.
			Intent intent3 = new Intent(context, UserWebViewActivity.class);
			intent3.putExtra("title", "咨询帮助");
			intent3.putExtra("url",
					"http://m.app.example/static/view/embedded/teamintro_consultation.html");
			context.startActivity(intent3);
			break;
		case R.id.group_chat_pop_invite:
			Intent intent4 = new Intent(context, InviteGroupsActivity.class);
			intent4.putExtra("arg_team_id",
					teamItem.getRid());
			intent4.putExtra("team_item", teamItem);
			context.startActivity(intent4);
			break;
		default:
			break;
		}

		// Runs after every click, including an unknown id, so the menu always closes once an entry
		// is chosen.
		dismiss();
	}

	/**
	 * 设置PopWindow相关参数
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	private void initOptions(FragmentActivity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Width is 150 dp converted to pixels by screen density, for example 450 px at density
		// 3.0; the height wraps the content.
		int width = (int) (150 * metric.density);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being both focusable and outside-touchable lets a touch outside the window dismiss it.
		setFocusable(true);

		setOutsideTouchable(true);
		update();
		// 设置不设置此背景导致弹出这popupWindow后点击事件失效
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * 初始化弹窗内容
	 * 
	 * @param activity
	 * @param isShowEdit
	 */
	private void initContentView(Activity activity, boolean isShowEdit) {
		// 获取LayoutInflater服务
		LayoutInflater inflater = LayoutInflater.from(activity);
		// 从group_consulation_pop_window中创建一个View对象
		View rootView = inflater.inflate(
				R.layout.group_consulation_pop_window, null);
		// The member and help entries are always wired, and invite is forced visible before its
		// listener is set.
		rootView.findViewById(R.id.group_chat_pop_member)
				.setOnClickListener(this);
		rootView.findViewById(R.id.group_chat_pop_help)
				.setOnClickListener(this);
		rootView.findViewById(R.id.group_chat_pop_invite).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.group_chat_pop_invite).setOnClickListener(
				this);
		// Edit is shown and wired only for the creator; otherwise it keeps the visibility the
		// layout gives it and has no listener.
		if (isShowEdit) {
			rootView.findViewById(R.id.group_chat_pop_edit).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.group_chat_pop_edit).setOnClickListener(
					this);
		}
		setContentView(rootView);
	}
}
