/*
 * Helpers for Robolectric tests that move through the app the way a user does: start the splash
 * screen, follow each started Intent to the next activity, tap list items and drag. Everything
 * runs on the main looper, which Robolectric does not advance on its own, so each step idles it
 * before the test reads results. Activities are built from the Intents the app really started, so
 * their extras and data are kept.
 */
package com.daltevio.nameartphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: starts it, follows the screens it opens, taps
 * and drags.
 */
public class AppDriver {

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock forward and runs whatever becomes due, such as delayed posts.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, giving other threads time, until the condition holds (10 s at most).
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The timeout uses wall-clock time because background threads run in real time; the looper
        // clock also moves 20 ms each round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idleFor(20);
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Gives background threads real time to post their results.
            Thread.sleep(20);
        }
    }

    public static void setOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network info, code that checks connectivity sees the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Shows the activity that from started last, as Android would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the Intent out of the queue, so each started activity is followed only once. If no
        // activity was started, the Intent is null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the app from its launcher activity and follows it to the home screen.
     */
    public static MainActivity startHome() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This peeks rather than takes, so next can still read the same Intent.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, MainActivity.class);
    }

    /**
     * From the home screen, through Get started and the backgrounds grid, to the editor.
     */
    public static EditActivity startEditor(int background) throws Exception {
        MainActivity home = startHome();
        home.getStartedButton.performClick();
        BackGroundsActivity backgrounds = next(home, BackGroundsActivity.class);
        tapItem((RecyclerView) backgrounds.findViewById(R.id.backgroundList), background);
        return next(backgrounds, EditActivity.class);
    }

    /**
     * The view as it draws itself.
     */
    public static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int centrePixel(View view) {
        // Uses integer halves, so a 301 by 200 view is sampled at 150, 100.
        return render(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are equal; the last argument is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tapItem(RecyclerView list, int position) {
        // Idling first lets the list lay out. findViewByPosition gives null for an item that is
        // not laid out, including one scrolled off screen.
        idle();
        View item = list.getLayoutManager().findViewByPosition(position);
        // The item's left and top are in the list's coordinates, so the event is sent to the list
        // at the item's centre.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        // A user's pause, past the double-tap timeout, so that the next tap is a tap of its own.
        idleFor(400);
    }

    /**
     * A drag from (x1, y1) to (x2, y2) in the given number of moves.
     */
    public static void drag(View view, float x1, float y1, float x2, float y2, int moves) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= moves; i++) {
            // The steps are evenly spaced: going from 10 to 60 in 5 moves gives 20, 30, 40, 50 and
            // 60.
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y2);
        idle();
    }
}
