/*
 * Full-screen image pager whose paths and start index come from the intent. initParam reads both
 * before initView builds the pager. The inner adapter creates one Fresco view per page from the
 * shared imagePaths list and removes that view again when the pager drops the page.
 */
package com.peldenia.chcmu.pages.visit;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.AppConstants;

import java.util.ArrayList;

/**
 * Pages through the images of a follow-up step, starting at the tapped one.
 */
public class PhotoActivity extends TitleBarActivity {

    ArrayList<String> imagePaths;
    private int index;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.visit_photo_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        imagePaths = getIntent().getStringArrayListExtra(AppConstants.IMAGE_PATH_KEY);
        // A missing list becomes an empty one, so getCount returns 0 instead of failing on null.
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        // The index is not checked against the list size here; ViewPager.setCurrentItem clamps it
        // into range.
        index = getIntent().getIntExtra(AppConstants.IMAGE_INDEX_KEY, 0);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("图片");
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PhotoPagerAdapter());
        // Example: index 2 with five paths opens on the third image.
        pager.setCurrentItem(index);
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, because instantiateItem returns the view it
            // adds.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(PhotoActivity.this);
            imageView.getHierarchy().setPlaceholderImage(R.drawable.ic_image_default);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Every image is requested with the same 360 by 640 dp options for both resize
            // arguments, whatever the image's real size.
            FrescoImageLoader.displayImage(imageView, imagePaths.get(position),
                    ResizeOptionsUtils.fromDp(PhotoActivity.this, 360, 640),
                    ResizeOptionsUtils.fromDp(PhotoActivity.this, 360, 640));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem, so the container does not keep pages the
            // pager has dropped.
            container.removeView((View) object);
        }
    }
}
