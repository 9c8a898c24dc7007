/*
 * Adds plain coloured views to the window's decor view so that a translucent status bar and
 * navigation bar show a tint behind them. The constructor decides which bars to tint from the
 * theme's translucency attributes and the window flags, measures the bars through SystemBarConfig,
 * and adds one hidden view per tinted bar. After that, the setters change only the views that were
 * added. SystemBarConfig reads bar sizes from framework dimension resources by name and works out
 * whether a navigation bar exists and whether it sits at the bottom or on the right. A static
 * initializer reads, once, a system property that can override the navigation bar check.
 */
package me.crosswall.photo.pick.statusbar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class StatusBarTintHelper {

    /**
     * Raw value of the qemu.hw.mainkeys system property, read once in the static block. It stays
     * null below KitKat or when reflection fails, and hasNavBar then keeps the framework
     * resource's answer.
     */
    private static String qemuMainKeys;


    /**
     * Default background of both tint views when they are created, until a setter replaces it.
     */
    public static final int TINT_COLOR = 0x99000000;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // SystemProperties is a hidden platform class, so its get(String) method is found and
            // invoked through reflection. Any Throwable, from a missing class to an access error,
            // leaves the value null.
            try {
                @SuppressLint("PrivateApi")
                Class<?> sp = Class.forName("android.os.SystemProperties");
                Method get = sp.getDeclaredMethod("get", new Class<?>[]{String.class});
                get.setAccessible(true);
                qemuMainKeys = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable ignored) {
                qemuMainKeys = null;
            }
        }
    }

    private final SystemBarConfig config;
    private View statusBarView;
    private View navBarView;
    /**
     * True when the status bar is translucent by theme attribute or window flag. statusBarView
     * exists only while this is true, so every status bar setter checks it first.
     */
    private boolean hasStatusBarTint;
    /**
     * Also forced to false when SystemBarConfig finds no navigation bar, so navBarView exists only
     * when this is true.
     */
    private boolean hasNavBarTint;
    /**
     * Last value passed to the matching visibility setter, recorded even when there is no view to
     * show or hide. Both flags start false, which matches the views' initial GONE state.
     */
    private boolean statusBarShown;
    private boolean navBarShown;


    /**
     * Must run after any translucency flags are set on the window, because they are read only
     * here; KitKatTranslucentHelper, for example, sets FLAG_TRANSLUCENT_STATUS first. Below KitKat
     * both tint flags stay false, so no views are added and every setter does nothing.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTintHelper(Activity activity) {

        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        // if is at least android kit-kat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Indexes 0 and 1 of the typed array follow the order of this attribute list. The
            // array is recycled in finally even if reading fails.
            TypedArray typedArray = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                hasStatusBarTint = typedArray.getBoolean(0, false);
                hasNavBarTint = typedArray.getBoolean(1, false);
            } finally {
                typedArray.recycle();
            }

            // Window flags can only turn a tint on here, never off. A theme that declares
            // translucency keeps its tint even without the flag.
            WindowManager.LayoutParams winParams = win.getAttributes();
            if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                hasStatusBarTint = true;
            }
            if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                hasNavBarTint = true;
            }
        }
        // The config is built before the correction below, so its insets use the translucency as
        // requested rather than the corrected nav flag.
        config = new SystemBarConfig(activity, hasStatusBarTint, hasNavBarTint);

        // no nav-bar tint when there is no nav-bar
        if (!config.isNavBarPresent()) {
            hasNavBarTint = false;
        }

        // if has statusBar tint
        if (hasStatusBarTint) {
            // addStatusBarView reads hasNavBarTint, so the nav-bar correction above has to come
            // first.
            addStatusBarView(activity, decorViewGroup);
        }
        // if has navBar tint and navBar is present
        if (hasNavBarTint) {
            addNavBarView(activity, decorViewGroup);
        }
    }

    /**
     * Records the request, then shows or hides the view if it exists. GONE rather than INVISIBLE
     * means a hidden tint view takes no space.
     */
    public void setStatusBarVisible(boolean shown) {
        statusBarShown = shown;
        if (hasStatusBarTint) {
            statusBarView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavBarVisible(boolean shown) {
        navBarShown = shown;
        if (hasNavBarTint) {
            navBarView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies one colour to both bars. Either half does nothing for a bar without a tint view, and
     * the same holds for the resource, drawable and alpha pairs below.
     */
    public void setTintColor(int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }

    public void setTintResource(int res) {
        setStatusBarResource(res);
        setNavBarResource(res);
    }

    public void setTintDrawable(Drawable drawable) {
        setStatusBarDrawable(drawable);
        setNavBarDrawable(drawable);
    }

    public void setTintAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }

    public void setStatusBarColor(int color) {
        if (hasStatusBarTint) {
            statusBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarResource(int res) {
        if (hasStatusBarTint) {
            statusBarView.setBackgroundResource(res);
        }
    }

    public void setStatusBarDrawable(Drawable drawable) {
        if (hasStatusBarTint) {
            statusBarView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Alpha scales the whole view on top of any alpha in its background. It is skipped below
     * Honeycomb, where View.setAlpha does not exist.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setStatusBarAlpha(float alpha) {
        if (hasStatusBarTint && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            statusBarView.setAlpha(alpha);
        }
    }

    public void setNavBarColor(int color) {
        if (hasNavBarTint) {
            navBarView.setBackgroundColor(color);
        }
    }

    public void setNavBarResource(int res) {
        if (hasNavBarTint) {
            navBarView.setBackgroundResource(res);
        }
    }

    public void setNavBarDrawable(Drawable drawable) {
        if (hasNavBarTint) {
            navBarView.setBackgroundDrawable(drawable);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setNavBarAlpha(float alpha) {
        if (hasNavBarTint && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            navBarView.setAlpha(alpha);
        }
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public boolean isStatusBarShown() {
        return statusBarShown;
    }

    public boolean isNavBarShown() {
        return navBarShown;
    }

    /**
     * Creates a full-width view as tall as the status bar, pinned to the top of the decor view
     * with FrameLayout layout params.
     */
    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        lParams.gravity = Gravity.TOP;
        // A tinted navigation bar on the right would otherwise sit under this view. For example, a
        // navBarWidth of 126 px shortens the status view by 126 px on the right.
        if (hasNavBarTint && !config.hasBottomNavBar()) {
            // right aligned navigation bar, offset
            lParams.rightMargin = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(lParams);
        statusBarView.setBackgroundColor(TINT_COLOR);
        // Added hidden, so it appears only after setStatusBarVisible(true).
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    /**
     * Placement follows hasBottomNavBar: full width along the bottom using navBarHeight, or full
     * height along the right edge using navBarWidth.
     */
    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);
        FrameLayout.LayoutParams lParams;
        if (config.hasBottomNavBar()) { //bottom navigation bar
            lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            lParams.gravity = Gravity.BOTTOM;
        } else { //right navigation bar
            lParams = new FrameLayout.LayoutParams(config.getNavBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            lParams.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(lParams);
        navBarView.setBackgroundColor(TINT_COLOR);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }

    /**
     * Measurements are taken once at construction from the activity's resources and display, and
     * every field is final. After a rotation, only a new instance reflects the new orientation.
     */
    public static class SystemBarConfig {
        private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
        private static final String NAV_BAR_HEIGHT_RES_NAME = "navigation_bar_height";
        private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME = "navigation_bar_height_landscape";
        private static final String NAV_BAR_WIDTH_RES_NAME = "navigation_bar_width";
        private static final String SHOW_NAV_BAR_RES_NAME = "config_showNavigationBar";

        private final boolean translucentStatusBar;
        private final boolean translucentNavBar;
        private final int statusBarHeight;
        private final int mActionBarHeight;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean hasNavBar;
        private final float smallestWidthDp;
        private final boolean portrait;

        /**
         * The order of assignments matters. portrait is set before getNavigationBarHeight, which
         * reads it to choose the portrait or landscape key; read earlier, the field would still
         * hold its default of false.
         */
        private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean traslucentNavBar) {
            Resources res = activity.getResources();

            this.portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            this.smallestWidthDp = readSmallestWidthDp(activity);
            this.statusBarHeight = getDimensionByName(res, STATUS_BAR_HEIGHT_RES_NAME);
            this.mActionBarHeight = readActionBarHeight(activity);
            this.navBarHeight = getNavigationBarHeight(activity);
            this.navBarWidth = readNavBarWidth(activity);
            // A navigation bar counts as present only if its height resource resolved to more than
            // zero. A bar reported by hasNavBar but without a height resource is treated as
            // absent.
            this.hasNavBar = this.navBarHeight > 0;

            this.translucentStatusBar = translucentStatusBar;
            this.translucentNavBar = traslucentNavBar;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int readActionBarHeight(Context context) {
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();
                if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int getNavigationBarHeight(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (hasNavBar(context)) {
                    // In landscape, for example, navigation_bar_height_landscape is used. A
                    // missing resource gives 0, and the constructor then treats the bar as absent.
                    String key = portrait ? NAV_BAR_HEIGHT_RES_NAME : NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME;
                    return getDimensionByName(res, key);
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int readNavBarWidth(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (hasNavBar(context)) {
                    // The width comes from navigation_bar_width whatever the orientation; it is
                    // used when the bar sits on the right.
                    return getDimensionByName(res, NAV_BAR_WIDTH_RES_NAME);
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean hasNavBar(Context context) {

            Resources res = context.getResources();
            // An id of 0 means the framework has no config_showNavigationBar boolean on this
            // build, which leads to the fallback below.
            int resourceId = res.getIdentifier(SHOW_NAV_BAR_RES_NAME, "bool", "android");
            if (resourceId != 0) {
                boolean hasNav = res.getBoolean(resourceId);
                // check override flag (see static block)
                if ("1".equals(qemuMainKeys)) {
                    hasNav = false;
                } else if ("0".equals(qemuMainKeys)) {
                    hasNav = true;
                }
                return hasNav;
            } // fallback
            else {
                // Without that resource, a device with no hardware menu key is taken to have an
                // on-screen bar.
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        private int getDimensionByName(Resources res, String key) {
            int result = 0;
            int resourceId = res.getIdentifier(key, "dimen", "android");
            // A name that is not found gives id 0, so the method returns 0 pixels and callers
            // treat the size as missing.
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
            return result;
        }

        @SuppressLint("NewApi")
        private float readSmallestWidthDp(Activity activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics is only available from API 17
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            float widthDp = metrics.widthPixels / metrics.density;
            float heightDp = metrics.heightPixels / metrics.density;
            float smallestWidthDp = Math.min(widthDp, heightDp);
            return smallestWidthDp;
        }

        public boolean hasBottomNavBar() {
            // Screens with a smallest width of at least 600 dp keep the bar at the bottom in any
            // orientation; smaller ones do so only in portrait. A 360 dp phone in landscape
            // therefore reports a right-side bar.
            return smallestWidthDp >= 600 || portrait;
        }

        /**
         * Get the height of the system status bar.
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * Get the height of the action bar.
         */
        public int getActionBarHeight() {
            return mActionBarHeight;
        }

        /**
         * Does this device have a nav bar (MENU / BACK / RECENT / HOME .. etc)
         *
         * @return True if this device uses soft key navigation, false otherwise.
         */
        public boolean isNavBarPresent() {
            return hasNavBar;
        }

        public int getNavBarHeight() {
            return navBarHeight;
        }

        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         * Get the layout inset for any system UI that appears at the top of the screen.
         *
         * @param withActionBar True to include the height of the action bar, false otherwise.
         * @return The layout inset for the top of the screen.
         */
        public int getTopInset(boolean withActionBar) {
            // For example, a translucent 72 px status bar and a 168 px action bar give 240 with
            // the action bar and 72 without. Without translucency, only the action bar part
            // counts.
            return (translucentStatusBar ? statusBarHeight : 0) + (withActionBar ? mActionBarHeight : 0);
        }

        /**
         * Get the layout inset for any system UI that appears at the bottom of the screen.
         *
         * @return The layout inset for the bottom of the screen.
         */
        public int getBottomInset() {
            // Non-zero only for a translucent bar at the bottom. getRightInset needs the opposite
            // placement, so at most one of the two is ever non-zero.
            return (translucentNavBar && hasBottomNavBar()) ? navBarHeight : 0;
        }

        /**
         * Get the layout inset for any system UI that appears at the right of the screen.
         *
         * @return The layout inset for the right of the screen.
         */
        public int getRightInset() {
            return (translucentNavBar && !hasBottomNavBar()) ? navBarWidth : 0;
        }

    }


}
