package dt.peldenia.com.basemodule.util;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.norrivia.app.http.HttpRequest;
import com.norrivia.app.http.OssProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * OSS addresses, and image display for OSS keys through the universal image loader.
 */
public class OssUtil extends OssProvider {

    /**
     * A private key (bucketType 1) is signed off the main thread before it is shown; any other key
     * is shown under the public image prefix.
     */
    public static void displayImage(final Context context, int bucketType, final String key, final ImageView imageView,
                                    final DisplayImageOptions options, final ImageLoadingListener listener) {
        if (bucketType == HttpRequest.OSS_BUCKET_TYPE_PRIVATE) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return getPrivateAssetUrl(context, key, getOssPrivateImagePrefix());
                }

                @Override
                protected void onPostExecute(String url) {
                    ImageLoader.getInstance().displayImage(url, imageView, options, listener);
                }
            }.execute();
        } else {
            ImageLoader.getInstance().displayImage(getOssPublicImagePrefix() + key, imageView, options, listener);
        }
    }
}
