/*
 * Activity that shows a grid of ImageItem objects passed in through the intent and lets the user
 * pick some of them. initView reads the limit and the list from the intent and builds
 * ImageGridAdapter with the handler and the limit. It then wires listeners for selection changes,
 * grid taps and the confirm button.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

import java.util.List;

public class ImageGridActivity extends TitleBarActivity {

	public static final String EXTRA_IMAGE_LIST = "imagelist";
    GridView gridView;
    Button confirmButton;
    ImageGridAdapter imageAdapter;
	AlbumManager albumManager;
	List<ImageItem> images;
	/**
	 * The default of 3 is overwritten in initView; a missing MAX_SIZE extra gives -1.
	 */
	int maxSize = 3;

	/**
	 * Given to the adapter along with maxSize, so the adapter can post messages back to this
	 * activity.
	 */
	Handler mHandler = new MaxSizeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("图片选择");
		albumManager = AlbumManager.getInstance();
		albumManager.init(getApplicationContext());
        maxSize = getIntent().getIntExtra("MAX_SIZE",-1);
		images = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageAdapter = new ImageGridAdapter(this, images, mHandler,maxSize);
		gridView.setAdapter(imageAdapter);
		imageAdapter.setSelectionListener(new ConfirmCountListener(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		confirmButton = (Button)findViewById(R.id.bt);
		confirmButton.setOnClickListener(new DoneClickListener(this));
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.choose_act_image_grid,
				null);
	}
}
