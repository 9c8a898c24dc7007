/*
 * Lays out text tags in rows that wrap when the next child would pass the right padding, with one
 * spacing gap between children and between rows. Tags exist only as TagView children: setTags and
 * setTagList rebuild them, and getAllTags and the check helpers read them back by scanning the
 * children and skipping the input box. In append mode one lazily created AutoCompleteTextView is
 * added after the tags, and its editor action runs submitTag, which inserts the new tag just
 * before it. Every tap on a tag goes through onTagViewClick, which removes the tag in append mode
 * and otherwise reports it to the click listener.
 */
package dt.peldenia.com.basemodule.view.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in wrapping rows. A tag is checked or not. In append mode a text box follows the
 * tags: submitting it adds a tag (onAppend), and tapping a tag removes it (onDelete); otherwise a
 * tap goes to the OnTagClickListener.
 */
public class TagGroup extends ViewGroup {

    /**
     * Input item for setTagList: the text to show and whether it starts checked.
     */
    public static class Tag {
        public String tag;
        public boolean isCheck;
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, String tag);
    }

    public interface OnTagChangeListener {
        void onAppend(TagGroup tagGroup, String tag);

        void onDelete(TagGroup tagGroup, String tag);
    }

    /**
     * Fill colours of a tag's background; TagView pairs the checked fill with white text and the
     * unchecked fill with dark grey text.
     */
    private static final int CHECKED_COLOR = Color.parseColor("#2BB1A5");
    private static final int UNCHECKED_COLOR = Color.parseColor("#EEEEEE");

    /**
     * Eight density-independent pixels converted once at construction, e.g. 16 px at density 2.0.
     * Used as the gap between tags and between rows, and as the base of each TagView's padding and
     * corner radius.
     */
    private final int spacing;

    /**
     * Decides whether the input box is shown and whether a tap deletes a tag; read by setTagList,
     * submitTag and onTagViewClick.
     */
    private boolean appendMode;

    /**
     * Created only by getInputView. submitTag reads the field directly, but it returns early
     * unless appendMode is on, and setAppendMode(true) has created the box by then.
     */
    private AutoCompleteTextView inputView;

    private OnTagClickListener onTagClickListener;

    private OnTagChangeListener onTagChangeListener;

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnTagChangeListener(OnTagChangeListener listener) {
        onTagChangeListener = listener;
    }

    /**
     * Shows these tags, all unchecked.
     */
    public void setTags(List<String> tags) {
        // Tag.isCheck keeps its default of false, so every tag from this method starts unchecked.
        List<Tag> tagList = new ArrayList<>();
        for (String text : tags) {
            Tag tag = new Tag();
            tag.tag = text;
            tagList.add(tag);
        }
        setTagList(tagList);
    }

    public void setTagList(List<Tag> tags) {
        // This also removes the input box, so it is re-added at the end to keep it after the tags.
        // The same box instance is reused, so its typed text and dictionary remain.
        removeAllViews();
        for (Tag tag : tags) {
            TagView tagView = new TagView(getContext(), tag.tag);
            tagView.setChecked(tag.isCheck);
            addView(tagView);
        }
        if (appendMode) {
            addView(getInputView());
        }
    }

    /**
     * Only the views change; Tag objects passed to setTagList earlier are not updated.
     */
    public void setAllCheck() {
        for (TagView tagView : getTagViews()) {
            tagView.setTagViewCheck();
        }
    }

    /**
     * Exact text match, so every tag with that text is unchecked and a tag differing only in case
     * or spaces is left alone.
     */
    public void setUnCheckStateByTag(String tag) {
        for (TagView tagView : getTagViews()) {
            if (tagView.getText().toString().equals(tag)) {
                tagView.setTagViewUnCheck();
            }
        }
    }

    public void setAppendMode(boolean appendMode) {
        this.appendMode = appendMode;
        View input = getInputView();
        // The parent checks stop the box from being added twice, which addView rejects for a view
        // that already has a parent, and remove it only when this group holds it.
        if (appendMode && input.getParent() == null) {
            addView(input);
        } else if (!appendMode && input.getParent() == this) {
            removeView(input);
        }
    }

    /**
     * Words offered while typing a new tag.
     */
    public void setDictionnary(ArrayList<String> words) {
        // Goes through getInputView, so words can be set before append mode is turned on.
        // Threshold 1, set when the box is created, offers suggestions after the first typed
        // character.
        getInputView().setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, words));
    }

    /**
     * Adds the text typed in append mode as a tag.
     */
    public void submitTag() {
        if (!appendMode) {
            return;
        }
        // Trimmed, so "  a " becomes the tag "a"; whitespace-only input is ignored and left in the
        // box. Nothing checks for duplicates, so the same text can be added twice.
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        inputView.setText("");
        // Inserting at the box's index shifts the box one place right, so tags appear in typed
        // order just before it. The new TagView starts unchecked.
        addView(new TagView(getContext(), text), indexOfChild(inputView));
        if (onTagChangeListener != null) {
            onTagChangeListener.onAppend(this, text);
        }
    }

    /**
     * Same text in the same child order as getAllTags, copied into an array.
     */
    public String[] getTags() {
        ArrayList<String> tags = getAllTags();
        return tags.toArray(new String[tags.size()]);
    }

    public ArrayList<String> getAllTags() {
        ArrayList<String> tags = new ArrayList<>();
        for (TagView tagView : getTagViews()) {
            tags.add(tagView.getText().toString());
        }
        return tags;
    }

    /**
     * The type check skips the input box. Order follows the child order, which is also the display
     * order.
     */
    private List<TagView> getTagViews() {
        List<TagView> tagViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TagView) {
                tagViews.add((TagView) getChildAt(i));
            }
        }
        return tagViews;
    }

    private AutoCompleteTextView getInputView() {
        if (inputView == null) {
            inputView = new AutoCompleteTextView(getContext());
            inputView.setHint("添加标签");
            inputView.setSingleLine(true);
            inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            inputView.setThreshold(1);
            // Every editor action, not only Done, submits the text, and returning true consumes
            // the action.
            inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    submitTag();
                    return true;
                }
            });
        }
        return inputView;
    }

    /**
     * In append mode the view is removed before onDelete runs, so the listener already sees the
     * group without it. A tap never changes the checked state.
     */
    final void onTagViewClick(TagView tagView) {
        String tag = tagView.getText().toString();
        if (appendMode) {
            removeView(tagView);
            if (onTagChangeListener != null) {
                onTagChangeListener.onDelete(this, tag);
            }
        } else if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView, tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size in every mode. Each child may be at most the space inside the
        // padding. x is the current row's width including a trailing gap. Example with maxWidth
        // 300, spacing 16 and child widths 120, 120, 100: x goes 0 to 136, then 256 fits so x
        // becomes 272, then 272 + 100 overflows, so the row closes and height grows by rowHeight +
        // 16.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test puts a child wider than the row on its own row, so no empty row is
            // created first.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row's height and the vertical padding; with no children the height is just
        // the padding. resolveSize then fits it to the parent's spec.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(widthSize, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats the measuring rule shifted by the left padding: maxRight minus paddingLeft
        // equals onMeasure's maxWidth, so rows break at the same children.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            // Each child gets its measured size at the row's top; shorter children are not centred
            // within the row.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    /**
     * One tag; checked tags are filled with the theme colour.
     */
    public class TagView extends TextView {

        /**
         * One drawable per tag, whose fill setChecked recolours in place.
         */
        private final GradientDrawable background = new GradientDrawable();

        TagView(Context context, String text) {
            super(context);
            setText(text);
            int padding = spacing;
            // Horizontal padding is 1.5 times the spacing and vertical padding half of it, e.g. 24
            // px and 8 px with a 16 px spacing; the corner radius is twice the spacing.
            setPadding(padding * 3 / 2, padding / 2, padding * 3 / 2, padding / 2);
            background.setCornerRadius(padding * 2);
            setBackgroundDrawable(background);
            // Starts unchecked; setTagList applies the Tag's state right after construction.
            setChecked(false);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TagView is an inner class, so the tap reaches the enclosing group that
                    // created it.
                    onTagViewClick(TagView.this);
                }
            });
        }

        /**
         * Package-private; outside callers use setTagViewCheck and setTagViewUnCheck.
         */
        void setChecked(boolean checked) {
            background.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
            setTextColor(checked ? Color.WHITE : Color.DKGRAY);
        }

        public void setTagViewCheck() {
            setChecked(true);
        }

        public void setTagViewUnCheck() {
            setChecked(false);
        }
    }
}
