/*
 * Holds the quick-ask section row: a nested ExpandRecyclerView driven by its own QuickAskAdapter,
 * an empty tip, a box view and a load-another button. The four small listener classes hold this
 * holder. When a click happens they read its listener field and call onRefresh (empty tip, load
 * another), onBoxClick (box) or onQuickAskClick (inner row). bindQuickAsks passes the home
 * adapter's list to the inner adapter, and that adapter also toggles the empty tip.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.widgets.ExpandRecyclerView;

import java.util.List;

public class QuickAskSectionViewHolder extends RecyclerView.ViewHolder {

    private ExpandRecyclerView recyclerView;

    private QuickAskAdapter adapter;

    HomeAdapter.Listener listener;

    private View loadAnotherButton;

    private View boxView;

    /**
     * Field initializers run before the constructor body, so these forwarders exist before the
     * views are wired. The forwarders read listener only when a click arrives, so assigning it
     * later in the constructor still takes effect.
     */
    private View.OnClickListener loadAnotherListener = new LoadAnotherClickListener(this);

    private View.OnClickListener boxListener = new BoxClickListener(this);

    private QuickAskAdapter.QuickAskItemListener itemListener = new QuickAskForwarder(this);

    private View.OnClickListener emptyListener = new EmptyViewClickListener(this);

    public QuickAskSectionViewHolder(View itemView, HomeAdapter.Listener listener) {
        super(itemView);
        View emptyView = itemView.findViewById(R.id.empty_tip);
        TextView msgView = (TextView) itemView.findViewById(R.id.tv_empty_msg);
        msgView.setText("订单飞去火星了，请点击重试！");
        emptyView.setOnClickListener(emptyListener);
        this.adapter = new QuickAskAdapter(itemView.getContext(), itemListener);
        adapter.setEmptyView(emptyView);
        recyclerView = (ExpandRecyclerView) itemView.findViewById(R.id.quick_ask_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Turning off nested scrolling keeps the inner list from taking part in the outer list's
        // nested scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        this.listener = listener;
        boxView = itemView.findViewById(R.id.box_quick_ask);
        boxView.setOnClickListener(boxListener);

        loadAnotherButton = itemView.findViewById(R.id.btn_load_another);
        loadAnotherButton.setOnClickListener(loadAnotherListener);
    }

    public void bindQuickAsks(List<QuickAskEntity> list) {
        adapter.setData(list);
    }

}
