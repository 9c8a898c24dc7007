/*
 * Shows an image pager which, for deletable data, puts a re-upload menu on the bar so the current
 * picture can be swapped for one taken from the gallery or the camera. A click records the pager
 * position and opens the controller's chooser. The controller hands back the camera file path
 * through a listener. onActivityResult then replaces that picture in the adapter's list and
 * returns the new list and network count as this activity's result. tempPosition and
 * tempCameraPath carry state across that round trip, and every replacement attempt clears them.
 */
package com.norrivia.consulation.ui.preview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import lib.permission.core.PermissionHelper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.activityresult.IActivityIntentProvider;
import com.norrivia.base.ui.Bar;
import com.norrivia.consulation.utils.SelectIamgeController;

import java.util.List;

public class ReuploadImagePagerActivity extends ImagePagerActivity implements PermissionHelper.PermissionCallback {

    /**
     * Request code for the camera permission prompt that the controller triggers through
     * permissionListener.
     */
    private final static int REQ_PERISSION_CAMERA = 101;
    /**
     * Given to the controller as its capture request code, so a finished capture arrives in the
     * REQ_CAMERA case of onActivityResult.
     */
    public static final int REQ_CAMERA = 200;
    /**
     * Request code expected for picker results, whose data carries the chosen paths under
     * "extra_string_array_list".
     */
    private static final int REQ_PICK_IMAGE = 10607;

    /**
     * Launch intents carry the pager data under the "data" extra.
     */
    public static final IActivityIntentProvider<ImagePagerActivity.Data> INTENT_PROVIDER = new IActivityIntentProvider<ImagePagerActivity.Data>() {
        @Override
        public Intent createIntent(Context context, ImagePagerActivity.Data data) {
            return new Intent(context, ReuploadImagePagerActivity.class)
                    .putExtra("data", data);
        }
    };

    SelectIamgeController controller;
    String tempCameraPath;
    /**
     * -1 means no replacement is pending; a re-upload click sets it to the current page.
     */
    int tempPosition = -1;
    private SelectIamgeController.PermissionListener permissionListener = new SelectIamgeController.PermissionListener() {
        @Override
        public void requestPermissions() {
            PermissionHelper.requestPermissions(ReuploadImagePagerActivity.this, "获取拍照权限", REQ_PERISSION_CAMERA, Manifest.permission.CAMERA);
        }
    };
    private SelectIamgeController.SelectImageListener selectImageListener = new SelectIamgeController.SelectImageListener() {
        @Override
        public void onCameraPath(String path) {
            // The path is known before the photo exists, so it is kept until the capture result
            // arrives.
            tempCameraPath = path;
        }
    };


    @Override
    protected void initView() {
        super.initView();
        controller = new SelectIamgeController(this, REQ_CAMERA);
        controller.setPermissionListener(permissionListener);
        controller.setSelectImageListener(selectImageListener);
    }

    @Override
    protected ImagePagerActivity.IViewProvider getViewProvider() {
        return new ReuploadViewProvider();
    }


    class ReuploadViewProvider extends ImagePagerActivity.ViewProvider {

        ReuploadViewProvider() {
            super();
        }

        @Override
        public void onBar(Bar bar) {
            super.onBar(bar);
            // The title change and the re-upload menu appear only when the data is deletable.
            if (ReuploadImagePagerActivity.this.getData().isDeletable()) {
                bar.setTitle("查看图片");
                bar.setMenu("重新上传", mReuploadListener);
            }
        }

        @Override
        public void setTitle(String title) {
            // Ignores the given title and always shows the fixed one; getBar() may be null, so
            // nothing happens then.
            if (ReuploadImagePagerActivity.this.getBar() != null) {
                ReuploadImagePagerActivity.this.getBar().setTitle("查看图片");
            }
        }
    }


    private View.OnClickListener mReuploadListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The page is remembered now because the replacement only arrives later, in
            // onActivityResult.
            tempPosition = getViewPager().getCurrentItem();
            controller.showSelectImageDialog(ReuploadImagePagerActivity.this);
        }
    };

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera case checks RESULT_OK because its file path was fixed before capture; the
        // picker case only needs non-null data.
        switch (requestCode) {
            case REQ_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    replaceImage(tempCameraPath, tempPosition);
                }
                break;
            case REQ_PICK_IMAGE:
                if (data != null) {
                    replaceImage(data.getStringArrayListExtra("extra_string_array_list"), tempPosition);
                }
                break;
        }

    }


    /**
     * Only the first path is used; a null or empty list yields a null path, which the overload
     * below rejects.
     */
    private void replaceImage(List<String> paths, int position) {
        String picPath = null;
        if (paths != null && paths.size() >= 1) {
            picPath = paths.get(0);
        }
        replaceImage(picPath, position);
    }

    private void replaceImage(String picPath, int position) {
        // Pending state is cleared before validation, so a rejected or cancelled result never
        // leaves a stale position for the next one.
        tempPosition = -1;
        tempCameraPath = null;
        if (!TextUtils.isEmpty(picPath)
                && position != -1 && position < getAdapter().getCount()) {
            int insertAt = position;
            // Example: pictures [n0, n1, l0] with networkCount 2 and position 0 gives networkCount
            // 1 and insertAt 1, so the list becomes [n1, new, l0]; position 2 gives insertAt 2 and
            // replaces l0 in place.
            if (position < getAdapter().getNetworkCount()) {
                getAdapter().setNetworkCount(getAdapter().getNetworkCount() - 1);
                insertAt = getAdapter().getNetworkCount();
            }
            // Removing then inserting keeps list size; a replaced network image moves to the first
            // local slot, otherwise only that slot changes.
            getAdapter().getPictures().remove(position);
            getAdapter().getPictures().add(insertAt, picPath);
            getAdapter().notifyDataSetChanged();
            // The caller receives the whole updated list together with the reduced network count,
            // so it can tell which entries are still network images.
            setResult(RESULT_OK, new Intent()
                    .putStringArrayListExtra("pictures", getAdapter().getPictures())
                    .putExtra("networkCount", getAdapter().getNetworkCount())
            );
        }
    }
}
