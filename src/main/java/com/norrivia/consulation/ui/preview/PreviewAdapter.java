/*
 * Builds one zoomable PhotoDraweeView per entry in pictures, loading the first networkCount
 * entries as network images through FrescoImageLoader and the rest as local files. Taps and long
 * presses on a page go to the OnPagerListener with that page's URL and bucket type, which is NONE
 * for local files. The long-press handler is attached only after the final image is set. The owner
 * fills and edits pictures through getPictures and may lower networkCount after deletions, and
 * getItemPosition forces every page to be recreated on notifyDataSetChanged.
 */
package com.norrivia.consulation.ui.preview;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.samples.zoomable.ZoomableDraweeView;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.FrescoImageRequest;
import com.norrivia.consulation.R;
import com.norrivia.view.widget.photoDraweeView.OnPhotoTapListener;
import com.norrivia.view.widget.photoDraweeView.PhotoDraweePagerAdapter;
import com.norrivia.view.widget.photoDraweeView.PhotoDraweeView;

import java.io.File;
import java.util.ArrayList;

public class PreviewAdapter extends PhotoDraweePagerAdapter {
    /**
     * The capacity of 9 is only a starting size; the list grows as needed.
     */
    private final ArrayList<String> pictures=new ArrayList<>(9);
    private final BucketType typeForNetwork;
    /**
     * Index boundary: positions below it are network images, those at or above it are local files.
     */
    private int networkCount = 0;
    OnPagerListener listener;
    public PreviewAdapter(int networkCount, BucketType typeForNetwork, OnPagerListener listener) {
        this.networkCount = networkCount;
        this.typeForNetwork = typeForNetwork;
        this.listener=listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The lowercased copy is used only for scheme checks; URLs are built from the original
        // string so that case is kept.
        String pic=pictures.get(position).toLowerCase();
        ImageRequest request;
        String url;
        BucketType typeForNetwork = BucketType.NONE;
        if(position < networkCount) {
            if(pic.startsWith("http://")||pic.startsWith("https://"))
                url = Uri.parse(pictures.get(position)).getPath().substring(1);
            else
                url = pictures.get(position);
            // The local variable stays NONE for local files, the value the activity's onLongPress
            // uses to ignore them.
            typeForNetwork=this.typeForNetwork;
            request= FrescoImageLoader.buildImageRequest(url,this.typeForNetwork,null,null);
        }else {
            if(pic.startsWith("file://"))
                url=pictures.get(position);
            else
                url="file://"+pictures.get(position);
            request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        }
        final PhotoDraweeView photoDraweeView = new PhotoDraweeView(container.getContext());
        final String finalUrl = url;
        final BucketType finalTypeForNetwork = typeForNetwork;

        photoDraweeView.setPhotoImageRequest(request,
                R.drawable.ic_stub, ScalingUtils.ScaleType.FIT_CENTER,
                R.drawable.ic_stub, ScalingUtils.ScaleType.FIT_CENTER, true,
                new PhotoDraweeView.DownLoadListener() {
                    @Override
                    public void onFinalImageSet(PhotoDraweeView view, Uri uri, String path, ImageInfo imageInfo, Animatable animatable) {
                        // Only a loaded image resizes the view and enables long press, so a page
                        // that has not loaded or that failed has no long-press action.
                        if(imageInfo!=null){
                            photoDraweeView.update(imageInfo.getWidth(),imageInfo.getHeight());
                            photoDraweeView.setLongClickable(true);
                            photoDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    listener.onLongPress(v, finalUrl, finalTypeForNetwork);
                                    return true;
                                }
                            });
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(PhotoDraweeView view, Uri uri, String path, ImageInfo imageInfo) {

                    }

                    @Override
                    public void onFailure(PhotoDraweeView view, String path, Throwable throwable) {

                    }

                    @Override
                    public void onIntermediateImageFailed(PhotoDraweeView view, String path, Throwable throwable) {

                    }
                });
        photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onTap(view, finalUrl, finalTypeForNetwork);
            }
        });
        // A failure to add the view is printed and swallowed, and the view is still returned.
        try {
            container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoDraweeView;
    }

    /**
     * Builds a FrescoImageRequest from getSourceUri, telling the controller listener whether the
     * type is a network bucket.
     */
    protected FrescoImageRequest createImageRequest(int position, final ZoomableDraweeView photoDraweeView, BucketType type, final GestureListener listener) {
        return new FrescoImageRequest.Builder(photoDraweeView, getSourceUri(position, type), type)
                .setControllerListener(new FrescoControllerListener(listener, type != BucketType.NONE))
                .build();
    }
    protected String getSourceUri(int position,BucketType type) {
        return type == BucketType.NONE ?
                Uri.fromFile(new File(pictures.get(position))).toString() : pictures.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned, which isViewFromObject matches by
        // identity.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone so the pager rebuilds all pages after a deletion shifts the
        // list.
        return POSITION_NONE;
    }
    /**
     * Returns the live list, not a copy; callers change it in place and must then call
     * notifyDataSetChanged.
     */
    public ArrayList<String> getPictures() {
        return pictures;
    }

    public int getNetworkCount() {
        return networkCount;
    }
    public void setNetworkCount(int networkCount) {
        this.networkCount = networkCount;
    }
}
