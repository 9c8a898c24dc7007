/*
 * Shows every label in a three-column grid backed by LectureChooserAdapter, with ItemTouchHelper
 * drag support, and saves the selected ones. initView builds the grid and starts the label request
 * through LiveRepository. The save button refuses an empty selection; otherwise it sends the
 * adapter's selection. The left and back buttons compare chooseableLectures with the adapter's
 * current selection and only ask before leaving when they differ.
 */
package com.peldenia.chcmu.pages.live;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.LiveRepository;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.ChooseableLecturesEntity;
import com.peldenia.chcmu.pages.live.chooser.LectureChooserAdapter;
import com.peldenia.chcmu.pages.live.chooser2.ItemTouchCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅标签: the subscribed labels on top (tap to remove, long-press to sort), the others below (tap
 * to add). Saving returns RESULT_OK.
 */
public class SubscribeLecturesActivity extends TitleBarActivity {

    /**
     * Column count of the grid; SubscribeSpanSizeLookup decides how many of these columns each
     * cell takes.
     */
    private static final int SPAN_COUNT = 3;

    /** the labels subscribed when the screen was loaded */
    final List<ChooseableLecturesEntity> chooseableLectures = new ArrayList<>();
    /**
     * Created in initView; the save and back handlers read it, so they rely on initView having run
     * first.
     */
    LectureChooserAdapter adapter;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_subscribe_lectures, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("订阅标签");
        setMyTextViewRight("保存");
        showMyRightText();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new SubscribeSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchCallback());
        // Both lists start empty; the labels arrive later from the getTotalLabels request started
        // at the end of this method.
        adapter = new LectureChooserAdapter(this, helper, new ArrayList<ChooseableLecturesEntity>(),
                new ArrayList<ChooseableLecturesEntity>());
        adapter.setItemClickListener(new SubscribeItemClickListener(this));
        recyclerView.setAdapter(adapter);
        // The helper handed to the adapter is attached to this same grid, so drags on its cells
        // reach ItemTouchCallback.
        helper.attachToRecyclerView(recyclerView);

        showLoadingView();
        addSubscription(LiveRepository.getTotalLabels().subscribe(new LabelsSubscriber(this)));
    }

    @Override
    public void clickMyTextViewRight() {
        // An empty selection opens a one-button prompt and sends nothing to the server.
        if (adapter.getSelectedLectures().isEmpty()) {
            showPromptDialog("提示", "请至少订阅一个标签", "确定", new HidePromptClickListener(this));
            return;
        }
        showLoadingView();
        addSubscription(LiveRepository.saveSubscription(adapter.getSelectedLectures()).subscribe(new SaveSubscriber(this)));
    }

    /**
     * Leaving with changed subscriptions asks first.
     */
    @Override
    public void clickMyLeftView() {
        // List equality needs the same elements in the same order, so reordering the labels alone
        // also counts as unsaved.
        if (chooseableLectures.equals(adapter.getSelectedLectures())) {
            finish();
        } else {
            showPromptDialog("提示", "订阅还未保存，确定退出吗？", "退出", "取消",
                    new SubscribeBackClickListener(this), new HidePromptClickListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same unsaved-change check as the title bar's left button.
        clickMyLeftView();
    }
}
