/*
 * Robolectric tests of Main2Activity driven through AppTest's helpers. Each test sets devices or
 * public settings in mshDevice, launches the screen, taps by id or button text and answers the
 * confirm dialog. It then checks the SMS text, the stored values and the drawable resource ids.
 * Storage persists within a test, so a second send there needs gateOpen first. launchWithDevice's
 * device has password "1234", which is why commands read like "*AR1234".
 */
package com.rentazo.a600;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher, Main2Activity: jobs 1 to 9 of shared/JOBS.md, and the 25 s gate.
 */
public class MainScreenTest extends AppTest {

    @Test
    public void freshInstallShowsTheAddPanelWhoseButtonAddsADevice() {
        // No device is added here, so the screen starts with the add panel in place of the main
        // panel.
        Main2Activity main = launch();
        assertEquals(View.GONE, main.findViewById(R.id.mainPanel).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.AddPanel).getVisibility());

        // next checks that the tap started AddDevice.
        tap(main, "افزودن دستگاه");
        next(AddDevice.class);
    }

    @Test
    public void drawerListsValidDevicesAndATapRedrawsForTheChosenOne() {
        // Device 1 is added and deleted, Shop becomes device 2 with r2 "on", and launchWithDevice
        // then adds Home as active. The drawer is expected to list only the two remaining devices,
        // keyed by device id.
        mshDevice.addDevice("Gone", "+989120000000", "0000");
        mshDevice.DeleteActiveDevice();
        mshDevice.addDevice("Shop", "+989121111111", "1111");
        mshDevice.putValue("r2", "on");
        Main2Activity main = launchWithDevice();

        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(2, drawer.size());
        assertEquals("Shop", drawer.findItem(2).getTitle().toString());
        assertNull(drawer.findItem(1));

        // Selecting by item id 2 is expected to make Shop active and redraw its title and its
        // stored r2 state.
        drawer.performIdentifierAction(2, 0);
        idle();
        assertEquals(2, mshDevice.getActiveDeviceId());
        assertEquals("Shop", main.getSupportActionBar().getTitle().toString());
        assertEquals(R.drawable.on2, image(main, R.id.imgON2));
        assertEquals(R.drawable.off1, image(main, R.id.imgOFF2));
    }

    @Test
    public void outputButtonSendsItsCommandAndDrawsTheNewState() {
        Main2Activity main = launchWithDevice();
        // A fresh device with no r3 stored shows on1, the image not lit.
        assertEquals(R.drawable.on1, image(main, R.id.imgON3));

        tapId(main, R.id.imgON3);
        assertEquals("آیا پیامک ارسال شود؟", shadowOf(dialog()).getMessage().toString());
        // Only confirming sends, and the text carries the password in place of "pass".
        assertEquals("*R31234on", confirm());
        assertEquals("پیام ارسال شد", ShadowToast.getTextOfLatestToast());
        // The new state is stored and the images redrawn only after the send succeeds.
        assertEquals("on", mshDevice.getValue("r3", ""));
        assertEquals(R.drawable.on2, image(main, R.id.imgON3));
        assertEquals(R.drawable.off1, image(main, R.id.imgOFF3));
    }

    @Test
    public void momentaryOutputShowsOnButIsKeptOff() {
        Main2Activity main = launchWithDevice();
        // The momentary button is drawn as on, but r1 is expected to stay "off".
        tapId(main, R.id.imgMOM1);
        assertEquals("*R11234NF", confirm());
        assertEquals(R.drawable.on2, image(main, R.id.imgON1));
        assertEquals("off", mshDevice.getValue("r1", ""));
        // This destroys the screen and checks that its timer was cancelled with it.
        assertTimerEndsWithScreen(main);
    }

    @Test
    public void armButtonsSendAndDrawTheArmState() {
        Main2Activity main = launchWithDevice();
        // With no arm state stored, the disarm image starts lit.
        assertEquals(R.drawable.disarm2, image(main, R.id.imgDisArm));

        tapId(main, R.id.imgArm);
        assertEquals("*AR1234", confirm());
        assertEquals("on", mshDevice.getValue("arm", ""));
        assertEquals(R.drawable.arm2, image(main, R.id.imgArm));
        assertEquals(R.drawable.disarm1, image(main, R.id.imgDisArm));

        // The first send moved SMSdate 25 s ahead; without gateOpen the half-arm send would be
        // refused.
        gateOpen();
        tapId(main, R.id.imgHalfArm);
        assertEquals("*HA1234", confirm());
        assertEquals(R.drawable.halfarm2, image(main, R.id.imgHalfArm));
        assertEquals(R.drawable.arm1, image(main, R.id.imgArm));
    }

    @Test
    public void statusButtonRequestsTheDeviceStatus() {
        Main2Activity main = launchWithDevice();
        tap(main, "درخواست وضعیت");
        assertEquals("*CT1234", confirm());
    }

    @Test
    public void secondSendWithin25sIsRefusedWithAnError() {
        Main2Activity main = launchWithDevice();
        tapId(main, R.id.imgDisArm);
        assertEquals("*DI1234", confirm());

        tapId(main, R.id.imgArm);
        // No gateOpen here, so the yes answer meets the gate's error dialog, the last SMS is still
        // the first one, and arm keeps "off".
        answer(true);
        assertEquals("فاصله زمانی بین دو پیام باید حداقل 25 ثانیه باشد", shadowOf(dialog()).getMessage().toString());
        assertEquals("*DI1234", sent());
        assertEquals("off", mshDevice.getValue("arm", ""));
    }

    @Test
    public void answeringNoSendsNothing() {
        Main2Activity main = launchWithDevice();
        tapId(main, R.id.imgON1);
        // The "off" default makes this pass whether r1 is unset or stored as off.
        answer(false);
        assertNothingSent();
        assertEquals("off", mshDevice.getValue("r1", "off"));
    }

    @Test
    public void optionsMenuOpensAddDeviceAndSettingsAndBackAsksFirst() {
        Main2Activity main = launchWithDevice();
        // Each menu item is expected to start its own screen; next checks which class it was.
        shadowOf(main).clickMenuItem(R.id.menu_add_device);
        next(AddDevice.class);
        shadowOf(main).clickMenuItem(R.id.menu_setting);
        next(MenuActivity.class);

        // Back only asks with a dialog, and the screen does not finish until the user answers.
        main.onBackPressed();
        assertEquals("آیا می خواهید خارج شوید؟", shadowOf(dialog()).getMessage().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void storedLoginPasswordMustBeGivenBeforeTheMainScreen() {
        // A stored LoginPass makes launching start LoginActivity.
        mshDevice.SavePublic("LoginPass", "secret");
        launchWithDevice();
        LoginActivity login = next(LoginActivity.class);

        type(login, R.id.txtPassword, "wrong");
        tap(login, "ورود");
        assertFalse(mshDevice.Login);
        assertFalse(login.isFinishing());
        // Back on the login screen sends the task to the background rather than finishing, so the
        // wrong password still grants nothing.
        login.onBackPressed();
        assertFalse(mshDevice.Login);
        assertFalse(login.isFinishing());

        type(login, R.id.txtPassword, "secret");
        // The matching password sets Login and finishes the login screen.
        tap(login, "ورود");
        assertTrue(mshDevice.Login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void noLoginScreenWithoutAStoredPassword() {
        // With no LoginPass stored, no login screen is started.
        launchWithDevice();
        // the permission request is the last screen started
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void smsPermissionsAreAskedFor() {
        Main2Activity main = launchWithDevice();
        assertArrayEquals(new String[]{"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS"},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // a request the user dismissed comes back with empty arrays
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("دسترسی تخصیص داده نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outputNamesAndHiddenImagesFollowTheSettings() {
        // fromMenu adds the device on this first call only.
        OutNamesActivity names = fromMenu("نام خروجی ها", OutNamesActivity.class);
        assertEquals("خروجی 2", text(names, R.id.txtOut2));
        type(names, R.id.txtOut2, "Pump");
        tap(names, "ذخیره");
        assertTrue(names.isFinishing());
        // show_mom is stored after the names are saved, so the fresh launch below reads both.
        mshDevice.SavePublic("show_mom", false);

        Main2Activity main = launch();
        assertEquals("Pump", text(main, R.id.txtOut2));
        assertEquals(View.GONE, main.findViewById(R.id.imgMOM2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgON2).getVisibility());

        mshDevice.SavePublic("show_mom", true);
        // Pausing and resuming is expected to reapply the stored visibility without a new launch.
        mainController.pause().resume();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgMOM2).getVisibility());
    }
}
