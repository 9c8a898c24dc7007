/*
 * Full-screen image viewer that opens on a list of image URLs at a given position and pages
 * through them in a ViewPager, keeping a bottom "n/total" counter in step. If page turning is
 * enabled, each selection reported through onSelected sends an IM command text with the 1-based
 * page number. Incoming messages of type MSG_TYPE_70_11 for the same session move the pager to the
 * page they carry. Tapping a photo closes the viewer, and finish() returns the current 1-based
 * page as the result. Long-pressing a loaded image offers to save its disk-cached file to the
 * gallery, and the IM observer lives from onCreate to onDestroy.
 */
package com.norrivia.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.widgets.PhotoView;
import com.norrivia.live.R;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.IMUnreadMessageManager;
import com.torbevio.im.common.IMMessageType;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.MessageFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import dt.peldenia.com.basemodule.util.BitmapHelper;
import dt.peldenia.com.basemodule.util.OssUtil;
import dt.peldenia.com.basemodule.view.FixedViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class LiveImageActivity extends BaseLiveActivity {


    public static final String URLS_KEY = "urls";
    public static final String POSITION_KEY = "position";
    public static final String SESSION_ID = "SESSION_ID";
    public static final String SEND_NAME = "SEND_NAME";
    public static final String GID = "GID";
    public static final String IS_CAN_PAGE_TURNING = "IS_CAN_PAGE_TURNING";
    /**
     * Session id read from the intent; it filters incoming notifications and selects which unread
     * queue handleNewMessage pops.
     */
    String mSessionId;
    /**
     * gid and sendName are passed unchanged to MessageFactory when a page number is sent.
     */
    String gid;
    String sendName;
    /**
     * Stays false unless the launching intent enables it; only this flag lets onSelected send
     * messages.
     */
    boolean isCanPageTurning = false;
    TextView pageIteratorTextView;
    private ViewPager viewPager;

    /**
     * onPageSelected rewrites the counter from the intent's URL list on every change, e.g.
     * position 2 of 5 URLs shows "3/5".
     */
    private MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            pageIteratorTextView.setText(String.format("%s/%s", position + 1, getIntent().getStringArrayListExtra(URLS_KEY).size()));
        }

        @Override
        public void onSelected(int position) {
            if (isCanPageTurning) {
                // The page is sent 1-based, so position 2 sends "3"; handleNewMessage subtracts 1
                // on the receiving side.
                MessageEntity entity = MessageFactory.newMessage70(getApplicationContext(), sendName, gid, "", String.valueOf(position + 1));
                IMMessageManager.getInstance().sendCMDText(entity);
            }
        }


    };
    private IMMessageManager.NotifyObserver onIMMessageListener = new IMMessageManager.NotifyObserver() {
        @Override
        public void onReceiveMessage(String sessionId, IMMessageManager.MessageType messageType) {
            // Notifications for other sessions are ignored.
            if (sessionId.equals(mSessionId))
                handleNewMessage();
        }

        @Override
        public void onPollMessage(boolean newDataIn) {
        }

        @Override
        public void onNotify(String sessionId, String user, String notify) {
        }
    };


    /**
     * 图片资源路径ArrayList
     *
     * @param activity
     * @param urls
     * @param position
     * @param sessionId
     * @param gid
     * @param sendName
     */
    public static void start(Activity activity, ArrayList<String> urls, int position, String sessionId, String gid, String sendName, boolean isCanPageTurning, int requestCode) {
        // Each argument goes into an extra under the key constants above, and onCreate reads them
        // back; the caller receives the 1-based page through onActivityResult with requestCode.
        Intent intent = new Intent(activity, LiveImageActivity.class);
        intent.putStringArrayListExtra(URLS_KEY, urls);
        intent.putExtra(POSITION_KEY, position);
        intent.putExtra(SESSION_ID, sessionId);
        intent.putExtra(GID, gid);
        intent.putExtra(SEND_NAME, sendName);
        intent.putExtra(IS_CAN_PAGE_TURNING, isCanPageTurning);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because a
        // window feature has to be requested before content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        mSessionId = getIntent().getStringExtra(SESSION_ID);
        gid = getIntent().getStringExtra(GID);
        sendName = getIntent().getStringExtra(SEND_NAME);
        isCanPageTurning = getIntent().getBooleanExtra(IS_CAN_PAGE_TURNING, false);
        // Missing ids only request finishing; onCreate still runs on, and maySetResult sets no
        // result because viewPager is still null at this point.
        if (TextUtils.isEmpty(mSessionId) || TextUtils.isEmpty(gid))
            this.finish();
        setContentView(createView());

        ImageAdapter adapter = new ImageAdapter(getIntent().getStringArrayListExtra(URLS_KEY));
        viewPager.setAdapter(adapter);
        // The initial item is set before the listener is attached, so opening on a page neither
        // fires onPageSelected nor sends a message.
        viewPager.setCurrentItem(getIntent().getIntExtra(POSITION_KEY, 0));
        viewPager.addOnPageChangeListener(pageChangeListener);
        IMMessageManager.getInstance().registerNotify(onIMMessageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(onIMMessageListener);
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void finish() {
        maySetResult();
        super.finish();
    }

    private void maySetResult() {
        // finish() may run from onCreate before the pager exists
        if (viewPager == null)
            return;
        Intent i = new Intent();
        // The result is 1-based: item 0 comes back as 1.
        i.putExtra(POSITION_KEY, viewPager.getCurrentItem() + 1);
        setResult(RESULT_OK, i);
    }

    /**
     * Builds the screen in code: the pager fills the parent, a 48dp square back icon sits at
     * top-left, and the counter is centred at the bottom with 5dp padding and a 20dp bottom
     * margin.
     */
    private View createView() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(0xFF333333);

        viewPager = new FixedViewPager(this);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        relativeLayout.addView(viewPager, params);


        // Dip values are converted to pixels for the current density, e.g. 48dp at density 2.0 is
        // 96px.
        int actionBarSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());

        ImageView backImageView = new ImageView(this);
        backImageView.setOnClickListener(backClickListener);
        backImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImageView.setImageResource(R.drawable.live_back);
        relativeLayout.addView(backImageView, new LayoutParams(actionBarSize, actionBarSize));

        pageIteratorTextView = new TextView(this);
        pageIteratorTextView.setTextColor(getResources().getColor(R.color.white));
        pageIteratorTextView.setBackgroundResource(R.drawable.live_course_full_screen_bg);
        // Initial counter text comes from the start position plus one, since the listener is not
        // attached yet.
        pageIteratorTextView.setText(String.format("%s/%s", getIntent().getIntExtra(POSITION_KEY, 0) + 1, getIntent().getStringArrayListExtra(URLS_KEY).size()));
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        int marginBottom = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        pageIteratorTextView.setPadding(padding, padding, padding, padding);
        LayoutParams params0 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params0.setMargins(0, 0, 0, marginBottom);
        relativeLayout.addView(pageIteratorTextView, params0);


        return relativeLayout;
    }

    @Override
    protected View setMyActionBarView() {
        // 隐藏
        return null;
    }

    @Override
    protected View setMyContentView() {
        // 隐藏
        return null;
    }

    final void handleNewMessage() {
        List<MessageEntity> entities = IMUnreadMessageManager.getInstance().pop(mSessionId);
        if (entities != null && (!entities.isEmpty())) {
            for (MessageEntity entity : entities) {
                if (entity.getMsgType().equals(IMMessageType.MSG_TYPE_70_11)) {
                    int index = Integer.valueOf(entity.getPayLoadObj().getI());
                    viewPager.setCurrentItem(index - 1, false);
                }
            }
        }
    }

    private final View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View view) {
            // The click is reported to VdsAgent before the back action runs.
            VdsAgent.onClick(this, view);
            onBackPressed();
        }
    };

    DialogInterface.OnClickListener saveImageNegativeOnClickListener = new DialogInterface.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            // Declining the save prompt only hides the dialog.
            hidePromptDialog();
        }
    };
    /**
     * A tap on or outside the photo closes the viewer, so finish() also sets the page result.
     */
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            LiveImageActivity.this.finish();
        }

        @Override
        public void onOutsidePhotoTap() {
            LiveImageActivity.this.finish();
        }
    };

    /**
     * Reuses PhotoViews: destroyItem clears and pools removed pages, and instantiateItem takes
     * from that pool before creating a new view.
     */
    class ImageAdapter extends PagerAdapter {

        private final ArrayList<View> recyclerPool = new ArrayList<>();

        private final ArrayList<String> imageArrayList = new ArrayList<>();
        private DisplayImageOptions options;

        public ImageAdapter(ArrayList<String> sCheeseStrings) {
            // Disk caching is required for saving, since OnPositiveClickListener reads the image
            // file from the ImageLoader disk cache.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
            // The URLs are copied, so a null or empty list gives a count of zero.
            if (sCheeseStrings != null && sCheeseStrings.size() > 0) {
                imageArrayList.addAll(sCheeseStrings);
            }
        }

        @Override
        public int getCount() {
            return imageArrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The object returned by instantiateItem is the page view itself, so identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view;
            if (recyclerPool.size() > 0) {
                view = (PhotoView) recyclerPool.remove(0);
            } else {
                view = new PhotoView(container.getContext());
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The tap listener is set on every bind, whether the view is new or reused.
            view.setOnPhotoTapListener(photoTapListener);
            OssUtil.displayImage(container.getContext(), 2, imageArrayList.get(position), view, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The long-press save prompt is attached only after an image finishes loading,
                    // so pages still loading offer no save.
                    if (TextUtils.isEmpty(imageUri) || view == null)
                        return;
                    final OnPositiveClickListener listener = new OnPositiveClickListener(imageUri, view.getContext());
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showPromptDialog("保存到手机", "", "保存", "否", listener, LiveImageActivity.this.saveImageNegativeOnClickListener, false);
                            return true;
                        }
                    });

                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The drawable is cleared before pooling so the recycled view stops holding the
            // previous bitmap.
            container.removeView((View) object);
            ((ImageView) object).setImageDrawable(null);
            recyclerPool.add((View) object);
        }

    }

    /**
     * Holds the URI and context for one loaded image; on confirm it takes that URI's disk-cache
     * file, hands it to BitmapHelper.saveImageToGallery and shows a success or failure toast
     * according to its result.
     */
    static class OnPositiveClickListener implements DialogInterface.OnClickListener {

        private final String imageUri;
        private final Context mContext;

        OnPositiveClickListener(String imageUri, Context context) {
            this.imageUri = imageUri;
            mContext = context;
        }

        @Override
        @Instrumented
        public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            // An empty URI does nothing and shows no toast.
            if (TextUtils.isEmpty(imageUri))
                return;
            File file = ImageLoader.getInstance().getDiskCache().get(imageUri);
            if (BitmapHelper.saveImageToGallery(mContext, file)) {
                Toast toast = Toast.makeText(mContext, "图片成功保存到相册了~", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            } else {
                Toast toast = Toast.makeText(mContext, "图片保存失败!", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }
        }

    }


}
