/*
 * Full-screen popup that offers four share targets and runs a share through the Umeng ShareAction
 * API with the title, text, link and image given at construction. Any click, including one on the
 * background layout, first dismisses the popup. For WeChat and QQ it then checks that the app is
 * installed and shows a toast if not; otherwise it starts the share. Results arrive in one
 * UMShareListener, which maps the platform to a short name and forwards it with a result code to
 * the optional OnShareResultListener. The isSpecial flag changes only the Sina share.
 */
package dt.peldenia.com.basemodule.view.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.R;
import dt.peldenia.com.basemodule.util.ToastUtils;

public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

  private Activity mActivity;
  private UMShareAPI mShareAPI;
  private LinearLayout root;
  private String titile = "";
  private String content = "";
  private UMImage photo;
  private String url = "";
  private boolean isSpecial;
  /**
   * Optional; every callback checks it for null, so results are dropped when none is set.
   */
  OnShareResultListener mShareResultListener;
  /**
   * Result codes passed as the second argument; the fail and cancel codes have the same value, so
   * a listener tells them apart by which method is called.
   */
  public static final String SHARE_FAIL = "0";
  public static final String SHARE_SUCCESS = "1";
  public static final String SHARE_CANCEL = "0";

  public void setOnShareResultListener(OnShareResultListener listener) {
    mShareResultListener = listener;
  }

  public CustomShareBoard(Activity activity, String mTitle, String mContent, UMImage mPhoto,
    String mUrl, boolean isSpecial) {
    super(activity);
    this.mActivity = activity;
    this.titile = mTitle;
    this.content = mContent;
    this.photo = mPhoto;
    this.url = mUrl;
    this.isSpecial = isSpecial;
    initView(activity);
  }

  public CustomShareBoard(Activity activity, String mTitle, String mContent, UMImage mPhoto,
    String mUrl) {
    this(activity, mTitle, mContent, mPhoto, mUrl, false);
  }

  /**
   * Shared by every share started from this board, whichever platform it used.
   */
  private UMShareListener listener = new UMShareListener() {
    @Override
    public void onResult(SHARE_MEDIA platform) {
      String result = getPlatform(platform);
      if (mShareResultListener != null) {
        mShareResultListener.success(result, SHARE_SUCCESS);
      }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      String result = getPlatform(platform);
      if (mShareResultListener != null) {
        mShareResultListener.fail(result, SHARE_FAIL);
      }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      String result = getPlatform(platform);
      if (mShareResultListener != null) {
        mShareResultListener.cancel(result, SHARE_CANCEL);
      }
    }
  };

  /**
   * Maps the four offered platforms to short names; any other platform yields an empty string.
   */
  final String getPlatform(SHARE_MEDIA platform) {
    String result = "";
    if (platform == SHARE_MEDIA.QQ) {
      result = "qq";
    } else if (platform == SHARE_MEDIA.WEIXIN) {
      result = "wxsession";
    } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
      result = "wxtimeline";
    } else if (platform == SHARE_MEDIA.SINA) {
      result = "sina";
    }
    return result;
  }

  private void initView(Context context) {
    View mRootView = LayoutInflater.from(context).inflate(R.layout.custom_board, null);
    root = (LinearLayout) mRootView.findViewById(R.id.root_layout);
    // Clicks on the background layout also reach onClick, which dismisses the popup without
    // sharing.
    root.setOnClickListener(this);
    mRootView.findViewById(R.id.wechat).setOnClickListener(this);
    mRootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
    mRootView.findViewById(R.id.qq).setOnClickListener(this);
    mRootView.findViewById(R.id.sina).setOnClickListener(this);
    setContentView(mRootView);

    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    setFocusable(true);
    setBackgroundDrawable(new BitmapDrawable());
    setTouchable(true);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    int id = view.getId();
    // Dismissed before any branch, so the popup closes even when the install check fails.
    dismiss();
    // library module R.id values are not constants, so no switch here
    if (id == R.id.wechat) {
      mShareAPI = UMShareAPI.get(mActivity);
      boolean isWinXinInstall = mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN);
      if (isWinXinInstall) {
        performShare(SHARE_MEDIA.WEIXIN);
      } else {
        ToastUtils.makeTextOnceShow(mActivity, "尚未安装微信客户端,请安装微信客户端");
      }

    } else if (id == R.id.wechat_circle) {
      mShareAPI = UMShareAPI.get(mActivity);
      // The circle target goes through the WeChat app too, so the WeChat install is what gets
      // checked.
      boolean isWinXinInstall2 = mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN);
      if (isWinXinInstall2) {
        performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
      } else {
        ToastUtils.makeTextOnceShow(mActivity, "尚未安装微信客户端,请安装微信客户端");
      }
    } else if (id == R.id.qq) {
      mShareAPI = UMShareAPI.get(mActivity);
      boolean isQQAPPInst = mShareAPI.isInstall(mActivity, SHARE_MEDIA.QQ);
      if (isQQAPPInst) {
        performShare(SHARE_MEDIA.QQ);
      } else {
        ToastUtils.makeTextOnceShow(mActivity, "尚未安装QQ客户端,请安装QQ客户端");
      }

    } else if (id == R.id.sina) {
      // Sina has no install check; the share is started either way.
      mShareAPI = UMShareAPI.get(mActivity);
      if (isSpecial) {
        performShareSpecial(SHARE_MEDIA.SINA);
      } else {
        performShare(SHARE_MEDIA.SINA);
      }

    }
  }

  private void performShare(SHARE_MEDIA platform) {
    ProgressDialog dialog = new ProgressDialog(this.mActivity);
    dialog.setMessage("正在加载...");
    // Stored in a static library field, so each share replaces the dialog set by the one before.
    Config.dialog = dialog;
    // Sends the content as text and the title as title; the outcome reaches listener.
    new ShareAction(mActivity).setPlatform(platform).setCallback(listener)
      .withText(content)
      .withTargetUrl(url)
      .withTitle(titile).withMedia(photo).share();
  }

  private void performShareSpecial(SHARE_MEDIA platform) {
    ProgressDialog dialog = new ProgressDialog(this.mActivity);
    dialog.setMessage("正在加载...");
    Config.dialog = dialog;
    // Same as performShare, except that the title is sent as the text and the title field is left
    // empty.
    new ShareAction(mActivity).setPlatform(platform).setCallback(listener)
      .withText(titile)
      .withTargetUrl(url)
      .withTitle("").withMedia(photo).share();
  }

  /**
   * Each method gets the short platform name from getPlatform and one of the result code
   * constants.
   */
  public interface OnShareResultListener {
    void success(String platform, String result);

    void fail(String platform, String result);

    void cancel(String platform, String result);
  }
}
