/*
 * Fragment version of the activity layout builder. initView, called from onCreate, inflates the
 * base RelativeLayout without a parent and adds the action bar, content and divider in that order.
 * onCreateView then returns that same root each time it is called. findViewById searches inside
 * this root, so it works from onCreate onward, before the fragment's view is attached.
 */
package dt.peldenia.com.basemodule.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import dt.peldenia.com.basemodule.R;

public abstract class BaseUIFragment extends BaseFragment {
    private RelativeLayout relativeLayoutRoot;
    private View actionBarView;
    private View contentView;

    @Override
    protected void initView() {
        super.initView();
        // Inflated with a null parent, so layout attributes on the XML root are dropped.
        // getActivity is non-null at this point because initView runs during onCreate.
        relativeLayoutRoot = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.activity_base_action_bar, null);
        addMyActionBarView(setMyActionBarView());
        addMyContentView(setMyContentView());
        addMyActionDivView(setMyActionBarDivView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Ignores the inflater and container and returns the root built in initView.
        return relativeLayoutRoot;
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
     */
    @SuppressLint("NewApi")
    private void addMyActionBarView(View layoutView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        if (relativeLayoutRoot != null && layoutView != null) {
            actionBarView = layoutView;
            // Uses a fragment-specific id, distinct from the activity's. The content and divider
            // reach it through actionBarView.getId().
            layoutView.setId(R.id.base_fragment_action_bar_root_id);
            relativeLayoutRoot.addView(layoutView, layoutParams);
        }
    }

    /**
     * 添加 ActionBar 下面的分割线
     */
    private void addMyActionDivView(View layoutView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (5 * getResources().getDisplayMetrics().density + 0.5f));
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
     */
    private void addMyContentView(View layoutView) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Directly under the action bar when one exists, otherwise at the top-left of the root.
        if (actionBarView == null) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.BELOW, actionBarView.getId());
        }
        if (relativeLayoutRoot != null && layoutView != null) {
            contentView = layoutView;
            relativeLayoutRoot.addView(layoutView, layoutParams);
        }
    }

    /**
     * 根据ID获得View
     */
    public View findViewById(int id) {
        // Returns null until initView has built the root.
        if (relativeLayoutRoot != null) {
            return relativeLayoutRoot.findViewById(id);
        }
        return null;
    }

    /**
     * 设置ActionBar的View
     */
    protected abstract View setMyActionBarView();


    /**
     * 设置ActionBar 下面的指明，默认是一个灰色分割线
     */
    protected View setMyActionBarDivView() {
        // Needs an attached activity for its inflater. It is called from initView during onCreate,
        // while that holds.
        return getActivity().getLayoutInflater().inflate(R.layout.include_bar_top_shadow_div, null, false);
    }

    /**
     * 设置内容部分的View
     */
    protected abstract View setMyContentView();
}
