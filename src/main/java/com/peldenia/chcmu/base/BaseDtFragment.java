/*
 * Fragment base that overlays a loading view and an error view on the root view from
 * BaseUIFragment, and shows a two-button alert. Each overlay is inflated once, by its getter, and
 * cached. The show methods add it full size, below the action bar view if there is one or at the
 * top-left of the root otherwise, and the hide methods remove it. showPromptDialog builds a new
 * alert on each call and keeps it in mDialog for hidePromptDialog and the button handlers.
 */
package com.peldenia.chcmu.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.R;

import dt.peldenia.com.basemodule.base.BaseUIFragment;

public abstract class BaseDtFragment extends BaseUIFragment {

    private static final String TAG_PROMPT_DIALOG = "tag_prompt_dialog";

    /**
     * Retry button inside the error view, set when setErrorView inflates it.
     */
    private Button buttonRetry;

    private View loadingView;

    private View errorView;


    /**
     * MyBaseFragment的loading view对象
     */
    public View getLoadingView() {
        // Because creation is lazy, a subclass override of setLoadingView runs on the first call
        // only; later calls reuse the same view.
        if (loadingView == null) {
            loadingView = setLoadingView();
        }

        return loadingView;
    }

    /**
     * MyBaseFragment的error view对象
     */
    public View getErrorView() {
        if (errorView == null) {
            errorView = setErrorView();
        }
        return errorView;
    }

    /**
     * 设置error view对象,子类可在此create error view
     */
    protected View setErrorView() {

        // Inflated with no parent, because showErrorView later adds it to the root view with its
        // own layout params.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_error, null);
        buttonRetry = (Button) view.findViewById(R.id.buttonError);
        buttonRetry.setOnClickListener(new RetryClickListener(this));
        view.setOnTouchListener(new FragmentTouchListener(this));
        return view;
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    protected void clickButtonRetry() {
    }

    ;

    /**
     * 显示error view
     *
     */
    public final void showErrorView() {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The BELOW rule finds its anchor by id, so the action bar view needs a valid id for the
        // overlay to sit under it.
        if (getMyActionBarView() == null) {//判断FragmentAction bar是否为空，为空则layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)，意即达到父控件的顶端
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {//反之则将自定义的FragmentAction bar视为anchor，layoutParams.addRule(RelativeLayout.BELOW, getMyActionBarView().getId())，即显示在它下边
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, getMyActionBarView().getId());
        }

        // The parent check makes repeated calls harmless. A view can have only one parent, so
        // adding an already attached view again would throw.
        if (getMyRootView() != null && getErrorView() != null
                && getErrorView().getParent() == null) {
            getMyRootView().addView(getErrorView(), layoutParams);
        }

    }

    /**
     * 移去error view
     */
    public final void hideErrorView() {

        // Removes the view only when it is attached, so hiding twice or before showing does
        // nothing.
        if (getMyRootView() != null && getErrorView() != null
                && getErrorView().getParent() != null) {
            getMyRootView().removeView(getErrorView());
        }
    }

    /**
     * 设置loading view对象,子类可在此create loading view
     */
    protected View setLoadingView() {

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_loading, null);
        view.setOnTouchListener(new DialogTouchListener(this));

        return view;
    }

    /**
     * 显示MyBaseFragment的loading view
     */
    public final void showLoadingView() {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (getMyActionBarView() == null) {//判断FragmentAction bar是否为空，为空则layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)，意即达到父控件的顶端
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {//反之则将自定义的FragmentAction bar视为anchor，layoutParams.addRule(RelativeLayout.BELOW, getMyActionBarView().getId())，即显示在它下边
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, getMyActionBarView().getId());
        }
        // Same attach-once guard as showErrorView. The loading and error views are separate
        // objects, so both can be attached at the same time.
        if (getMyRootView() != null && getLoadingView() != null
                && getLoadingView().getParent() == null) {

            getMyRootView().addView(getLoadingView(), layoutParams);
        }
    }

    /**
     * 移去MyBaseFragment的loading view
     */
    public final void hideLoadingView() {

        if (getMyRootView() != null && getLoadingView() != null
                && getLoadingView().getParent() != null) {
            getMyRootView().removeView(getLoadingView());

        }
    }

    /**
     * Last dialog built by showPromptDialog; each new call replaces the reference, so only the
     * newest one is reachable by hidePromptDialog.
     */
    Dialog mDialog = null;

    public void showPromptDialog(String title, String content, String confirmBtnText, String cancelBtnText, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(content);

        //AlertDialog用的下面的参数
        builder.setNegativeButton(cancelBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Both listeners are called with a null view and without a null check, so callers
                // must pass non-null listeners that do not use the view argument.
                cancelListener.onClick(null);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        builder.setPositiveButton(confirmBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirmListener.onClick(null);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // The back key and outside touches cannot close the dialog, so it stays until a button is
        // pressed or hidePromptDialog runs.
        builder.setCancelable(false);

        mDialog = builder.create();
        if (mDialog instanceof Dialog) {
            VdsAgent.showDialog(mDialog);
        } else {
            mDialog.show();
        }
    }

    /**
     * Does nothing before the first showPromptDialog. Dismissing a dialog that is already closed
     * is permitted by Dialog.
     */
    public void hidePromptDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
