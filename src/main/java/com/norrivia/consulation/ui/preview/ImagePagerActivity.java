/*
 * Shows the given images as a full-screen swipeable gallery whose toolbar title tracks
 * "current/total". A caller builds the Intent through INTENT_PROVIDER with a Data parcel. onCreate
 * reads it in initParams, then initView creates the Bar, lets the view provider configure it, and
 * fills a PreviewAdapter with the URLs. The adapter reports taps, which toggle the toolbar, and
 * long presses, which offer to save the image by fetching its encoded bytes through the Fresco
 * pipeline. When Data allows deletion, a toolbar menu removes the current picture and returns the
 * remaining list and network count as the activity result.
 */
package com.norrivia.consulation.ui.preview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.base.activityresult.IActivityIntentProvider;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.consulation.R;
import com.norrivia.view.widget.photoDraweeView.MultiTouchViewPager;
import com.norrivia.view.widget.photoDraweeView.PhotoDraweeViewPager;

import java.util.ArrayList;

public class ImagePagerActivity extends AppCompatActivity implements OnPagerListener {
    /**
     * Stores the Data under KEY_EXTRAS, the same key initParams reads it back from.
     */
    public static final IActivityIntentProvider<Data> INTENT_PROVIDER = new IActivityIntentProvider<Data>() {
        @Override
        public Intent createIntent(Context context, Data data) {
            return new Intent(context, ImagePagerActivity.class)
                    .putExtra(KEY_EXTRAS, data);
        }
    };
    protected static final String KEY_EXTRAS = "data";
    /**
     * Lets a subclass replace toolbar setup by overriding getViewProvider; initView calls onBar
     * once, and setTitle is called on start and on every page change.
     */
    interface IViewProvider{
        void onBar(Bar bar);
        void setTitle(String title);
    }

    PreviewAdapter mAdapter;
    MultiTouchViewPager mViewPager;
    Bar bar;
    /**
     * Stays null when the extra is missing, and then initView builds nothing and the screen stays
     * empty.
     */
    private Data data;
    IViewProvider mViewProvider;
    /**
     * Index of the last selected page, which the delete handler uses to rebuild the title.
     */
    int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so the no-title feature
        // and fullscreen flag come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // Must run before initView, which depends on data and mViewProvider.
        initParams();
        initView();
    }

    private void initParams(){
        Intent intent = getIntent();
        if (intent != null) {
            data = intent.getParcelableExtra(KEY_EXTRAS);
            // A missing Data is only logged; the activity is not finished.
            if (data == null) {
                Log.e(getClass().getSimpleName(), "onCreate: ", new NullPointerException("data is null"));
            }
            mViewProvider = getViewProvider();
        }
    }

    protected void initView() {
        if(data!=null) {
            bar = new Bar(this);
            mViewProvider.onBar(bar);
            mViewPager = (MultiTouchViewPager)this.findViewById(R.id.view_pager);
            mViewPager.setPageMargin(50);
            mViewPager.addOnPageChangeListener(mPageListener);
            // The first networkCount URLs are loaded as network images of the given bucket type,
            // and the rest as local files.
            mAdapter = new PreviewAdapter(data.getNetworkCount(), data.getTypeForNetWork(), this);
            mAdapter.getPictures().addAll(data.getUrls());
            mViewPager.setAdapter(mAdapter);
            // Selects the page after the adapter is set so the pager has items; the title is
            // 1-based, so position 0 with 5 URLs shows "1/5".
            mViewPager.setCurrentItem(data.getPosition());
            mViewProvider.setTitle(String.format("%s/%s", data.getPosition() + 1, mAdapter.getCount()));
            // Recorded here as well as in onPageSelected so the starting page is known even if no
            // selection event fires for it.
            currentPosition=data.getPosition();
        }

    }

    /**
     * Subclasses override this to change the toolbar; the default adds a delete menu when Data is
     * deletable.
     */
    protected IViewProvider getViewProvider() {
        return new DefaultViewProvider();
    }

    /**
     * 返回
     */
    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            finish();
        }
    };
    /**
     * Base toolbar setup: the navigation button finishes the activity, and titles go to the
     * activity's bar.
     */
    abstract class ViewProvider implements IViewProvider{
        @Override
        public void onBar(Bar bar) {
            bar.setNavigationOnClickListener(mBackListener);
        }

        @Override
        public void setTitle(String title) {
            // Skips the title while no bar exists, as when Data was missing.
            if(ImagePagerActivity.this.bar!=null)
                ImagePagerActivity.this.bar.setTitle(title);
        }
    }
    class DefaultViewProvider extends ViewProvider {
        @Override
        public void onBar(Bar bar) {
            super.onBar(bar);
            // Reads data directly; this runs only from initView, which already checked data for
            // null.
            if (ImagePagerActivity.this.data.isDeletable()) {
                bar.setMenu("删除", mDeleteListener);
            }
        }
    }

    protected Data getData() {
        return data;
    }
    protected Bar getBar() {
        return bar;
    }

    protected PreviewAdapter getAdapter() {
        return mAdapter;
    }

    protected MultiTouchViewPager getViewPager() {
        return mViewPager;
    }
    /**
     * ViewPager切换图片监听器
     */
    private PhotoDraweeViewPager.OnPageChangeListener mPageListener = new PhotoDraweeViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page change keeps the 1-based title and currentPosition in step with the pager.
            mViewProvider.setTitle(String.format("%s/%s", position + 1, mAdapter.getCount()));
            currentPosition=position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onTap(View view, String url, BucketType type) {
        // 设置toolbar的显示与隐藏
        Toolbar toolbar = bar.getToolbar();
        // Any state other than GONE, including INVISIBLE, becomes GONE.
        toolbar.setVisibility(toolbar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLongPress(View view, final String url, final BucketType type) {
        // The adapter passes NONE for local files, so long-press saving is offered only for
        // network images.
        if(BucketType.NONE==type)
            return;
        DialogUtils.showPromptDialog(this, "保存到手机", "", "保存", "否", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                saveImage(url,type);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                dialog.dismiss();
            }
        }, true);
    }
    /**
     * Fetches the encoded bytes, not a decoded bitmap, using the same request builder as network
     * pages; results are delivered on the UI thread, so the subscriber can show toasts directly.
     */
    final void saveImage(String url, BucketType type) {
        DataSource<CloseableReference<PooledByteBuffer>>
                dataSource = Fresco.getImagePipeline().fetchEncodedImage(FrescoImageLoader.buildImageRequest(url,type,null,null), null);
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }
    final void saveFail(){
        VdsAgent.showToast(Toast.makeText(this, "保存失败!", Toast.LENGTH_SHORT));
    }
    /**
     * One subscriber is shared by every save; each fetch reports success with a toast or calls
     * saveFail.
     */
    private BaseDataSubscriber<CloseableReference<PooledByteBuffer>> dataSubscriber =
            new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    // A result that is not final is reported as a failure.
                    if (!dataSource.isFinished()) {
                        saveFail();
                        return;
                    }
                    boolean res = false;
                    CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                    // The reference is closed in finally so the pooled buffer is released even if
                    // saving throws.
                    if (ref != null && ref.get() != null) {

                        try {
                            PooledByteBuffer image = ref.get();
                            // res keeps the save result, and the success toast appears only when
                            // it is true.
                            if(res = FileUtils.saveImageToGallery(ImagePagerActivity.this, new PooledByteBufferInputStream(image))){
                               VdsAgent.showToast(Toast.makeText(ImagePagerActivity.this,"图片成功保存到相册了~",Toast.LENGTH_SHORT));
                            }

                        } finally {
                            CloseableReference.closeSafely(ref);
                        }
                    }
                    // A null reference, null buffer or false save result all end in the failure
                    // toast.
                    if(!res)
                        saveFail();
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    saveFail();
                }
            };

    private View.OnClickListener mDeleteListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            final int position = mViewPager.getCurrentItem();
            final int _existingNetwork=mAdapter.getNetworkCount();
            // Deleting a page inside the network range moves the boundary down; with 3 network and
            // 2 local pictures, deleting index 1 leaves networkCount 2, while deleting index 3
            // keeps it at 3.
            if (position < _existingNetwork) {
                //headerItem -- 的移除
                mAdapter.setNetworkCount(_existingNetwork-1);
            }
            mAdapter.getPictures().remove(mViewPager.getCurrentItem());
            // The adapter returns POSITION_NONE, so this rebuilds every page rather than only
            // shifting them.
            mAdapter.notifyDataSetChanged();

            // The result is reset on every deletion, so the caller receives the list and count
            // after the last one, under "pictures" and "networkCount".
            setResult(Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("pictures", mAdapter.getPictures()).putExtra("networkCount", mAdapter.getNetworkCount()));
            if(currentPosition>mAdapter.getCount()){
                currentPosition=mAdapter.getCount();
            }
            // The title is built from currentPosition, not from the pager's current item.
            bar.setTitle(String.format("%s/%s", currentPosition + 1, mAdapter.getCount()));
            // The result is already set, so removing the last picture closes the screen and
            // returns an empty list.
            if(mAdapter.getCount()==0){
                finish();
            }

        }
    };

    /**
     * Launch arguments sent through the Intent: picture URLs, the start page, how many leading
     * URLs are network images, whether deletion is allowed, and the bucket type for network
     * images.
     */
    public static class Data implements Parcelable {
        private ArrayList<String> urls;
        private int position;
        private int networkCount;
        private boolean deletable;
        /**
         * May be null; it is written to the parcel as -1.
         */
        private BucketType typeForNetWork;

        public Data(ArrayList<String> urls, int position, int networkCount, boolean deletable, BucketType typeForNetWork) {
            this.urls = urls;
            this.position = position;
            this.networkCount = networkCount;
            this.deletable = deletable;
            this.typeForNetWork = typeForNetWork;
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them: list, position,
         * networkCount, deletable byte, type ordinal.
         */
        protected Data(Parcel in) {
            urls = in.createStringArrayList();
            position = in.readInt();
            networkCount = in.readInt();
            deletable = in.readByte() != 0;
            int tmpTypeForNetWork = in.readInt();
            // The type travels as its enum ordinal, with -1 restoring null.
            typeForNetWork = tmpTypeForNetWork == -1 ? null : BucketType.values()[tmpTypeForNetWork];
        }

        public ArrayList<String> getUrls() {
            return urls;
        }

        public int getPosition() {
            return position;
        }

        public int getNetworkCount() {
            return networkCount;
        }

        public boolean isDeletable() {
            return deletable;
        }

        public BucketType getTypeForNetWork() {
            return typeForNetWork;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(urls);
            dest.writeInt(position);
            dest.writeInt(networkCount);
            // The boolean is written as a byte, 1 or 0, and read back as non-zero.
            dest.writeByte((byte) (deletable ? 1 : 0));
            dest.writeInt(typeForNetWork == null ? -1 : typeForNetWork.ordinal());
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
