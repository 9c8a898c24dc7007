/*
 * Shows a grid chooser built from two lists as four blocks: a header, the selected lectures, a
 * second header, then the unselected lectures. Positions map onto the lists by arithmetic on the
 * selected count. In sort mode, clicks move lectures between the lists through
 * moveSelectedToUnselected, animateMove or scheduleSelectAnimation, each changing the lists before
 * the RecyclerView is told about the move. animateDrop flies a snapshot of the item to a target
 * point. Drags among selected items arrive through ItemTouchHelper in onItemMove, and the
 * listeners in this package read inSortMode and both lists directly.
 */
package com.peldenia.chcmu.pages.live.chooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.ChooseableLecturesEntity;
import com.peldenia.chcmu.pages.live.chooser2.ItemMoveListener;
import com.peldenia.chcmu.pages.live.chooser2.TouchStateListener;

import java.util.List;

public class LectureChooserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {
    /**
     * Marks a row from the unselected list, that is any position after the second header.
     */
    public static final int TYPE_OTHER = 3;
    /**
     * view type of the header item
     */
    public static final int TYPE_HEADER = 0;
    /**
     * view type of a selected item
     */
    public static final int TYPE_SELECTED = 1;
    /**
     * view type of the header above the other items
     */
    public static final int TYPE_OTHER_HEADER = 2;

    private static final int GRID_SPAN_SINGLE = 1;
    private static final int GRID_SPAN_DOUBLE = 2;

    /**
     * The drop animation and the delayed post in scheduleSelectAnimation both use this duration in
     * milliseconds, so the post runs at about the time the animation ends.
     */
    private static final long ANIMATION_DURATION = 360;
    private static final long SELECT_DELAY = 100;

    /**
     * 已选中的直播标签
     */
    List<ChooseableLecturesEntity> selectedLectures;

    /**
     * 未选中的直播标签
     */
    List<ChooseableLecturesEntity> unselectedLectures;

    // Indicates whether edit mode is active
    boolean inSortMode;
    ChooserItemListener itemClickListener;
    private LayoutInflater mInflater;

    private int spanCount = GRID_SPAN_SINGLE;
    ItemTouchHelper itemTouchHelper;
    private long startTime;

    private Handler handler = new Handler();

    /**
     * The lists passed in are held, not copied, so later changes on either side are shared.
     * enterEditMode(null) makes the adapter start in sort mode.
     */
    public LectureChooserAdapter(Context context, ItemTouchHelper helper, List<ChooseableLecturesEntity> selectedLectures, List<ChooseableLecturesEntity> unselectedLectures) {
        this.mInflater = LayoutInflater.from(context);
        this.itemTouchHelper = helper;
        this.selectedLectures = selectedLectures;
        this.unselectedLectures = unselectedLectures;
        enterEditMode(null);
    }

    /**
     * Contents are copied into the existing list objects, so references returned by the getters
     * stay valid. A null argument leaves that list untouched, and with both null no refresh is
     * issued.
     */
    public void updateLists(List<ChooseableLecturesEntity> selectedLectures, List<ChooseableLecturesEntity> unselectedLectures) {
        if (selectedLectures != null) {
            this.selectedLectures.clear();
            this.selectedLectures.addAll(selectedLectures);
        }
        if (unselectedLectures != null) {
            this.unselectedLectures.clear();
            this.unselectedLectures.addAll(unselectedLectures);
        }

        if (selectedLectures != null || unselectedLectures != null) {
            notifyDataSetChanged();
        }
    }

    public List<ChooseableLecturesEntity> getSelectedLectures() {
        return selectedLectures;
    }

    public List<ChooseableLecturesEntity> getUnselectedLectures() {
        return unselectedLectures;
    }

    /**
     * Layout for 3 selected and 2 unselected: 0 is the header, 1-3 selected, 4 the second header,
     * 5-6 unselected. With no selected lectures the second header sits at 1, caught by the test
     * that runs before the range check.
     */
    @Override
    public int getItemViewType(int position) {
        int dataPositionType;
        if (position == 0) {
            dataPositionType = TYPE_HEADER;
        } else if (position == selectedLectures.size() + 1) {
            dataPositionType = TYPE_OTHER_HEADER;
        } else if (position > 0 && position < selectedLectures.size() + 1) {
            dataPositionType = TYPE_SELECTED;
        } else {
            dataPositionType = TYPE_OTHER;
        }
        return dataPositionType;
    }

    /**
     * Listeners are attached once per holder here rather than on bind, and they read the holder's
     * adapter position when clicked, so they stay correct after items move.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_SELECTED: {
                View itemView = mInflater.inflate(R.layout.selected_lectures_item, parent, false);
                SelectedLectureHolder selectedLectureHolder = new SelectedLectureHolder(itemView);
                vh = selectedLectureHolder;
                selectedLectureHolder.textView.setOnClickListener(new SelectedItemClickListener(this, selectedLectureHolder, parent));

                selectedLectureHolder.textView.setOnLongClickListener(new SelectedItemLongClickListener(this, selectedLectureHolder, parent));
                break;
            }
            case TYPE_HEADER: {
                View itemView = mInflater.inflate(R.layout.item_my_channel_header, parent, false);
                ChannelHeaderHolder header = new ChannelHeaderHolder(itemView);
                vh = header;
                // Attached only when the header holder has an action view. It receives the
                // RecyclerView parent so the mode switches can be given it.
                if (header.actionView != null) {
                    header.actionView.setOnClickListener(new HeaderClickListener(this, parent));
                }
                break;
            }
            case TYPE_OTHER_HEADER: {
                View itemView = mInflater.inflate(R.layout.item_other_channel_header, parent, false);
                vh = new OtherChannelHolder(this, itemView);
                break;
            }
            case TYPE_OTHER: {
                View itemView = mInflater.inflate(R.layout.un_selected_lectures_item, parent, false);
                UnselectedLectureHolder unselectedLectureHolder = new UnselectedLectureHolder(itemView);
                vh = unselectedLectureHolder;
                unselectedLectureHolder.textView.setOnClickListener(new MoveClickListener(this, parent, unselectedLectureHolder));
                break;
            }
        }
        return vh;
    }

    /**
     * Indexes mirror getItemViewType: selected rows use position - 1, and unselected rows use
     * position - selected count - 2, so with 3 selected, position 5 reads unselected index 0. The
     * delete button is hidden with INVISIBLE rather than GONE, so the item keeps its size when the
     * mode changes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectedLectureHolder) {
            SelectedLectureHolder selectedHolder = (SelectedLectureHolder) holder;
            ChooseableLecturesEntity data = selectedLectures.get(position - 1);
            selectedHolder.textView.setText(data.getLabelname());

            if (inSortMode) {
                selectedHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                selectedHolder.deleteButton.setVisibility(View.INVISIBLE);
            }

        } else if (holder instanceof UnselectedLectureHolder) {
            UnselectedLectureHolder unselectedHolder = (UnselectedLectureHolder) holder;
            ChooseableLecturesEntity data = unselectedLectures.get(position - selectedLectures.size() - 2);
            unselectedHolder.textView.setText(data.getLabelname());
        } else if (holder instanceof ChannelHeaderHolder) {
            ChannelHeaderHolder header = (ChannelHeaderHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // The 2 counts the two headers, so two empty lists still give two rows.
        return selectedLectures.size() + unselectedLectures.size() + 2;
    }

    /**
     * True only for a position inside the selected block whose lecture is not flagged deleted.
     * Headers, unselected rows and -1 all give false.
     */
    final boolean isSelectable(int pos) {
        int idx = pos - 1;
        return idx >= 0 && idx < selectedLectures.size() && !selectedLectures.get(idx).isDelete();
    }

    /**
     * A bitmap snapshot of the item is placed over the root view at the item's screen location. It
     * is then translated by the offset from the item's left and top to (x, y), which are in the
     * RecyclerView's child coordinates. The real item is hidden meanwhile, and the listener
     * receives the root, the snapshot and the item.
     */
    final void animateDrop(RecyclerView parent, View view, float x, float y) {
        ViewGroup root = (ViewGroup) parent.getRootView();
        ImageView dragImage = createDragImage(root, parent, view);
        TranslateAnimation translate = createTranslateAnimation(x - view.getLeft(), y - view.getTop());

        view.setVisibility(View.INVISIBLE);
        dragImage.startAnimation(translate);
        translate.setAnimationListener(new RemoveViewAnimationListener(this, root, dragImage, view));
    }

    /**
     * The lecture goes to the end of the unselected list, so it is notified as moved to the last
     * adapter position. With 3 selected and 2 unselected, a click on position 2 moves it to 6
     * while the count stays 7. An index past the selected list changes nothing.
     */
    void moveSelectedToUnselected(LectureChooserAdapter.SelectedLectureHolder holder) {
        int from = holder.getAdapterPosition();
        int idx = from - 1;
        if (idx <= selectedLectures.size() - 1) {
            ChooseableLecturesEntity data = selectedLectures.get(idx);
            selectedLectures.remove(idx);
            unselectedLectures.add(data);
            int size = selectedLectures.size() + unselectedLectures.size() + 2;
            notifyItemMoved(from, size - 1);
        }
    }

    /**
     * After moveToSelected the selected list has grown by one, so the new last selected row sits
     * at the position equal to its size: with 2 selected becoming 3, the item moves to position 3.
     */
    void animateMove(UnselectedLectureHolder holder) {
        int from = moveToSelected(holder);
        if (from != -1) {
            int to = selectedLectures.size() - 1 + 1;
            notifyItemMoved(from, to);
        }
    }

    /**
     * The lists change at once, while a NotifyMovedRunnable carrying the old position is posted on
     * the adapter's handler to run after ANIMATION_DURATION. A -1 from moveToSelected posts
     * nothing.
     */
    final void scheduleSelectAnimation(UnselectedLectureHolder holder) {
        int from = moveToSelected(holder);
        if (from != -1) {
            handler.postDelayed(new NotifyMovedRunnable(this, from), ANIMATION_DURATION);
        }
    }

    /**
     * Moves an unselected lecture to the end of the selected list and returns its old adapter
     * position, or -1 when the index lies past the unselected list. With 3 selected, position 6
     * gives index 1.
     */
    private int moveToSelected(UnselectedLectureHolder holder) {
        int from = holder.getAdapterPosition();
        int idx = from - selectedLectures.size() - 2;
        if (idx > unselectedLectures.size() - 1) {
            from = -1;
        } else {
            ChooseableLecturesEntity data = unselectedLectures.get(idx);
            unselectedLectures.remove(idx);
            selectedLectures.add(data);
        }
        return from;
    }

    /**
     * The old drawing cache is destroyed first so the snapshot shows the view's current state. The
     * bitmap is copied before the cache is disabled, because disabling the cache releases it.
     * Margins are screen coordinates, so the overlay lines up with the item when the root starts
     * at the screen origin.
     */
    private ImageView createDragImage(ViewGroup root, RecyclerView parent, View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView dragImage = new ImageView(parent.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        dragImage.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.setMargins(pos[0], pos[1], 0, 0);
        root.addView(dragImage, params);
        return dragImage;
    }

    /**
     * Only targets inside the selected block are applied, so a header, an unselected row or a
     * deleted lecture is ignored. fromPosition is not checked here; the long-click listener checks
     * isSelectable before it starts a drag. Removing and then inserting at the target shifts the
     * items between: moving 1 to 3 turns A, B, C into B, C, A.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (!isSelectable(toPosition)) return;

        ChooseableLecturesEntity data = selectedLectures.get(fromPosition - 1);
        selectedLectures.remove(fromPosition - 1);
        selectedLectures.add(toPosition - 1, data);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Both mode switches only set the flag, and parent is not used. Nothing is re-bound here, so
     * delete buttons follow the new mode when rows are next bound.
     */
    final void enterEditMode(RecyclerView parent) {
        inSortMode = true;
    }

    final void exitEditMode(RecyclerView parent) {
        inSortMode = false;
    }

    /**
     * The snapshot starts at its own position and ends offset by absolute x and y pixels.
     * Fill-after keeps it at the end point after the animation finishes.
     */
    private TranslateAnimation createTranslateAnimation(float x, float y) {
        TranslateAnimation translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, x,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, y);
        translate.setDuration(ANIMATION_DURATION);
        translate.setFillAfter(true);
        return translate;
    }

    class ChannelHeaderHolder extends RecyclerView.ViewHolder {

        private TextView actionView;

        public ChannelHeaderHolder(View view) {
            super(view);
        }
    }

    class UnselectedLectureHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public UnselectedLectureHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.choose_button);
        }

    }

    /**
     * Implements TouchStateListener with empty onSelected and onCleared, so those state changes
     * have no visible effect.
     */
    class SelectedLectureHolder extends RecyclerView.ViewHolder implements TouchStateListener {

        private TextView textView;

        private View deleteButton;

        public SelectedLectureHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.check_button);
            deleteButton = itemView.findViewById(R.id.delete_btn_click);
        }

        @Override
        public void onSelected() {
        }

        @Override
        public void onCleared() {
        }
    }

    /**
     * Called with the selected index when a selected lecture is clicked outside sort mode. It must
     * be set before such a click, since the click listener calls it directly.
     */
    public void setItemClickListener(ChooserItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ChooserItemListener {
        void onItemClick(View pView, int position);
    }

}
