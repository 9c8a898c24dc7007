/*
 * Scanning screen that shows a camera preview inside a surface, animates a scan line over a crop
 * frame, and returns decoded code text to its caller. The camera opens only when the surface
 * exists and camera permission is granted, from either surfaceCreated or onResume. It is closed
 * together with its preview handler in onPause. Once the camera is open, the crop frame's
 * on-screen position is scaled into camera coordinates for getCropRect. A picked album image is
 * decoded on a worker thread, and its result comes back through mHandler to handleDecodeResult,
 * which beeps and, for this exact class, finishes with the text.
 */
package com.app.capture;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.capture.camera.CameraManager;
import com.app.capture.helper.BeepManager;
import com.app.capture.helper.InactivityTimer;
import com.app.capture.helper.PreviewHandler;
import com.google.zxing.Result;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, OnClickListener {
    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Intent extra key under which handleDecodeResult puts the decoded text.
     */
    public static final String SCAN_RESULT_KEY = "scan_result_value";
    /**
     * Request code for the album chooser; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CODE = 4132;

    private CameraManager cameraManager;
    private SurfaceView previewView = null;
    /**
     * Null until initCamera2 opens the camera, and reset to null in onResume and onPause, so
     * callers of getHandler must allow for null.
     */
    private PreviewHandler previewHandler;
    private ImageView scanLine;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private TextView albumText;
    public Handler getHandler() {
        return previewHandler;
    }

    /**
     * Returns the instance created in the most recent onResume.
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    private RelativeLayout container;
    private ImageView leftButton;
    private RelativeLayout cropLayout;
    /**
     * Stays null until initCropRect runs after the camera opens successfully.
     */
    private Rect cropRect = null;
    private String characterSet;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to start the camera
     * itself when the surface outlived a pause.
     */
    private boolean hasSurface = false;
    /**
     * Created on the first album pick and reused for later ones; DecodeRunnable dismisses it.
     */
    ProgressDialog progressDialog = null;

    /**
     * Handles album decode results posted by DecodeRunnable; as an inner class it reaches the
     * activity's fields directly through the enclosing instance.
     */
    public class ResultHandler2 extends Handler{

        private WeakReference<Activity> activityRef;

        public ResultHandler2(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            //识别结果
            Result result = (Result) msg.obj;

            // A null result means the image could not be decoded or the worker threw; the user
            // still gets the beep and a failure toast, and the preview restarts after 100 ms.
            if (result == null) {
                inactivityTimer.onActivity();
                beepManager.playBeepSoundAndVibrate();
                Toast toast = Toast.makeText(CaptureActivity.this, "解析图片失败。", Toast.LENGTH_SHORT);
                // The test is always false for a Toast, so the toast is always shown through the
                // VdsAgent hook; the same pattern recurs for the dialogs below.
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                restartPreviewDelayed(100);
            } else {
                handleDecodeResult(result, null);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Built during construction on the main thread, so with the no-argument Handler constructor
     * its messages are handled on the main looper even when sent from the decode thread.
     */
    Handler mHandler = new ResultHandler2(this);


    private static final int PERMISSION_REQUEST_CODE = 0x0001;
    /**
     * Same value, 2, that SettingsClickListener passes when opening the app settings page.
     */
    private static final int REQUEST_PERMISSION_SETTING = 0x0002;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        //noinspection ResourceType
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is only requested here and layout setup continues regardless; the camera
            // itself is opened only from surfaceCreated or onResume, each of which checks the
            // permission again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        }

        // Keeps the display on while the preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        albumText = (TextView) findViewById(R.id.capture_album);
        previewView = (SurfaceView) findViewById(R.id.capture_preview);
        previewView.getHolder().addCallback(this);
        container = (RelativeLayout) findViewById(R.id.capture_container);
        cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        leftButton = (ImageView) findViewById(R.id.image_left);

        leftButton.setOnClickListener(new FinishClickListener(this));
        albumText.setOnClickListener(this);
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        // Scales the line vertically from zero to full height about its top edge, restarting every
        // 1200 ms at a constant rate, so it sweeps down the frame.
        ScaleAnimation animation = new ScaleAnimation((float) 1.0, (float) 1.0, (float) 0.0, (float) 1.0);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1200);
        scanLine.startAnimation(animation);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh CameraManager on each resume, since onPause closes the previous one.
        cameraManager = new CameraManager(getApplication());
        previewHandler = null;
        //noinspection ResourceType
        if (hasSurface && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Only when the surface survived the pause; otherwise surfaceCreated opens the camera
            // once the surface appears.
            initCamera2(previewView.getHolder());
        }
        inactivityTimer.onResume();

    }

    @Override
    protected void onPause() {
        // The handler is stopped and cleared before the camera is closed, so the next resume or
        // surface callback builds a new one for the new CameraManager.
        if (previewHandler != null) {
            previewHandler.quitSynchronously();
            previewHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is inspected and requestCode is not checked; the Snackbar
        // action leads to this app's settings page.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast toast = Toast.makeText(getBaseContext(), "权限请求失败~", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            Snackbar.make(getWindow().getDecorView(), "前往设置打开录音和相机权限", Snackbar.LENGTH_SHORT).setAction("前往设置", new SettingsClickListener(this)).show();
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Set before the permission check so that onResume can open the camera later, even if
        // permission is granted only then.
        hasSurface = true;
        // A null holder is only logged here; if permission is held, initCamera2 then throws
        // IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        //noinspection ResourceType
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        } else {
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Calls getText on result, so result must not be null; ResultHandler2 passes null for bundle,
     * which this method does not read.
     */
    public void handleDecodeResult(Result result, Bundle bundle) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        // The plain scanner hands the text back to its caller; subclasses handle it themselves.
        if (getClass() == CaptureActivity.class) {
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT_KEY, result.getText()));
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Both surfaceCreated and onResume may call in; a second call while the camera is open
        // returns early instead of reopening it.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // IOException and RuntimeException both end in the error dialog, including an
        // ArithmeticException from initCropRect if the container has zero width or height.
        try {
            cameraManager.openCamera(surfaceHolder);
            if (previewHandler == null) {
                // Created only if none exists yet for this open camera.
                previewHandler = new PreviewHandler(this, cameraManager, 768);
            }
            initCropRect();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    /**
     * Both the OK button and cancelling the dialog finish the activity, so the user does not stay
     * on a screen without a camera.
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new FinishDialogListener(this));
        builder.setOnCancelListener(new DialogCancelListener(this));

        if (!(builder instanceof AlertDialog.Builder)) {
            builder.show();
        } else {
            VdsAgent.showAlertDialogBuilder(builder);
        }
    }

    /**
     * Does nothing when previewHandler is null, for example after onPause, so a late album failure
     * does not restart a stopped preview.
     */
    public void restartPreviewDelayed(long delayMS) {
        if (previewHandler != null) {
            previewHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    public Rect getCropRect() {
        return cropRect;
    }

    /*
    初始化截取的矩形区域
    */
    private void initCropRect() {
        // View coordinates map to camera pixels with the axes crossed: horizontal values scale by
        // camera height over container width, vertical ones by camera width over container height.
        // For a 1920x1080 camera, a 720x1280 container and a 600x600 frame at left 240, top 480: x
        // = 240*1080/720 = 360, y = 480*1920/1280 = 720, and width and height both come to 900.
        int cameraHeight = cameraManager.getCameraResolution().y;
        int cameraWidth = cameraManager.getCameraResolution().x;

        int[] location = new int[2];
        cropLayout.getLocationInWindow(location);

        int cropLeft = location[0];
        // Window coordinates count from the top of the window, so the status bar height is taken
        // off the top position.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = cropLayout.getWidth();
        int cropHeight = cropLayout.getHeight();

        int containerWidth = container.getWidth();
        int containerHeight = container.getHeight();

        // Integer arithmetic truncates; multiplying before dividing keeps small offsets from
        // rounding to zero.
        int x = cropLeft * cameraHeight / containerWidth;
        int y = cropTop * cameraWidth / containerHeight;

        int width = cropWidth * cameraHeight / containerWidth;
        int height = cropHeight * cameraWidth / containerHeight;

        cropRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * Reads the internal status_bar_height dimension id by reflection; any failure along the way
     * is printed and yields 0, leaving the crop top unadjusted.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return 0;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the album label is registered with this listener; it opens a chooser over any image
        // type.
        if (v.getId() == R.id.capture_album) {
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            innerIntent.setType("image/*");
            Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
            this.startActivityForResult(wrapperIntent, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, as is every other request code, including the
        // settings return.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE: {
                    if (progressDialog == null)
                        progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在扫描...");
                    // Not cancelable, so the user waits until DecodeRunnable dismisses it.
                    progressDialog.setCancelable(false);
                    if (!(progressDialog instanceof ProgressDialog)) {
                        progressDialog.show();
                    } else {
                        VdsAgent.showDialog(progressDialog);
                    }
                    Uri uri = data.getData();
                    ContentResolver cr = this.getContentResolver();
                    // Bitmap loading and decoding run off the main thread, and the outcome returns
                    // through mHandler.
                    new Thread(new DecodeRunnable(this, uri)).start();
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Reads only the image bounds first, then chooses a sample size against the screen width. For
     * a 1080-pixel screen, width > 1728 gives 4, and smaller widths decode at full size. Returns
     * null if the file cannot be decoded.
     */
    final Bitmap getBitmap(String path) {
        Options options = new Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);
        if (options.outWidth < (getScreenWidth() * 1.3)) {
            options.inSampleSize = 1;
        } else if (options.outWidth > (getScreenWidth() * 1.6)) {
            options.inSampleSize = 4;
        }
        options.inJustDecodeBounds = false;
        options.inDither = false;
        // A null config lets BitmapFactory pick the pixel format itself.
        options.inPreferredConfig = null;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Width in pixels of the default display, used by getBitmap to pick a sample size.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @SuppressWarnings("unused")
    private int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
