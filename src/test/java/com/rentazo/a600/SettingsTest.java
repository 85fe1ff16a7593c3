/*
 * Covers the settings screen and the add-device screen. Adding or editing a device changes what
 * mshDevice reports as active, and the main screen shows the new device after a pause and resume.
 * Deleting devices moves the active one and removes their drawer entries. The second tab holds
 * app-wide values read back with getPublicValue, the SMS permission request, and an app reset that
 * clears all devices and exits through OLD_MainActivity.
 */
package com.rentazo.a600;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 14, the settings screen, and job 27, adding a device.
 */
public class SettingsTest extends AppTest {

    @Test
    public void addedDeviceBecomesActiveAndIsDrawnOnTheMainScreen() {
        Main2Activity main = launch();
        tap(main, "افزودن دستگاه");
        AddDevice add = next(AddDevice.class);
        // The add screen opens on tab 3, while the settings screen below opens on tab 1.
        assertEquals("tag 3", ((TabHost) add.findViewById(R.id.tabhost)).getCurrentTabTag());
        type(add, R.id.edtNameAdd, "Villa");
        type(add, R.id.edtPhoneAdd, NUMBER);
        type(add, R.id.edtPasswordAdd, "4321");
        tap(add, "افزودن دستگاه");
        answer(true);
        assertTrue(add.isFinishing());

        mainController.pause().resume();
        // The main screen is only expected to show Villa after a pause and resume, with its panel
        // visible and the drawer item with id 1 titled Villa.
        idle();
        assertEquals("Villa", mshDevice.getActiveDeviceName());
        assertEquals("4321", mshDevice.getActiveDevicePassword());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainPanel).getVisibility());
        assertEquals("Villa", ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(1).getTitle().toString());
    }

    @Test
    public void deviceSettingsAreSavedAndItsCommandsSent() {
        SettingsActivity settings = fromMenu("تنظیمات", SettingsActivity.class);
        assertEquals("tag 1", ((TabHost) settings.findViewById(R.id.tabhost)).getCurrentTabTag());
        assertEquals(NUMBER, text(settings, R.id.edittxtNumber));
        type(settings, R.id.edtName, "Office");
        type(settings, R.id.edittxtPassword, "5555");
        tap(settings, "ذخیره");
        // Saving rewrites the active device's name and password at once.
        assertEquals("Office", mshDevice.getActiveDeviceName());
        assertEquals("5555", mshDevice.getActiveDevicePassword());

        settings = fromMenu("تنظیمات", SettingsActivity.class);
        type(settings, R.id.txtNewPass, "6666");
        tap(settings, "تغییر رمز دستگاه");
        // The change command is *PS, then the saved password 5555, then the new one, 6666.
        assertEquals("*PS55556666", confirm());

        gateOpen();
        tap(settings, "ریست دستگاه");
        assertEquals("سیستم ریست می شود آیا مطمئن هستید؟", shadowOf(dialog()).getMessage().toString());
        answer(true);
        // Reset asks for confirmation first and sends *RS5555 only after a yes.
        assertEquals("*RS5555", confirm());
    }

    @Test
    public void deletedDeviceLeavesTheDrawer() {
        mshDevice.addDevice("First", "+989120000001", "1");
        mshDevice.addDevice("Home", NUMBER, "1234");
        mshDevice.addDevice("Shop", "+989121111111", "1111");
        SettingsActivity settings = fromMenu("تنظیمات", SettingsActivity.class);
        tap(settings, "حذف دستگاه");
        answer(true);
        // The last device added, id 3, is active, so the first delete removes it and leaves id 1
        // active.
        assertFalse(mshDevice.getDeviceValidById(3));
        assertEquals(1, mshDevice.getActiveDeviceId());

        // deleting device 1 itself makes the next device still kept active
        settings = fromMenu("تنظیمات", SettingsActivity.class);
        tap(settings, "حذف دستگاه");
        answer(true);
        assertFalse(mshDevice.getDeviceValidById(1));
        assertEquals("Home", mshDevice.getActiveDeviceName());

        Main2Activity main = launch();
        // Only Home remains, so the drawer menu holds a single item.
        assertEquals(1, ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().size());
    }

    @Test
    public void appSettingsKeepLoginPasswordAndShownImagesAndAskPermissions() {
        SettingsActivity settings = fromMenu("تنظیمات", SettingsActivity.class);
        ((TabHost) settings.findViewById(R.id.tabhost)).setCurrentTabByTag("tag 2");
        idle();
        CheckBox on = (CheckBox) settings.findViewById(R.id.ckbon);
        assertTrue(on.isChecked());
        on.performClick();
        assertFalse(mshDevice.getPublicValue("show_on", true));
        // Unchecking ckbon stores show_on as false while show_off stays true; the defaults passed
        // would give the opposite, which shows that both values were stored.
        assertTrue(mshDevice.getPublicValue("show_off", false));

        type(settings, R.id.txtNewLoginPass, "pw");
        tap(settings, "تغییر رمز ورود");
        assertEquals("pw", mshDevice.getPublicValue("LoginPass", ""));

        tap(settings, "دسترسی پیامک");
        assertArrayEquals(new String[]{"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS"},
                shadowOf(settings).getLastRequestedPermission().requestedPermissions);
        // An empty grant result is taken as a refusal, and a toast reports it.
        settings.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("دسترسی تخصیص داده نشد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appResetClearsEverythingAndExits() {
        SettingsActivity settings = fromMenu("تنظیمات", SettingsActivity.class);
        ((TabHost) settings.findViewById(R.id.tabhost)).setCurrentTabByTag("tag 2");
        idle();
        tap(settings, "ریست نرم افزار");
        // Reset takes two yes answers: the first clears all devices, and the second starts
        // OLD_MainActivity with EXIT set to true.
        answer(true);
        assertEquals(0, mshDevice.getDeviceCount());
        answer(true);
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(OLD_MainActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
    }
}
