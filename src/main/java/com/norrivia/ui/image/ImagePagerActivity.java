/*
 * Shows a full-screen, swipeable viewer for a list of image paths passed in the launching Intent,
 * with optional page deletion and a long-press prompt to save an image to the phone's gallery. The
 * Intent supplies the list, the starting index and a count of leading entries loaded through
 * OssUtil; entries after that count are treated as local file paths. The activity and its inner
 * adapter share currentPosition and netWorkCount: a deletion updates both, and the adapter reads
 * them to choose a loader and to decide which pages to rebuild. On finish, the trimmed list and
 * count are returned as the result only if something was deleted.
 */
package com.norrivia.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrivia.android.widgets.PhotoView;
import com.norrivia.live.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import dt.peldenia.com.basemodule.base.BaseUIActivity;
import dt.peldenia.com.basemodule.util.BitmapHelper;
import dt.peldenia.com.basemodule.util.OssUtil;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerActivity extends BaseUIActivity {

	static final String URLS_KEY = "urls";
	static final String POSITION_KEY = "position";
	static final String NETWORK_COUNT_KEY = "networkCount";
	static final String SHOW_DELETE_ICON="show_delete_icon";
	static final String OSS_LOAD_PRIVETE="oss_load_privete";
	ImagePagerAdapter adapter;
	ViewPager mViewPager;
	/**
	 * Number of leading list entries loaded through OssUtil; entries at or after this index are
	 * local files, so a deletion below it must decrement it to keep the split aligned.
	 */
	int netWorkCount;
	int currentPosition;
    boolean hasDelete=false;
	/**
	 * True selects OssUtil mode 1 and false selects mode 2 when pages are loaded.
	 */
	private boolean oss_load_privete=true;
    /**
     * Each call returns a new ImageShowImpl, which builds the launch Intent and interprets this
     * activity's result.
     */
    public static ImageShow newInstance() {
        return new ImageShowImpl();
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader is a shared singleton, so this drops every bitmap it holds in memory, not
		// only this viewer's images.
		ImageLoader.getInstance().clearMemoryCache();	
	}
	@Override
	public void finish() {	
		// The result has to be set before super.finish() for the caller to receive it; the back
		// button, the left icon, photo taps and deleting the last image all end here.
		setResult();
		super.finish();
	}
	private TextView textView_title;
	private View.OnClickListener onRightClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showPromptDialog("提示", "要删除这张图片吗？", deleteImagePositiveOnClickListener, deleteImageNegativeOnClickListener);
		}
	};
	private View.OnClickListener onLeftClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// The title is one-based over the total, so position 0 of 3 pages shows "1/3".
			setMyActionBarTitle(String.format("%s/%s", position + 1, adapter.getCount()));
			currentPosition = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.activity_base_layout_image_pager, null);
	}

	@Override
	protected void initView() {
		super.initView();
		textView_title = (TextView) findViewById(R.id.textView_title);

        ImageView imageView_right = (ImageView) findViewById(R.id.image_right);
		// 设置删除图片的布局
		if(getIntent().getBooleanExtra(SHOW_DELETE_ICON,true)){
			imageView_right.setVisibility(View.VISIBLE);
			imageView_right.setOnClickListener(onRightClickListener);
		}
		findViewById(R.id.image_left).setOnClickListener(onLeftClickListener);

		imageView_right.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		
		adapter = new ImagePagerAdapter();
		// The extra must be present, since addAll on a null list throws; its strings are copied
		// into the adapter's own list, so later deletions do not change the Intent's list.
		adapter.getImages().addAll(getIntent().getStringArrayListExtra(URLS_KEY));
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mViewPager.addOnPageChangeListener(pageChangeListener);
		mViewPager.setAdapter(adapter);
		currentPosition=getIntent().getIntExtra(POSITION_KEY, 0);
		mViewPager.setCurrentItem(currentPosition);
		setMyActionBarTitle(String.format("%s/%s", currentPosition + 1, adapter.getCount()));
		netWorkCount = getIntent().getIntExtra(NETWORK_COUNT_KEY, 0);
		oss_load_privete=getIntent().getBooleanExtra(OSS_LOAD_PRIVETE,true);
	}

	@Override
	protected View setMyActionBarView() {
		return null;
	}
	
	
	DialogInterface.OnClickListener deleteImagePositiveOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			hasDelete = true;
			// Removes the page on screen. With 5 entries and netWorkCount 3, deleting index 1
			// drops the count to 2, while deleting index 4 leaves it at 3.
			adapter.getImages().remove(currentPosition);
			if(currentPosition<netWorkCount) netWorkCount--;
			// The pager now asks getItemPosition about each live page, and pages from the deleted
			// index onward are rebuilt with their new indices.
			adapter.notifyDataSetChanged();
			currentPosition=mViewPager.getCurrentItem();
			// Clamps to the last index: deleting index 2 of 3 leaves 2 pages, so the position
			// becomes 1 and the title "2/2". If no pages remain the value is -1 and the activity
			// finishes just below.
			currentPosition=currentPosition>=adapter.getCount()?adapter.getCount()-1:currentPosition;
			setMyActionBarTitle(String.format("%s/%s", currentPosition + 1, adapter.getCount()));
			if (adapter.getCount() == 0) {
				// hasDelete is already true, so finish() returns the now empty list to the caller.
				ImagePagerActivity.this.finish();
			}
		}
	};
	
	DialogInterface.OnClickListener deleteImageNegativeOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * Without a deletion no result is set, so the caller receives the default cancelled result,
	 * which ImageShowImpl reports as onCancel.
	 */
	private void setResult() {
		if (hasDelete) {
			Intent data = new Intent();
			data.putStringArrayListExtra(URLS_KEY, adapter.getImages());
			data.putExtra(NETWORK_COUNT_KEY, netWorkCount);
			setResult(Activity.RESULT_OK, data);
		}
	}

	final void setMyActionBarTitle(String title) {
		textView_title.setText(title);
	}
	DialogInterface.OnClickListener saveImageNegativeOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	/**
	 * Confirm action of the save prompt: copies the file the ImageLoader disk cache holds for
	 * imageUri into the gallery and shows a toast for success or failure; an empty URI does
	 * nothing.
	 */
	static class OnPositiveClickListener implements DialogInterface.OnClickListener {
		private final Context mContext;
		private final String imageUri;

		OnPositiveClickListener(Context context, String imageUri) {
			mContext = context;
			this.imageUri = imageUri;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (!TextUtils.isEmpty(imageUri)) {
				// The cache is keyed by the URI the loader reported on completion; the adapter's
				// options enable disk caching for pages loaded through OssUtil.
				File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUri);
				if (BitmapHelper.saveImageToGallery(mContext, imageFile)) {
					Toast.makeText(mContext, "图片成功保存到相册了~", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "图片保存失败!", Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	class ImagePagerAdapter extends PagerAdapter {
        private final ArrayList<String> images = new ArrayList<String>();
        /**
         * Views removed in destroyItem wait here and are reused by instantiateItem instead of
         * creating new PhotoViews.
         */
        private final ArrayList<View> recyclerPool = new ArrayList<>();
        private DisplayImageOptions options = new DisplayImageOptions.Builder()
              .cacheInMemory(true)
              .cacheOnDisk(true)
              .considerExifParams(true)
              .displayer(new FadeInBitmapDisplayer(500))
              .showImageOnLoading(R.drawable.default_img)
              .build();

       @Override
       public int getCount() {
          return images.size();
       }

       @Override
       public View instantiateItem(ViewGroup container, int position) {
          PhotoView photoView;
          if (recyclerPool.size() > 0) {
             photoView = (PhotoView) recyclerPool.get(0);
             recyclerPool.remove(0);
             // A reused view may still carry the previous image's save handler; clearing it stops
             // a long-press from saving the wrong image before the new load completes.
             photoView.setOnLongClickListener(null);
          } else {
             photoView = new PhotoView(container.getContext());
          }
          container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          photoView.setOnPhotoTapListener(photoTapListener);
          // The tag records the list index this view was built for; getItemPosition compares it
          // with currentPosition after a deletion.
          photoView.setTag(position);
          if (position < netWorkCount) {
				if(oss_load_privete)
					OssUtil.displayImage(container.getContext(),1, images.get(position), photoView, options, imageLoadingListener);
				else
					OssUtil.displayImage(container.getContext(),2, images.get(position), photoView, options, imageLoadingListener);
          } else {
             String uri = String.format("file://%s", images.get(position));
             ImageLoader.getInstance().displayImage(uri, photoView);
          }
          return photoView;
       }

       @Override
       public void destroyItem(ViewGroup container, int position, Object object) {
          container.removeView((View) object);
          recyclerPool.add((View) object);
       }

       @Override
       public boolean isViewFromObject(View view, Object object) {
          return view == object;
       }

       public ArrayList<String> getImages() {
          return images;
       }

       @Override
       public int getItemPosition(Object object) {
          // Pages tagged at or after the deleted index return POSITION_NONE so the pager destroys
          // and recreates them; earlier pages keep their view. Deleting index 2 of 5 rebuilds
          // pages tagged 2, 3 and 4.
          return ((Integer) ((View) object).getTag()) >= currentPosition ? POSITION_NONE : super.getItemPosition(object);
       }
    }

	/**
	 * When an image finishes loading, its view gets a long-press handler that opens the save
	 * prompt, bound to that image's URI.
	 */
	private ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
	          final OnPositiveClickListener saveImagePositiveOnClickListener = new OnPositiveClickListener(view.getContext(), imageUri);
	          view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showPromptDialog("保存到手机", "", "保存", "否",
							saveImagePositiveOnClickListener, saveImageNegativeOnClickListener, false);
					return true;
				}
			});
		}
	};
	/**
	 * Any tap on or outside the photo closes the viewer.
	 */
	private PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
		@Override
		public void onPhotoTap(View view, float x, float y) {
			finish();
		}

		@Override
		public void onOutsidePhotoTap() {
			finish();
		}
	};
}
