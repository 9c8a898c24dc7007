/*
 * Runs the lecture screens under Robolectric with data set up on the local server through
 * LiveTesting. Each test adds lectures, videos or labels, logs a doctor in, starts the screen with
 * a plain intent and waits for texts. The subscription tests then read back from the server the
 * label ids that were saved, in order. That order follows the order of the taps, or of the drag
 * made with hand-built touch events, measured in the list's coordinates by centerIn. The last test
 * picks a date on the lecture request popup and checks that opening the popup again keeps it.
 */
package com.peldenia.chcmu.pages.live;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.widgets.picker.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The lecture screens that no hosted screen opens, started with the intents their callers build: the doctor's
 * booked lectures (LiveCourseActivity), the lecture search by hot label (from LiveMainFragment) and the label
 * subscription (from VideoTabFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class LectureScreensTest {

    @Test
    public void bookedLecturesShow() {
        String host = Doctors.otherDoctor("韩主讲");
        // Two lectures the doctor books, in the SIGN_UP and LIVING states, are expected to show
        // with their state texts.
        String heart = LiveTesting.lectures().addLive(null, "心衰的管理", host, LectureHandlers.SIGN_UP, "0", 120, 1);
        String rhythm = LiveTesting.lectures().addLive(null, "房颤抗凝", host, LectureHandlers.LIVING, "0", -5, 1);
        // A lecture in the same state that is not booked, which must stay off the list.
        LiveTesting.lectures().addLive(null, "未预约的讲座", host, LectureHandlers.SIGN_UP, "0", 120, 1);
        Doctors doctor = Doctors.login("预约甲");
        LiveTesting.lectures().signUp(heart, doctor.userid);
        LiveTesting.lectures().signUp(rhythm, doctor.userid);

        // The screen reads the bookings of whoever is logged in at that point.
        Activity booked = StartupTesting.startScreen(LiveCourseActivity.class);
        Screens.waitForTexts(booked, "心衰的管理", "报名中", "房颤抗凝", "直播中");
        assertFalse(Screens.visibleTexts(booked).contains("未预约的讲座"));
    }

    @Test
    public void hotLabelFindsLecturesAndVideos() {
        // Only the label added with true is expected among the hot labels; the one added with
        // false must not show.
        LiveTesting.videos().addLabel("糖尿病", true);
        LiveTesting.videos().addLabel("罕见病", false);
        String host = Doctors.otherDoctor("糖主讲");
        LiveTesting.lectures().addLive(null, "糖尿病足的护理", host, LectureHandlers.SIGN_UP, "0", 120, 1);
        LiveTesting.videos().addVideo(null, null, "糖尿病饮食", host, "0");
        LiveTesting.videos().addVideo(null, null, "高血压用药", host, "0");
        Doctors.login("搜索甲");

        // Started with a bare class intent, the way its caller builds it.
        Activity search = Screens.start(new Intent().setClass(RuntimeEnvironment.getApplication(), SearchForLecturesActivity.class));
        Screens.waitForTexts(search, "糖尿病");
        assertFalse(Screens.visibleTexts(search).contains("罕见病"));
        Screens.click(search, "糖尿病");
        // Tapping the label opens a separate results screen.
        Activity result = StartupTesting.next(5000);
        // The results hold the lecture with its host and the video whose title contains the label,
        // with the video's duration and view count line matched exactly, spaces included.
        Screens.waitForTexts(result, "糖尿病足的护理", "糖主讲", "糖尿病饮食", "10分钟  |  观看次数:0人观看");
        assertFalse(Screens.visibleTexts(result).contains("高血压用药"));
    }

    @Test
    public void subscribedLabelsAreSaved() {
        String heart = LiveTesting.videos().addLabel("心内科", false);
        String lung = LiveTesting.videos().addLabel("呼吸科", false);
        Doctors doctor = Doctors.login("订阅甲");

        SubscribeLecturesActivity subscribe = openSubscribe("心内科", "呼吸科");
        // Saving with no label subscribed gets a dialog instead, and the positive button closes
        // it.
        Screens.click(subscribe, "保存");
        StartupTesting.waitForDialogText("请至少订阅一个标签", 5000);
        Screens.pressDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);

        // Subscribed in this order, so the server is expected to keep the respiratory label first.
        Screens.click(subscribe, "呼吸科");
        Screens.click(subscribe, "心内科");
        Screens.click(subscribe, "保存");
        // The screen finishes after saving, so the subscriptions are read from the server only
        // once it is gone.
        TeamTesting.awaitFinish(subscribe);
        JsonArray saved = LiveTesting.videos().subscriptions(doctor.userid);
        assertEquals(2, saved.size());
        // The saved order follows the taps, not the order in which the labels were added.
        assertEquals(lung, saved.get(0).getAsString());
        assertEquals(heart, saved.get(1).getAsString());
    }

    @Test
    public void tappingASubscribedLabelTakesItOff() {
        String heart = LiveTesting.videos().addLabel("神经科", false);
        LiveTesting.videos().addLabel("眼科", false);
        Doctors doctor = Doctors.login("订阅乙");

        SubscribeLecturesActivity subscribe = openSubscribe("神经科", "眼科");
        // The eye label is tapped first, so it becomes the first subscribed label.
        Screens.click(subscribe, "眼科");
        Screens.click(subscribe, "神经科");
        // Lets posted UI work run before the next tap looks the text up again.
        Screens.idleFor(500);
        // 眼科 is now the first subscribed label; a tap takes it off again
        Screens.click(subscribe, "眼科");
        Screens.idleFor(500);
        Screens.click(subscribe, "保存");
        TeamTesting.awaitFinish(subscribe);
        JsonArray saved = LiveTesting.videos().subscriptions(doctor.userid);
        // Only the neurology label is left after the second tap on the eye label.
        assertEquals(1, saved.size());
        assertEquals(heart, saved.get(0).getAsString());
    }

    @Test
    public void longPressDragsASubscribedLabelToANewPlace() {
        String skin = LiveTesting.videos().addLabel("皮肤科", false);
        String bone = LiveTesting.videos().addLabel("骨科", false);
        Doctors doctor = Doctors.login("订阅丙");

        SubscribeLecturesActivity subscribe = openSubscribe("皮肤科", "骨科");
        Screens.click(subscribe, "皮肤科");
        Screens.click(subscribe, "骨科");
        Screens.idleFor(500);
        // 骨科, the second subscribed label, is held and dragged just past the left edge of 皮肤科, the first
        View list = subscribe.findViewById(R.id.recycler_view);
        View from = Screens.textView(subscribe, "骨科");
        View to = Screens.textView(subscribe, "皮肤科");
        float[] start = centerIn(list, from);
        float[] end = centerIn(list, to);
        // Moves the end point from the target's center to 5 pixels past its left edge; for a
        // target 100 wide, that is 55 pixels left of center.
        end[0] -= to.getWidth() / 2f + 5;
        long t = SystemClock.uptimeMillis();
        // The press starts at the dragged label's center, and performLongClick stands in for
        // holding it, since no time passes between events.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        from.performLongClick();
        // Five moves, each covering a fifth more of the way with event times 20 apart; at i = 3
        // the point is 60% of the way.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    start[0] + (end[0] - start[0]) * i / 5, start[1] + (end[1] - start[1]) * i / 5, 0));
            Screens.idleFor(50);
        }
        // The release lands on the end point, 200 after the press in event time.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, end[0], end[1], 0));
        Screens.idleFor(500);
        Screens.click(subscribe, "保存");
        TeamTesting.awaitFinish(subscribe);
        JsonArray saved = LiveTesting.videos().subscriptions(doctor.userid);
        assertEquals(2, saved.size());
        // After the drag the bone label comes first, ahead of the skin label.
        assertEquals(bone, saved.get(0).getAsString());
        assertEquals(skin, saved.get(1).getAsString());
    }

    /** The label subscription screen, once it shows the labels. */
    private static SubscribeLecturesActivity openSubscribe(String... labels) {
        SubscribeLecturesActivity subscribe = Screens.start(
                new Intent().setClass(RuntimeEnvironment.getApplication(), SubscribeLecturesActivity.class));
        // Returns only once every given label is visible, so taps that follow can find them.
        Screens.waitForTexts(subscribe, labels);
        return subscribe;
    }

    /**
     * Both window locations are read, and their difference is the view's offset inside the parent;
     * adding half the view's size gives its center. A parent at (0, 200) and an 80 by 40 view at
     * (40, 260) give (80, 80).
     */
    private static float[] centerIn(View parent, View view) {
        int[] p = new int[2];
        int[] v = new int[2];
        parent.getLocationInWindow(p);
        view.getLocationInWindow(v);
        // The result is a float pair of x and y, in the parent's coordinates.
        return new float[]{v[0] - p[0] + view.getWidth() / 2f, v[1] - p[1] + view.getHeight() / 2f};
    }

    @Test
    public void reopenedDatePopupKeepsThePickedMonth() {
        // the first date on the wheel (tomorrow on) that lies in the next month, else the last one; one with
        // today's day number would meet the same-day time check
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        // Counts steps from today, so step 1 is tomorrow. If today is 15 January, the loop stops
        // on 1 February at entry 17. The 30 cap stops a month that never ends within range.
        int entry = 0;
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
            entry++;
        } while (entry < 30 && (day.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                || day.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)));
        // Calendar months count from 0, hence the +1; the time stays 0时0分 because only the day
        // wheel is moved.
        String picked = (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日0时0分";
        Doctors.login("申请甲");

        AskForLecturesActivity ask = StartupTesting.startScreen(AskForLecturesActivity.class);
        Screens.click(ask, "讲座时间");
        ((WheelView) ((ViewGroup) ask.datePopupView.findViewById(R.id.dp_test)).getChildAt(0)).setCurrentItem(entry - 1);
        Screens.click(ask.datePopupView, "确定");
        Screens.waitForTexts(ask, picked);
        // opened again, the popup still shows that date; confirming keeps it
        Screens.click(ask, "讲座时间");
        Screens.click(ask.datePopupView, "确定");
        Screens.waitForTexts(ask, picked);
    }
}
