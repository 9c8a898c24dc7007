/*
 * Lists patient tags in a drag-sort list and lets the user create, delete, edit and reorder them.
 * Tags load from PatientApi when the view is set up. Requests run on the io scheduler and deliver
 * to subscriber classes on the main thread, with the loading view shown first. One AlertDialog,
 * built lazily, serves every tag action: each entry point fills its title, hint and name field and
 * swaps the positive button's listener.
 */
package com.peldenia.chcmu.pages.patient;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.orm.PatientTagItem;
import com.peldenia.chcmu.widgets.drag.DragSortListView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 管理病人标签
 */
public class TagManagerActivity extends TitleBarActivity {

    /**
     * The single adapter for the list. getList hands out its backing list.
     */
    final TagAdapter adapter = new TagAdapter();

    private View.OnClickListener cancelClickListener = new DismissDialogClickListener3(this);

    /**
     * Shared by every row. A row's delete button writes its tag here before opening the dialog, so
     * confirming acts on the tag of the most recently opened delete dialog.
     */
    private TagClickListener deleteConfirmListener = new TagDeleteClickListener(this);

    private View.OnClickListener createClickListener = new TagAddClickListener(this);

    /**
     * The dialog and the views below stay null until ensureDialog runs, so every method that uses
     * them calls it first.
     */
    AlertDialog dialog;

    TextView titleView;

    TextView tagNumHintView;

    TextView tagNameView;

    private Button negativeButton;

    Button positiveButton;

    int selectedPosition;

    View.OnClickListener editClickListener = new TagEditClickListener(this);


    private AdapterView.OnItemClickListener itemClickListener = new TagItemClickListener(this);

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_layout_tag_manager, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle(getString(R.string.tag_manager));
        setMyTextViewRight(getString(R.string.new_tag));
        DragSortListView listView = (DragSortListView) findViewById(R.id.drag_list);
        listView.setOnItemClickListener(itemClickListener);
        listView.setDragSortListener(new TagDragListener(this));
        listView.setAdapter(adapter);
        // Loading starts as soon as the list is wired, and the loading view shows until the
        // subscriber answers.
        loadTags();
    }

    /**
     * The builder must be non-empty. Its last character is cut off before sending, and an empty
     * builder would make substring throw.
     */
    final void saveTagOrder(StringBuilder builder) {
        showLoadingView();
        addSubscription(PatientApi.sortTags(builder.substring(0, builder.length() - 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TagSaveSubscriber(this)));
    }

    final void loadTags() {
        showLoadingView();
        // The request runs on the io scheduler. TagListSubscriber gets the result on the main
        // thread, which is where views and the adapter may be touched.
        addSubscription(PatientApi.loadPatientTags(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TagListSubscriber(this)));
    }

    @Override
    public void clickMyTextViewRight() {
        // Puts the shared dialog into create mode. The name field is re-enabled and cleared
        // because a delete dialog may have disabled it and left a tag name in it.
        ensureDialog();
        titleView.setText(R.string.create_tag_dialog_title);
        tagNumHintView.setText(R.string.create_tag_hint);
        tagNameView.setEnabled(true);
        tagNameView.setText("");
        positiveButton.setOnClickListener(createClickListener);
        dialog.show();
    }

    final void ensureDialog() {
        // Built once and reused, so later calls return at once.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            View customView = LayoutInflater.from(this).inflate(R.layout.layout_tag_manager_dialog, null);
            builder.setView(customView);
            dialog = builder.create();
            titleView = (TextView) customView.findViewById(R.id.title);
            tagNumHintView = (TextView) customView.findViewById(R.id.tag_num_hint);
            tagNameView = (TextView) customView.findViewById(R.id.tag_name);
            negativeButton = (Button) customView.findViewById(R.id.negative_button);
            positiveButton = (Button) customView.findViewById(R.id.positive_button);
            // Only the negative button's listener is fixed here. Each caller sets the positive
            // button's listener before showing the dialog.
            negativeButton.setOnClickListener(cancelClickListener);
        }
    }

    /**
     * Row views are looked up once at inflation and kept in the row's tag, so reused rows skip
     * findViewById.
     */
    class ViewHolder {

        public View deleteButton;

        public TextView tagNameView;

        public View dragButton;

        /**
         * A row keeps one delete listener for its whole life. getView rebinds its tagItem whenever
         * the row shows another tag.
         */
        public final DeleteClickListener deleteListener = new DeleteClickListener();

    }

    class DeleteClickListener extends TagClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Nothing happens until getView has bound a tag to this listener.
            if (tagItem != null) {
                ensureDialog();
                titleView.setText(R.string.delete_tag);
                tagNumHintView.setText(getString(R.string.tag_num_format, tagItem.num));
                tagNameView.setText(tagItem.tagname);
                // The name field is disabled in delete mode, so the shown name cannot be edited.
                tagNameView.setEnabled(false);
                deleteConfirmListener.tagItem = tagItem;
                positiveButton.setOnClickListener(deleteConfirmListener);
                dialog.show();
            }
        }
    }


    /**
     * The base for listeners that act on one tag. Whoever binds the row or opens the dialog sets
     * tagItem.
     */
    abstract class TagClickListener implements View.OnClickListener {

        PatientTagItem tagItem;

    }

    /**
     * Adapter over an in-memory list. Item ids are positions, so a tag's id changes after it is
     * moved.
     */
    class TagAdapter extends BaseAdapter {

        private final ArrayList<PatientTagItem> list = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getTagItem(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public PatientTagItem getTagItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;

            // A row is inflated only when no reusable view is offered. Otherwise its holder is
            // taken back from the view's tag.
            if (convertView == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_manager_item, parent, false);
                holder = new ViewHolder();
                holder.deleteButton = view.findViewById(R.id.btn_delete);
                holder.tagNameView = (TextView) view.findViewById(R.id.tag_name);
                holder.dragButton = view.findViewById(R.id.btn_drag);
                holder.deleteButton.setOnClickListener(holder.deleteListener);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            PatientTagItem tagitem = list.get(position);
            holder.deleteListener.tagItem = tagitem;
            // Each row shows the name followed by the count in parentheses: tagname "VIP" with num
            // 3 shows "VIP (3)".
            holder.tagNameView.setText(String.format("%s (%s)", tagitem.tagname, tagitem.num));
            return view;
        }

        /**
         * Returns the live list, not a copy. Callers that change it must call notifyDataSetChanged
         * so the list view redraws.
         */
        public ArrayList<PatientTagItem> getList() {
            return list;
        }
    }
}
