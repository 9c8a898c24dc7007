package com.peldenia.chcmu.pages.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.peldenia.chcmu.DTApplication;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertTrue;

/**
 * The program's start: the application that the manifest names runs its start-up, and the launcher activity
 * leads a first-time user through the welcome guide to the login screen. Also the README's start command: it
 * prints each screen that shows and its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void servers() {
        TestServers.get();
    }

    @Test
    public void launcherLeadsToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DTApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Screens.start(launch);
        print(screen);
        screen = Screens.next(10000);
        print(screen);
        assertTrue(screen instanceof NavigationActivity);
        // The guide: page to the last image and tap it.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ((NavigationActivity) screen).pageViews.get(pager.getAdapter().getCount() - 1).performClick();
        screen = Screens.next(10000);
        print(screen);
        assertTrue(screen instanceof LoginActivity);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        for (String text : Screens.visibleTexts(screen)) {
            System.out.println("   " + text);
        }
        // A picture of the screen, where Robolectric's native graphics draw it.
        View root = screen.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target", screen.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                System.out.println("   (screen saved to " + file + ")");
            } catch (IOException e) {
                System.out.println("   (screen not saved: " + e + ")");
            }
        }
    }
}
