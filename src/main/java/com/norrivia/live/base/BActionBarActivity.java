/*
 * Builds a custom action bar from actionbar_normal_layout, keeps references to its left and right
 * images, title and right text, and routes each view's clicks to an overridable clickMy hook. The
 * base class asks for the bar through setMyActionBarView; until that has run the fields are null
 * and every setter, show and hide method here does nothing. Subclasses change the bar through
 * these methods and override the hooks; only the left image has a default action, which finishes
 * the activity.
 */
package com.norrivia.live.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.R;

/**
 * 具有自定义ActionBar的Activity
 */
public abstract class BActionBarActivity extends BDtActivity {

	private ImageView imageViewLeft;
	private ImageView imageViewRight;
	private TextView textViewTitle;
	private TextView textViewRight;
	
	@Override
	protected View setMyActionBarView() {
		// Inflated with a null parent, so layout params come from whoever adds the returned view.
		View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_normal_layout, null);
		imageViewLeft = (ImageView) actionBarView.findViewById(R.id.image_left);
		imageViewRight = (ImageView) actionBarView.findViewById(R.id.image_right);
		textViewRight = (TextView) actionBarView.findViewById(R.id.text_right);
		textViewTitle = (TextView) actionBarView.findViewById(R.id.textView_title);
		// Selecting the title is what lets a TextView run a marquee when its layout asks for one.
		textViewTitle.setSelected(true);
		imageViewLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// Each listener calls VdsAgent.onClick first so the GrowingIO agent records the
				// click before the hook runs.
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
		return actionBarView;
	}

	public void setMyActionBarTitle(String title) {
		// Null or empty titles are ignored, so the current title stays instead of being cleared.
		if (textViewTitle != null && !TextUtils.isEmpty(title)) {
			textViewTitle.setText(title);
		}
	}

	public void setMyImageViewLeft(int resId) {
		// Negative resource ids are ignored; 0 still passes the check. A valid id also makes the
		// image visible.
		if (imageViewLeft != null && resId >= 0) {
			imageViewLeft.setImageResource(resId);
			imageViewLeft.setVisibility(View.VISIBLE);
		}
	}

	public void setMyImageViewRight(int resId) {
		if (imageViewRight != null && resId >= 0) {
			imageViewRight.setImageResource(resId);
			imageViewRight.setVisibility(View.VISIBLE);
		}
	}
	
	public void setMyTextViewRight(String right){
		// An empty string leaves the right text as it was instead of showing an empty view.
		if(textViewRight != null && !TextUtils.isEmpty(right)){
			textViewRight.setVisibility(View.VISIBLE);
			textViewRight.setText(right);
		}
	}
	

	public void hideMyLeftView() {
		if (imageViewLeft != null) {
			// INVISIBLE rather than GONE keeps the view's space, so the rest of the bar does not
			// shift.
			imageViewLeft.setVisibility(View.INVISIBLE);
		}
	}

	public void hideMyRightView() {
		if (imageViewRight != null) {
			imageViewRight.setVisibility(View.INVISIBLE);
		}
	}
	
	public void hideMyRightText(){
		if(textViewRight != null){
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
	public void showMyRightText(){
		if(textViewRight != null){
			textViewRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Default back action for the left image; override to replace it.
	 */
	public void clickMyLeftView() {
		finish();
	}

	/**
	 * Empty hooks for subclasses to override.
	 */
	public void clickMyRightView() {

	}

	public void clickMyTitleView() {

	}
	public void clickMyTextViewRight(){
		
	}

	   /**
     * @return the imageViewLeft
     */
    protected ImageView getImageViewLeft() {
        return imageViewLeft;
    }

    /**
     * @return the imageViewRight
     */
    protected ImageView getImageViewRight() {
        return imageViewRight;
    }

    /**
     * @return the textViewTitle
     */
    protected TextView getTextViewTitle() {
        return textViewTitle;
    }

    /**
     * @return the textViewRight
     */
    protected TextView getTextViewRight() {
        return textViewRight;
    }


}
