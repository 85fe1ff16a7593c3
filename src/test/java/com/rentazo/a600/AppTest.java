package com.rentazo.a600;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a fresh app, one device, starting screens as the app starts them, tapping
 * controls by their word, answering the confirm dialog and reading the SMS that went out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String NUMBER = "+989121234567";
    Application app;
    ActivityController<Main2Activity> mainController;
    /**
     * The timers of the screens a test started. A screen stops its own only when it is destroyed,
     * which most tests don't do, so they are stopped after each test; otherwise they post into the
     * tests that follow.
     */
    final List<Timer> timers = new ArrayList<>();
    final List<Activity> started = new ArrayList<>();
    final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void freshApp() {
        app = RuntimeEnvironment.getApplication();
        mshDevice.Login = false;
        mshDevice.setAppContext(app);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @After
    public void stopTimers() {
        for (Activity activity : started) timers.add(timerOf(activity));
        for (Timer timer : timers) if (timer != null) timer.cancel();
        idle();
    }

    private static Timer timerOf(Activity activity) {
        for (Class<?> cls = activity.getClass(); cls != Activity.class; cls = cls.getSuperclass())
            for (Field field : cls.getDeclaredFields())
                if (field.getType() == Timer.class) try {
                    field.setAccessible(true);
                    return (Timer) field.get(activity);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
        return null;
    }

    /**
     * Keeps the screen and the timer it has just started.
     */
    <T extends Activity> T started(T activity) {
        started.add(activity);
        timers.add(timerOf(activity));
        return activity;
    }

    <T extends Activity> T started(ActivityController<T> controller) {
        controllers.put(controller.get(), controller);
        return started(controller.get());
    }

    /**
     * Leaves a screen for good, as Android does, and checks that its timer ended with it.
     */
    void assertTimerEndsWithScreen(Activity activity) {
        Timer timer = timerOf(activity);
        controllers.get(activity).pause().stop().destroy();
        try {
            timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 60000);
            fail("the timer outlives its screen");
        } catch (IllegalStateException cancelled) {
        }
    }

    /**
     * Adds a device as the add page does (it becomes active), then starts the launcher.
     */
    Main2Activity launchWithDevice() {
        mshDevice.addDevice("Home", NUMBER, "1234");
        return launch();
    }

    Main2Activity launch() {
        mainController = Robolectric.buildActivity(Main2Activity.class).setup();
        started(mainController);
        idle();
        return mainController.get();
    }

    /**
     * The screen the app started last: checks its class, then creates and shows it.
     */
    <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = started(Robolectric.buildActivity(cls, intent).setup());
        idle();
        return activity;
    }

    /**
     * A screen of MenuActivity, reached as a user does: main screen, the settings item, its button.
     * The device is added on the first call only.
     */
    <T extends Activity> T fromMenu(String button, Class<T> cls) {
        Main2Activity main = mshDevice.getDeviceCount() == 0 ? launchWithDevice() : launch();
        shadowOf(main).clickMenuItem(R.id.menu_setting);
        tap(next(MenuActivity.class), button);
        return next(cls);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the shown button that shows this word.
     */
    static void tap(Activity activity, String word) {
        View button = find(activity.getWindow().getDecorView(), word);
        assertNotNull("no button " + word, button);
        button.performClick();
        idle();
    }

    private static View find(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof Button && word.equals(((Button) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        return null;
    }

    static void tapId(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void answer(boolean yes) {
        dialog().getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /**
     * The text of the last SMS sent, after checking it went to the active device; null when none.
     */
    static String sent() {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms == null) return null;
        assertEquals(mshDevice.getActiveDeviceNumber(), sms.getDestinationAddress());
        return sms.getText();
    }

    /**
     * Answers yes to the pending send and returns what went out.
     */
    static String confirm() {
        answer(true);
        return sent();
    }

    /**
     * Lets the 25 s gate open again, as the time passing would.
     */
    static void gateOpen() {
        mshDevice.putValue("SMSdate", 0L);
    }

    static void assertNothingSent() {
        assertNull(sent());
    }
}
