/*
 * Builds each screen inside a RelativeLayout root. initView sets the base layout and then adds the
 * subclass's action bar at the top, its content below the bar, and a divider under the bar. The
 * order matters because the later views anchor to the action bar's id. The class also offers
 * prompt dialogs that share the mDialog field, and a single non-cancelable progress dialog whose
 * title and progress can be updated. A lazily built error view can be laid over the content area;
 * it swallows touches and sends its retry button's clicks to clickButtonRetry.
 */
package dt.peldenia.com.basemodule.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import dt.peldenia.com.basemodule.R;

public abstract class BaseUIActivity extends BaseActivity {
    private RelativeLayout relativeLayoutRoot;
    private View actionBarView;
    private View contentView;

    @Override
    protected void initView() {
        // initView is called from BaseActivity.onCreate, so the abstract setters below run before
        // any subclass code that follows super.onCreate.
        super.initView();

        setContentView(R.layout.activity_base_action_bar);

        // 得到根布局
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayout_root);
        // The action bar must be added first so that actionBarView and its id exist when the
        // content and the divider build their BELOW rules. The divider goes last, so it is drawn
        // over the top edge of the content, which sits below the bar as well.
        addMyActionBarView(setMyActionBarView());
        addMyContentView(setMyContentView());
        addMyActionDivView(setMyActionBarDivView());
    }

    public RelativeLayout getMyRootView() {
        return relativeLayoutRoot;
    }

    public View getMyActionBarView() {
        return actionBarView;
    }

    public View getMyContentView() {
        return contentView;
    }

    /**
     * 添加 自定义的ActionBar
     *
     * @param layoutView action bar view
     */
    @SuppressLint("NewApi")
    private void addMyActionBarView(View layoutView) {
        // The bar is pinned to the top-left at full width and wrap-content height. The fixed id
        // set below is what the content, divider and error view use in their BELOW rules.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // A null bar leaves actionBarView null. The content and error view then align to the top,
        // and no divider is added.
        if (relativeLayoutRoot != null && layoutView != null) {
            actionBarView = layoutView;
            layoutView.setId(R.id.base_activity_action_bar_root_id);
            relativeLayoutRoot.addView(layoutView, layoutParams);
        }
    }

    protected void hideActionBar(){
        // Only valid when setMyActionBarView returned a view, because otherwise actionBarView is
        // null.
        actionBarView.setVisibility(View.GONE);
    }

    /**
     * 添加 ActionBar 下面的分割线
     */
    private void addMyActionDivView(View layoutView) {
        // The height is 5dp converted to pixels and rounded. At density 2.0, 5 * 2.0 + 0.5 = 10.5,
        // which truncates to 10 px; at density 1.5, 7.5 + 0.5 = 8.0 gives 8 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (5 * getResources().getDisplayMetrics().density + 0.5f));
        // Skipped when there is no divider or no action bar to place it under.
        if (layoutView == null || actionBarView == null) {
            return;
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.BELOW, actionBarView.getId());

        if (relativeLayoutRoot != null && layoutView != null) {
            relativeLayoutRoot.addView(layoutView, layoutParams);
        }
    }

    /**
     * 添加ContentView
     *
     * @param layoutView content
     */
    private void addMyContentView(View layoutView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The content fills the rest of the root. It starts directly under the action bar when one
        // exists, and otherwise at the top-left corner.
        if (actionBarView == null) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, actionBarView.getId());
        }
        if (relativeLayoutRoot != null && layoutView != null) {
            // contentView is recorded only when the view was actually added, so getMyContentView
            // returns null if the subclass supplied none.
            contentView = layoutView;
            relativeLayoutRoot.addView(layoutView, layoutParams);
        }
    }

    /**
     * 设置ActionBar 下面的指明，默认是一个灰色分割线
     */
    protected View setMyActionBarDivView() {
        // Default divider. Subclasses can return null to leave it out.
        return getLayoutInflater().inflate(R.layout.include_bar_top_shadow_div, null, false);
    }

    /**
     * 设置ActionBar的View
     */
    protected abstract View setMyActionBarView();


    /**
     * 设置内容部分的View
     */
    protected abstract View setMyContentView();

    /**
     * Holds the prompt dialog created last. Each showPromptDialog call overwrites it, so
     * hidePromptDialog only dismisses the most recent prompt.
     */
    Dialog mDialog = null;

    public void showPromptDialog(String title, String msg) {
        // The casts select the DialogInterface.OnClickListener overload; a bare null would match
        // both listener types and fail to compile.
        showPromptDialog(title, msg, null, null, (OnClickListener) null, (OnClickListener)null, true);
    }

    /**
     * 可取消的
     */
    @Deprecated
    public void showPromptDialog(String title, String msg, final View.OnClickListener positiveListener,
                                 final View.OnClickListener negativeListener) {
        showPromptDialog(title, msg, "确定", "取消", positiveListener, negativeListener, true);
    }

    /**
     * 可取消的
     */
    public void showPromptDialog(String title, String msg, final OnClickListener positiveListener,
                                 final OnClickListener negativeListener) {
        showPromptDialog(title, msg, "确定", "取消",positiveListener, negativeListener, true);
    }

    /**
     * 可取消的,默认取消按钮
     */
    @Deprecated
    public void showPromptDialog(String title, String msg, String btnOk, final View.OnClickListener positiveListener) {
        showPromptDialog(title, msg, btnOk, null, positiveListener, null, true);
    }

    @Deprecated
    public void showPromptDialog(String title, String msg, String btnOk, String btnCancel, final View.OnClickListener positiveListener,
                                 final View.OnClickListener negativeListener) {
        showPromptDialog(title, msg, btnOk, btnCancel, positiveListener, negativeListener, true);
    }

    @Deprecated
    public void showPromptDialog(String title, String msg, String btnOk, String btnCancel,
                                 final View.OnClickListener positiveListener, final View.OnClickListener negativeListener,
                                 boolean cancelable) {
        // Wraps the View listeners in DialogInterface listeners. Each wrapper passes
        // mDialog.getCurrentFocus(), which can be null, to its View listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseUIActivity.this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton(btnCancel, new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (negativeListener != null) {
                    negativeListener.onClick(mDialog.getCurrentFocus());
                }
            }
        });
        builder.setPositiveButton(btnOk, new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (positiveListener != null) {
                    positiveListener.onClick(mDialog.getCurrentFocus());
                }
            }
        });
        builder.setCancelable(cancelable);
        mDialog = builder.create();
        VdsAgent.showDialog(mDialog);
    }

    /**
     * 可选择是否可以取消
     */
    public void showPromptDialog(String title, String msg, String btnOk, String btnCancel,
                                 final DialogInterface.OnClickListener positiveListener,
                                 final DialogInterface.OnClickListener negativeListener,
                                 boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseUIActivity.this);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Listeners go straight to the builder. A null listener still produces a button, and
        // clicking it simply closes the dialog.
        builder.setNegativeButton(btnCancel, negativeListener);
        builder.setPositiveButton(btnOk, positiveListener);
        builder.setCancelable(cancelable);
        mDialog = builder.create();
        VdsAgent.showDialog(mDialog);
    }

    public void hidePromptDialog() {
        // Does nothing before the first prompt is shown. mDialog is not cleared afterwards, so a
        // second call dismisses the same dialog again.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private AlertDialog progressDialog;
    private ProgressBar progressBar;
    private TextView progressTitle;

    public AlertDialog showBaseProgressDialog(String msg) {

        // Only one progress dialog exists at a time. If one is already showing, it is returned
        // unchanged and msg is not applied; call setBaseProgressTitle to change its text.
        if (progressDialog == null) {
            // Non-cancelable, so it stays on screen until dismissBaseProgressDialog is called.
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseUIActivity.this, R.style.ProgressDialogStyle);
            builder.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.base_layout_progress, null);
            builder.setView(view);
            progressTitle = (TextView) view.findViewById(R.id.title);
            progressTitle.setText(msg);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            progressDialog = builder.create();
            progressDialog.show();
        }
        return progressDialog;
    }


    public void setBaseProgressTitle(String title) {
        // These setters do nothing unless a progress dialog is showing, because progressTitle and
        // progressBar belong to its inflated layout.
        if (progressDialog != null) {
            progressTitle.setText(title);
        }
    }

    public void setBaseProgressValues(int values) {
        if (progressDialog != null) {
            progressBar.setProgress(values);
        }
    }

    public void setBaseProgressMaxValues(int max){
        if(progressDialog != null){
            progressBar.setMax(max);
        }
    }

    public void dismissBaseProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showBaseProgressDialog build a new dialog that
            // shows its message.
            progressDialog = null;
        }
    }

    private View errorView;
    private Button buttonRetry;

    public View getErrorView() {
        // Built once and cached, so every show and hide acts on the same view instance.
        if(errorView == null){
            errorView = setErrorView();
        }
        return errorView;
    }

    /**
     * Overridable factory. An override that does not call this one must wire its own retry
     * control, because buttonRetry is only set here.
     */
    protected View setErrorView() {
        View view = getLayoutInflater().inflate(R.layout.view_error, null);
        buttonRetry = ((Button) view.findViewById(R.id.buttonError));
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clickButtonRetry();
            }
        });
        // 拦截触摸事件，避免点击穿透到下层
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    /**
     * Hook for the retry button. The default does nothing.
     */
    protected void clickButtonRetry() {

    }

    /**
     * The error view is placed like the content, under the action bar when one exists, and it is
     * added after the content so that it covers it. The parent check stops a second add, which
     * would throw because the view already has a parent.
     */
    public final void showErrorView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getMyActionBarView() == null) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, getMyActionBarView().getId());
        }
        if (getMyRootView() != null && getErrorView() != null && getErrorView().getParent() == null) {
            getMyRootView().addView(getErrorView(), layoutParams);
        }
    }

    public final void hideErrorView() {
        // Removes the view only while it is attached. The instance is kept for the next
        // showErrorView.
        if (getMyRootView() != null && getErrorView() != null && getErrorView().getParent() != null) {
            getMyRootView().removeView(getErrorView());
        }
    }

}
