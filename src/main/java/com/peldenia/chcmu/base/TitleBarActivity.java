/*
 * Activity base that supplies a standard title bar through setMyActionBarView. That method
 * inflates the bar, keeps its four views in fields and sends their clicks to overridable click
 * methods through small listener classes. The setters and the show and hide methods act only once
 * those fields are set, and do nothing before setMyActionBarView has run. By default the left
 * image finishes the activity, and the other click methods are empty.
 */
package com.peldenia.chcmu.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.chcmu.R;

/**
 * @Description: 定义标题栏及触摸事件操作的 activity
 * {@link BaseLoadingActivity}
 */
public abstract class TitleBarActivity extends BaseLoadingActivity {
    //标题栏控件
    private ImageView imageViewLeft;
    private ImageView imageViewRight;
    private TextView textViewTitle;
    private TextView textViewRight;

    @Override
    protected View setMyActionBarView() {
        View viewActionBar = getLayoutInflater().inflate(
                R.layout.actionbar_normal_layout, null);
        //1.初始化各控件
        imageViewLeft = (ImageView) viewActionBar
                .findViewById(R.id.image_left);
        imageViewRight = (ImageView) viewActionBar
                .findViewById(R.id.image_right);
        textViewRight = (TextView) viewActionBar
                .findViewById(R.id.text_right);
        textViewTitle = (TextView) viewActionBar
                .findViewById(R.id.textView_title);
        // TextView marquee scrolling, if the layout enables it, runs only while the view is
        // selected.
        textViewTitle.setSelected(true);

        imageViewLeft.setOnClickListener(new LeftViewClickListener(this));
        imageViewRight.setOnClickListener(new RightViewClickListener(this));
        textViewTitle.setOnClickListener(new TitleViewClickListener(this));
        textViewRight.setOnClickListener(new TextViewRightClickListener(this));

        return viewActionBar;
    }

    public void setMyActionBarTitle(String title) {

        // Null or empty titles are ignored, so this method cannot clear the title.
        if (textViewTitle != null && !TextUtils.isEmpty(title)) {

            textViewTitle.setText(title);
        }
    }

    public void setMyImageViewLeft(int id) {

        // Ids of 0 and above pass the check; a negative id leaves both the image and its
        // visibility unchanged.
        if (imageViewLeft != null && id >= 0) {
            imageViewLeft.setImageResource(id);
            imageViewLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setMyImageViewRight(int id) {

        if (imageViewRight != null && id >= 0) {
            imageViewRight.setImageResource(id);
            imageViewRight.setVisibility(View.VISIBLE);
        }
    }

    public void setMyTextViewRight(String text) {

        if (textViewRight != null && !TextUtils.isEmpty(text)) {
            textViewRight.setVisibility(View.VISIBLE);
            textViewRight.setText(text);
        }
    }

    public void hideMyLeftView() {

        if (imageViewLeft != null) {
            // INVISIBLE rather than GONE keeps the space the view takes up in the layout.
            imageViewLeft.setVisibility(View.INVISIBLE);
        }
    }

    public void hideMyRightView() {

        if (imageViewRight != null) {
            imageViewRight.setVisibility(View.INVISIBLE);
        }
    }

    public void hideMyRightText() {

        if (textViewRight != null) {
            textViewRight.setVisibility(View.INVISIBLE);
        }
    }

    public void showMyLeftView() {

        if (imageViewLeft != null) {
            imageViewLeft.setVisibility(View.VISIBLE);
        }
    }

    public void showMyRightView() {

        if (imageViewRight != null) {
            imageViewRight.setVisibility(View.VISIBLE);
        }
    }

    public void showMyRightText() {

        if (textViewRight != null) {
            textViewRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Default action of the left image, reached through LeftViewClickListener; subclasses override
     * it to do something other than finishing.
     */
    public void clickMyLeftView() {
        finish();
    }

    /**
     * Empty by default; subclasses override it to react.
     */
    public void clickMyRightView() {
    }

    ;

    public void clickMyTextViewRight() {
    }

    ;

    public void clickMyTitleView() {
    }

    ;

    /**
     * These accessors return null until setMyActionBarView has run.
     */
    protected ImageView getImageViewLeft() {
        return imageViewLeft;
    }

    protected ImageView getImageViewRight() {
        return imageViewRight;
    }

    protected TextView getTextViewTitle() {
        return textViewTitle;
    }

    public TextView getTextViewRight() {
        return textViewRight;
    }
}
