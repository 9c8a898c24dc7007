package com.peldenia.chcmu.pages.home;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.base.ui.BaseFragment;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.utils.MvpUtil;
import com.norrivia.live.api.AccountDao;
import com.norrivia.live.entity.balance.UserBalanceEntity;
import com.norrivia.live.widget.balance.adapter.LJSuccessMessage;
import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.LiveVideoApi;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.home.MinePageListEntity;
import com.peldenia.chcmu.pages.child.home.mvp.MinePageContract;
import com.peldenia.chcmu.pages.child.home.mvp.MinePagePresenter;
import com.peldenia.chcmu.utils.ModuleManager;
import com.peldenia.chcmu.widgets.BadgeView;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.view.share.CustomShareBoard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy; the two must stay paired, or a
 * destroyed fragment keeps receiving LJSuccessMessage events.
 */
public class DTWorkbenchFragment extends BaseFragment<MinePageContract.Presenter>
        implements IMMessageManager.NotifyObserver, MinePageContract.View2 {


  TextView walletStatusView;

  private View rootView;
  private BadgeView badgeView;
  UserBalanceEntity userBalance;



  private AlertDialog progressDialog;

  private static final int REQUEST_CODE = 1;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_dtworkbench, container, false);
    initView();

    return rootView;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    initData();

  }

  @Override public void onResume() {
    super.onResume();
    // Refetched on every resume, not only on first load.
    mPresenter.updateUnreadCount(getActivity());
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    MvpUtil.dispatchDestroy(mPresenter);
    EventBus.getDefault().unregister(this);
  }

  /**
   * 钱包变化
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void getEventBus(LJSuccessMessage message) {
    // Only a successful message refetches the balance; the result goes to BalanceObserver and the
    // subscription is registered with addSubscription.
    if(message.getIsSuccess()){
      addSubscription(AccountDao.getBalance().subscribe(new BalanceObserver(this)));
    }
  }


  private void initView() {
    //消息入口
    View messageView = rootView.findViewById(R.id.iv_home_notice);
    messageView.setOnClickListener(new MessageEntryClickListener(this));
    UserManager.getInstance().getUser();
    // The badge is attached to the message entry icon and toggled by setUnreadVisible.
    badgeView = new BadgeView(getActivity(), messageView);
    badgeView.setBackgroundResource(R.drawable.badge_bg);
    badgeView.setBadgeSize(16, 16);
    badgeView.setTextSize(10);
    badgeView.setBadgeMargin(0);
    badgeView.setBadgePosition(2);

    // Calls the event handler directly with a success message so the balance is fetched once when
    // the view is built, without waiting for an event.
    LJSuccessMessage message = new LJSuccessMessage(true);
    getEventBus(message);
  }

  private void initData() {
    mPresenter.showProgress();
    mPresenter.loadData();
  }

  /**
   * The only place mPresenter is assigned; onResume, initData, onDestroy and onNotify all call it.
   */
  @Override public void initPresenter() {
    super.initPresenter();
    mPresenter = new MinePagePresenter(this);
  }

  @Override public void addPageItem(MinePageListEntity list) {
    View view = rootView.findViewById(list.getItemId());
    ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_logo);
    TextView textView = (TextView) view.findViewById(R.id.tv_item_name);
    // Recommend items show the tip drawable on their status view; wallet items keep their status
    // view in walletStatusView.
    if (list.getType() == MinePageListEntity.ItemType.recommend){
      view.findViewById(R.id.tv_item_status).setBackgroundResource(R.drawable.ic_tips_recommend);
      view.findViewById(R.id.tv_item_status).setVisibility(View.VISIBLE);
    }
    if (list.getType() == MinePageListEntity.ItemType.wallet){
      walletStatusView = (TextView) view.findViewById(R.id.tv_item_status);
    }
    imageView.setImageResource(list.getItemLogoId());
    textView.setText(list.getItemName());
    view.setOnClickListener(new MinePageItemClickListener(this, list));
  }


  final void subscribeUserInfo() {
    addSubscription(LiveVideoApi.getGotoOtherAppInfo().subscribe(new GotoOtherAppObserver(this)));
  }

  /**
   * True only when the package manager finds packageName; NameNotFoundException is printed and
   * read as not installed.
   */
  final boolean isAppInstalled(String packageName) {
    PackageInfo packageInfo;
    try {
      packageInfo = getActivity().getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      packageInfo = null;
    }
    return packageInfo != null;
  }


  @Override public void refreshDocPhoto() {

  }

  @Override public void refreshDocName() {

  }

  @Override public void showShareDialog(String activityName, String title, String imageLocal,
                                        String text) {
    UMImage image = new UMImage(getActivity(), imageLocal);
    CustomShareBoard shareBoard = new CustomShareBoard(getActivity(), activityName, title, image,
            text);
    View rootView = getActivity().getWindow().getDecorView();
    if (!(shareBoard instanceof PopupWindow)) {
      shareBoard.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    } else {
      VdsAgent.showAtLocation((PopupWindow) shareBoard, rootView, Gravity.BOTTOM, 0, 0);
    }
  }

  @Override public void showShareLoading() {
    progressDialog = DialogUtils.progressIndeterminateDialog(getActivity(), true);
  }

  @Override public void hideShareLoading() {
    DialogUtils.dismiss(progressDialog);
  }


  /**
   * Fades a title as the app bar collapses. Example: toolbarHeight 56 dp on a density-2 screen
   * gives 112 px; with initAlpha 0.5 the range is 56 px, so an offset of -28 gives alpha 0.5 and
   * any offset of 56 px or more gives 0.
   */
  private class TitleAlphaListener implements AppBarLayout.OnOffsetChangedListener {

    private int scrollRange;
    private TextView title;

    public TitleAlphaListener(Context context, int toolbarHeight, float initAlpha, TextView title) {
      float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toolbarHeight,
              context.getResources().getDisplayMetrics());
      this.title = title;
      scrollRange = (int) (px * initAlpha);
    }

    private float calculateAlpha(int verticalOffset) {
      float alpha = 0.0f;
      // A zero range (toolbarHeight or initAlpha 0) always yields alpha 0 instead of dividing by
      // zero.
      if (scrollRange == 0) {
        return alpha;
      }

      int temp = Math.abs(verticalOffset);
      if (temp < scrollRange) {
        alpha = 1.0f - (float) temp / scrollRange;
      }
      return alpha;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      if (title != null) {
        float alpha = calculateAlpha(verticalOffset);
        title.setAlpha(alpha);
      }
    }
  }


  @Override public void setUnreadVisible(boolean isVisible) {
    if (isVisible) {
      badgeView.show();
    } else {
      badgeView.hide();
    }
  }

  @Override public void setUnreadBadge(String badge) {
    badgeView.setText(badge);
  }


  @Override public void onNotify(String fromName, String contextMsg, String timeMsg) {
    // Only a timeMsg starting with "20" triggers an unread refresh; other notifications are
    // ignored.
    if (timeMsg.startsWith("20")) {
      // 拉取未读
      mPresenter.updateUnreadCount(getActivity());
    }
  }


  @Override public void onReceiveMessage(String msg, IMMessageManager.MessageType type) {

  }


  @Override public void onPollMessage(boolean isSuccess) {

  }
  @Override public void showPageLoading() {
    ModuleManager.getInstance().refreshModules(getActivity());
    ModuleManager.getInstance().refreshModule(getActivity(), "module_mycard");
    ModuleManager.getInstance().refreshModule(getActivity(), "module_doctor_number");
  }
}
