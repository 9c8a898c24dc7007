/*
 * Full-screen image viewer. It reads an array of image addresses and a start index from the
 * launching intent, pages through them in a FixedViewPager, and shows an "n/total" title that
 * PageTitleListener updates on each page change. PhotoPagerAdapter reuses detached PhotoView
 * instances from a pool and loads each image through OssUtil with memory and disk caching. Only
 * after a load completes does it attach a long press that offers to save the image. An
 * options-menu item toggles the pager lock, and that lock state is carried across recreation in
 * the saved instance state. Tapping a photo or the back control finishes the activity.
 */
package com.peldenia.chcmu.widgets.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivia.android.widgets.PhotoView;
import com.peldenia.chcmu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dt.peldenia.com.basemodule.util.OssUtil;
import dt.peldenia.com.basemodule.view.FixedViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 类  名：ImagePagerActivity<br/>
 */
@Deprecated
public class ImagePagerActivity extends AppCompatActivity {

    /**
     * Bundle keys that initViews reads when restoring the page index and the lock state after
     * recreation.
     */
    private static final String KEY_STATE_POSITION = "STATE_POSITION";
    private static final String KEY_IS_LOCKED = "isLocked";

    /**
     * Cached in onPrepareOptionsMenu so that refreshLockMenuTitle can retitle it; it stays null
     * until the menu is first prepared, which refreshLockMenuTitle checks for.
     */
    private MenuItem lockMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager_activity);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the decoded bitmaps held in ImageLoader's shared memory cache when the viewer
        // closes; files in the disk cache are not touched by this call.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Default title, kept when the intent carries no images; PageTitleListener overwrites it on
     * each page selection.
     */
    String title = "图片详情";
    TextView titleView;

    private ViewPager mViewPager;

    private void initViews(Bundle savedInstanceState) {
        findViewById(R.id.image_pager_back).setOnClickListener(new CloseClickListener(this));
        titleView = (TextView) findViewById(R.id.image_pager_title);
        int pagerPosition = 0;
        // The launching intent must carry extras. "position" falls back to 0 when it is absent.
        Bundle bundle = getIntent().getExtras();
        final String[] images = bundle.getStringArray("images");
        pagerPosition = bundle.getInt("position", pagerPosition);
        if (images != null && images.length > 0) {
            // The position is zero-based, so with 5 images and position 2 the title reads
            // 图片详情(3/5).
            title = "图片详情(" + (pagerPosition + 1) + "/" + images.length + ")";
        }
        titleView.setText(title);
        boolean isLocked = false;
        // On recreation, the saved index replaces the intent's position for the pager only; the
        // title set above was already built from the intent's position.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(KEY_STATE_POSITION);
            isLocked = savedInstanceState.getBoolean(KEY_IS_LOCKED, false);
        }
        // The cast requires the layout's view_pager to be a FixedViewPager; any other ViewPager
        // throws a ClassCastException here.
        mViewPager = (FixedViewPager) findViewById(R.id.view_pager);
        // The lock is restored only from saved state, so a fresh launch keeps the pager's own
        // default.
        if (savedInstanceState != null) {
            ((FixedViewPager) mViewPager).setLocked(isLocked);
        }
        // The adapter copies the array into a list, so a missing "images" extra fails at this
        // point.
        mPagerAdapter = new PhotoPagerAdapter(images);
        mViewPager.setAdapter(mPagerAdapter);
        // The page-change listener is added after this call, so selecting the starting page does
        // not run PageTitleListener.
        mViewPager.setCurrentItem(pagerPosition);
        mViewPager.addOnPageChangeListener(new PageTitleListener(this));
    }

    /**
     * Package-visible so that PageTitleListener can read getCount for the title's total.
     */
    PagerAdapter mPagerAdapter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_viewpager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the item is looked up again, retitled and given
        // a fresh listener every time.
        lockMenuItem = menu.findItem(R.id.menu_lock);
        refreshLockMenuTitle();
        lockMenuItem.setOnMenuItemClickListener(new LockMenuClickListener(this));
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Flips the lock only when the pager is a FixedViewPager; LockMenuClickListener calls
     * refreshLockMenuTitle right after this.
     */
    final void toggleLock2() {
        if (hasLockableViewPager()) {
            ((FixedViewPager) mViewPager).toggleLock();
        }
    }

    /**
     * The title names the action the next tap performs: menu_unlock while the pager is locked, and
     * menu_lock otherwise, including when there is no lockable pager.
     */
    final void refreshLockMenuTitle() {
        boolean isLocked = false;
        if (hasLockableViewPager()) {
            isLocked = ((FixedViewPager) mViewPager).isLocked();
        }
        String title = isLocked ? getString(R.string.menu_unlock) : getString(R.string.menu_lock);
        if (lockMenuItem != null) {
            lockMenuItem.setTitle(title);
        }
    }

    private boolean hasLockableViewPager() {
        return mViewPager != null && mViewPager instanceof FixedViewPager;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the lock flag under KEY_IS_LOCKED, which initViews reads back on recreation.
        if (hasLockableViewPager()) {
            outState.putBoolean(KEY_IS_LOCKED, ((FixedViewPager) mViewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * One tap listener shared by every page; any tap on or beside a photo closes the viewer.
     */
    private final PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoTapCloseListener(this);


    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Copy of the image addresses; its size is the page count.
         */
        private final ArrayList<String> images = new ArrayList();
        /**
         * Holds views detached by destroyItem so that instantiateItem can reuse them instead of
         * building a new PhotoView for each page.
         */
        private final ArrayList<View> recyclerPool = new ArrayList<>();

        PhotoPagerAdapter(String[] imagesArray) {
            images.addAll(Arrays.asList(imagesArray));
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * Shared by every page: images are cached in memory and on disk, EXIF orientation is
         * applied, they fade in over 500 ms, and chat_default_img is shown while loading.
         */
        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500))//设置图片显示前动画效果
                .showImageOnLoading(R.drawable.chat_default_img)//设置图片加载期间显示的图片
                .build();

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView;
            // Takes the first pooled view if there is one; otherwise it creates a new PhotoView.
            if (recyclerPool.size() > 0) {
                photoView = (PhotoView) recyclerPool.get(0);
                recyclerPool.remove(photoView);
            } else {
                photoView = new PhotoView(container.getContext());
            }
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            photoView.setOnPhotoTapListener(photoTapListener);
            //显示图片
            OssUtil.displayImage(ImagePagerActivity.this, 1, images.get(position), photoView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The long press is bound only once the image has loaded, so a newly created
                    // view whose load fails or is cancelled gets no save option.
                    bindLongClick(photoView, images.get(position));
                }
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            return photoView;
        }

        final void bindLongClick(PhotoView photoView, final String imageUrl) {
            // Passes the adapter rather than the activity; the listener reaches the activity
            // through getActivity.
            photoView.setOnLongClickListener(new LongClickSaveListener(this, imageUrl));
        }

        ImagePagerActivity getActivity() {
            return ImagePagerActivity.this;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A detached view goes back into the pool instead of being dropped.
            container.removeView((View) object);
            recyclerPool.add((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
