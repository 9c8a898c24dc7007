/*
 * Shows a two-column grid of alliance units headed by a publicity image, and opens a unit's page
 * when its cell is tapped. initView builds the grid and the adapter, hands loading to
 * PediatricAllianceAttacher, and then calls retry. The attacher turns each loaded unit list into
 * display items through buildItems, the same method that seeds the empty first screen.
 * PediatricAllianceSpanSizeLookup reads unitAdapter so that unit cells take one column and every
 * other row spans both. Taps on unit cells open either a web page or AllianceUnitActivity,
 * depending on whether the unit has an appid.
 */
package com.peldenia.chcmu.pages.child.unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.IRecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.child.PediatricAllianceEntity;
import com.peldenia.chcmu.entities.child.PediatricAllianceMultiEntity;
import com.peldenia.chcmu.entities.child.UnitsEntity;
import com.peldenia.chcmu.pages.chcmu.AllianceUnitActivity;
import com.peldenia.chcmu.pages.child.unit.adapter.PediatricAllianceAdapter;
import com.peldenia.chcmu.utils.GridSpacingItemDecoration;
import com.peldenia.chcmu.widgets.iRecyclerView.RecyclerAndEmptyView;
import com.peldenia.chcmu.widgets.iRecyclerView.adapter.BaseItemClickListener;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 儿童保健单位页
 */
public class PediatricAllianceActivity extends TitleBarActivity{
    private RecyclerAndEmptyView emptyRecyclerView;
    private IRecyclerView recyclerView;
    /**
     * Package-private because PediatricAllianceAttacher and PediatricAllianceSpanSizeLookup read
     * it straight from this activity.
     */
    PediatricAllianceAdapter unitAdapter;

    /**
     * 启动本页面
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PediatricAllianceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_pediatric_alliance, null);
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("形评模式授权单位");

        initRecyclerView();
        // Runs after initRecyclerView so that unitAdapter and the attacher already exist when
        // retry is called.
        emptyRecyclerView.retry();
    }

    private void initRecyclerView() {
        emptyRecyclerView = (RecyclerAndEmptyView) findViewById(R.id.healthy_pull_refresh_recyclerview);
        recyclerView = emptyRecyclerView.getRecyclerView();
        recyclerView.setHasFixedSize(false);
        recyclerView.buildDrawingCache(false);
        // The grid has two spans. The lookup gives unit cells span 1, so two sit side by side, and
        // gives all other item types span 2, a full row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The lookup is attached before unitAdapter is assigned, which is why its getSpanSize
        // checks for a null adapter.
        layoutManager.setSpanSizeLookup(new PediatricAllianceSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // Must be created before the attacher is set, because the attacher's getAdapter returns
        // this field.
        unitAdapter = new PediatricAllianceAdapter();
        recyclerView.addOnItemTouchListener(new PediatricAllianceItemClickListener());
        // The 2 matches the span count of the layout manager above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 10, false));
        emptyRecyclerView.setAttacher(new PediatricAllianceAttacher(this));
        // Seeds the adapter with the items buildItems makes from an empty unit list, before any
        // server data arrives.
        unitAdapter.setNewData(buildItems(new ArrayList<UnitsEntity>()));
    }

    /**
     * Wraps the units and the local publicity drawable in one PediatricAllianceEntity and flattens
     * it with getPediatricAllianceMultiEntity. It is shared with the attacher's convertToList, so
     * the initial list and each loaded list have the same layout.
     */
    final List<PediatricAllianceMultiEntity> buildItems(List<UnitsEntity> units) {
        PediatricAllianceEntity entity = new PediatricAllianceEntity();
        entity.setPublicityDrawableId(R.drawable.unit_publicity_new);
        entity.setUnitsList(units);
        return PediatricAllianceMultiEntity.getPediatricAllianceMultiEntity(entity);
    }

    /** 单位列表项的点击监听器 */
    static class PediatricAllianceItemClickListener extends BaseItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, int position) {
            // Clicks coming from any other adapter type are ignored.
            if (adapter instanceof PediatricAllianceAdapter) {
                PediatricAllianceMultiEntity pediatricAllianceMultiEntity = (PediatricAllianceMultiEntity) ((PediatricAllianceAdapter) adapter).getData().get(position);
                // Only unit cells react, using the same type 101 that gets span 1. Publicity items
                // (100) and title items (102) do nothing.
                if (pediatricAllianceMultiEntity.getItemType() == 101) {
                    // Without an appid the unit opens in a web view, with unitIndex taking
                    // priority over infoUrl. If both are empty, the tap does nothing.
                    if (TextUtils.isEmpty(pediatricAllianceMultiEntity.getUnitEntity().getAppid())) {
                        if (!TextUtils.isEmpty(pediatricAllianceMultiEntity.getUnitEntity().getUnitIndex())) {
                            ShareWebViewActivity.startWeb(view.getContext(), pediatricAllianceMultiEntity.getUnitEntity().getUnitIndex());
                        } else if (!TextUtils.isEmpty(pediatricAllianceMultiEntity.getUnitEntity().getInfoUrl())) {
                            ShareWebViewActivity.startWeb(view.getContext(), pediatricAllianceMultiEntity.getUnitEntity().getInfoUrl());
                        }
                    } else {
                        // With an appid the unit opens in AllianceUnitActivity. The application
                        // context only names the target class, and startActivity is called on the
                        // view's own context.
                        Intent intent = new Intent(view.getContext().getApplicationContext(), AllianceUnitActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("titlename", pediatricAllianceMultiEntity.getUnitEntity().getUnitName());
                        // Uses the same URL priority as the web branch: unitIndex if it is
                        // non-empty, otherwise infoUrl.
                        bundle.putString("url", !TextUtils.isEmpty(pediatricAllianceMultiEntity.getUnitEntity().getUnitIndex()) ?
                                pediatricAllianceMultiEntity.getUnitEntity().getUnitIndex() : pediatricAllianceMultiEntity.getUnitEntity().getInfoUrl());
                        bundle.putString("appid", pediatricAllianceMultiEntity.getUnitEntity().getAppid());
                        intent.putExtras(bundle);
                        view.getContext().startActivity(intent);
                    }
                }
            }
        }
    }
}
