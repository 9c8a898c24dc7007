/*
 * Activity that shows the image buckets from AlbumManager in a grid. In initView it reads the
 * selection limit from the intent, initializes the shared AlbumManager, and loads the buckets and
 * a placeholder bitmap. It then binds the buckets to the grid through BucketAdapter, with
 * BucketClickListener handling taps. A RESULT_OK result for request code 100 is passed unchanged
 * to this activity's caller, and the activity then closes.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

import java.util.List;

/**
 * 本类用来展示手机中的所有存在的相册目录
 */
@Deprecated
public class ChoosePhotosActivity extends TitleBarActivity {

	public static final String ACTION="com.peldenia.dt.IMAGE_ALBUM";// 进去相册的方法
    public static final String DATA="DATA";//返回的所选择的图片
	public static final String EXTRA_MAX_SIZE = "MAX_SIZE";//最大选择张数
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	List<ImageBucket> buckets;
	AlbumManager albumManager;
	BucketAdapter bucketAdapter;
	GridView gridView;
    int mMaxSize;

	/**默认的图片*/
	public static Bitmap placeholderBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		super.initView();
        //对Intent赋值
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            // mMaxSize stays 0 when the intent has no extras, and is -1 when extras exist but lack
            // MAX_SIZE.
            mMaxSize=getIntent().getExtras().getInt(EXTRA_MAX_SIZE,-1);
        }
		setMyActionBarTitle("相册选择");
		albumManager = AlbumManager.getInstance();
		albumManager.init(getApplicationContext());
		// initData must run before the adapter is built, because the adapter is given the buckets
		// list that initData fills.
		initData();
		gridView = (GridView) findViewById(R.id.gridview);
		bucketAdapter = new BucketAdapter(this, buckets);
		gridView.setAdapter(bucketAdapter);
		gridView.setOnItemClickListener(new BucketClickListener(this));
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.choose_act_image_bucket,
				null);
	}

	private void initData() {
		buckets = albumManager.getImageBuckets(false);// 获取所有相册
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);//初始化默认的图片
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			if(resultCode != RESULT_CANCELED && resultCode== RESULT_OK){
				setResult(RESULT_OK, data);//结果都传递回去
				finish();
			}
			break;

		}
	}
}
