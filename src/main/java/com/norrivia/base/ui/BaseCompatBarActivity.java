/*
 * Provides the standard action bar for BaseCompatActivity. It inflates a bar with a left icon, a
 * right icon, a title and a right text, and sends each one's click to an overridable hook. Public
 * setters fill in those parts and show or hide them. The widget fields are assigned only when the
 * base onCreate calls setMyActionBarView, so every setter first null-checks and ignores calls made
 * before super.onCreate. By default a left click finishes the activity and the other clicks do
 * nothing.
 */
package com.norrivia.base.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.base.BasePresenter;

/**
 * 带标准ActionBar的ActivityCompatActivity基类
 *
 */
public abstract class BaseCompatBarActivity<K extends BasePresenter> extends BaseCompatActivity<K> {

    private ImageView imageViewLeft;
    private ImageView imageViewRight;
    private TextView textViewTitle;
    private TextView textViewRight;

    @Override
    protected View setMyActionBarView() {
        // Inflated with no parent; the base class attaches it with full-width, top-aligned params.
        View actionBar =getLayoutInflater().inflate(R.layout.actionbar_normal_layout,null);
        imageViewLeft = (ImageView)actionBar.findViewById(R.id.image_left);
        imageViewRight = (ImageView)actionBar.findViewById(R.id.image_right);
        textViewRight = (TextView)actionBar.findViewById(R.id.text_right);
        textViewTitle = (TextView)actionBar.findViewById(R.id.textView_title);
        // The selected state is what lets a TextView run marquee scrolling, which takes effect
        // only if the layout also sets marquee ellipsizing.
        textViewTitle.setSelected(true);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clickMyLeftView();
            }
        });
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clickMyRightView();
            }
        });
        textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clickMyTitleView();
            }
        });
        textViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clickMyTextViewRight();
            }
        });
        return actionBar;
    }

    public void setMyActionBarTitle(String title){
        // A null or empty title is ignored, so the previous title stays; this method cannot clear
        // the title.
        if(textViewTitle!=null &&  !TextUtils.isEmpty(title)){
            textViewTitle.setText(title);
        }
    }

    public void setMyImageViewLeft(int resId){
        // Negative ids are skipped, but 0 passes the check: setImageResource(0) leaves the icon
        // empty while still making the view visible.
        if(imageViewLeft != null && resId >= 0 ){
            imageViewLeft.setImageResource(resId);
            imageViewLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setMyImageViewRight(int resId){
        if(imageViewRight != null && resId>=0){
            imageViewRight.setImageResource(resId);
            imageViewRight.setVisibility(View.VISIBLE);
        }
    }

    public void setMyTextViewRight(String text){
        // Empty text is ignored, so the right text keeps its current content and visibility.
        if(textViewRight!= null && !TextUtils.isEmpty(text)){
            textViewRight.setVisibility(View.VISIBLE);
            textViewRight.setText(text);
        }
    }

    public void hideMyLeftView(){
        // INVISIBLE rather than GONE keeps the icon's space in the bar, so neighbouring views do
        // not shift.
        if(imageViewLeft!=null )
            imageViewLeft.setVisibility(View.INVISIBLE);
    }

    public void hideMyRightView(){
        if(imageViewRight!=null)
            imageViewRight.setVisibility(View.INVISIBLE);
    }

    public void hideMyRightText(){
        if(textViewRight!=null)
            textViewRight.setVisibility(View.INVISIBLE);
    }

    public void showMyLeftView(){
        if(imageViewLeft!=null )
            imageViewLeft.setVisibility(View.VISIBLE);
    }

    public void showMyRightView(){
        if(imageViewRight!=null)
            imageViewRight.setVisibility(View.VISIBLE);
    }

    public void showMyRightText(){
        if(textViewRight!=null)
            textViewRight.setVisibility(View.VISIBLE);
    }

    public void clickMyLeftView(){
        // The default left action is to close the activity; override it to intercept back
        // navigation from the bar.
        finish();
    }

    public void clickMyTitleView(){

    }

    public void clickMyRightView(){

    }

    public void clickMyTextViewRight(){

    }

    /**
     * These getters return null until the bar has been inflated during the base onCreate.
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

    protected TextView getTextViewRight() {
        return textViewRight;
    }
}
