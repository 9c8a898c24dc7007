/*
 * Lists image buckets in an AdapterView, one row per ImageBucket showing its name, its count and
 * the thumbnail of its first image. getView reuses rows through BucketViewHolder and hands
 * thumbnail loading to ImageLoader2 with one shared BucketImageCallback. Before the load starts,
 * the thumbnail view is tagged with the first image's full path. The callback can then drop a
 * bitmap whose row has since been reused for another bucket.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldenia.chcmu.R;

import java.util.List;

public class BucketAdapter extends BaseAdapter {

    final String TAG = getClass().getSimpleName();
    Activity activity;
    List<ImageBucket> buckets;
    ImageLoader2 imageLoader;
    /**
     * One callback instance serves every row and tells rows apart only by the ImageView tag set in
     * getView.
     */
    ImageLoader2.ImageLoadCallback imageCallback = new BucketImageCallback(this);

    public BucketAdapter(Activity activity, List<ImageBucket> list) {
        this.activity = activity;
        this.buckets = list;
        this.imageLoader = new ImageLoader2();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView, which reads buckets directly, is only asked for
        // rows when this is above zero.
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BucketViewHolder holder;
        if (view == null) {
            holder = new BucketViewHolder();
            view = View.inflate(activity, R.layout.choose_item_image_bucket, null);
            holder.thumbnail = (ImageView) view.findViewById(R.id.image);
            holder.selectedMark = (ImageView) view.findViewById(R.id.isselected);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.countText = (TextView) view.findViewById(R.id.count);
            view.setTag(holder);
        } else {
            holder = (BucketViewHolder) view.getTag();
        }

        ImageBucket bucket = buckets.get(position);
        holder.countText.setText(bucket.count + "");
        holder.name.setText(bucket.bucketName);
        // The selection mark is hidden on every bucket row, including recycled ones.
        holder.selectedMark.setVisibility(View.GONE);
        if (bucket.images != null && bucket.images.size()>0) {
            String path = bucket.images.get(0).thumbnailPath;
            String imagePath=bucket.images.get(0).imagePath;
            // The tag is set before load, so a late bitmap for the bucket this row showed earlier
            // fails the tag check in BucketImageCallback and is discarded.
            holder.thumbnail.setTag(imagePath);
            imageLoader.load(holder.thumbnail,path,imagePath,imageCallback);
        } else {
            // Clears any bitmap left over from the bucket this recycled row showed before.
            holder.thumbnail.setImageBitmap(null);
            Log.e(TAG,"no images in bucket "+bucket.bucketName);
        }

        return view;
    }

    class BucketViewHolder {

        private ImageView thumbnail;
        private ImageView selectedMark;
        private TextView name;
        private TextView countText;

    }

}
