/*
 * Checks OLD_MainActivity, which lists the stored devices in its drawer and shows the active
 * device's name as the action bar title. Picking a drawer row changes the active device, and the
 * command an output button sends then carries that device's password. Started with no device
 * added, the activity is followed by LoginActivity, whose login button succeeds with the password
 * left empty.
 */
package com.rentazo.a600;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * OLD_MainActivity, the older twin of the main screen, with its device drawer and login.
 */
public class OldMainTest extends AppTest {

    @Test
    public void drawerListsDevicesAndATapMakesOneActive() {
        mshDevice.addDevice("Home", NUMBER, "1234");
        mshDevice.addDevice("Shop", "+989121111111", "1111");
        OLD_MainActivity old = started(Robolectric.buildActivity(OLD_MainActivity.class).setup());
        idle();
        // Of the two devices added, Shop came last, and it is the title before any drawer tap.
        assertEquals("Shop", old.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, old.findViewById(R.id.mainPanel).getVisibility());

        ListView devices = (ListView) old.findViewById(R.id.navigation_drawer);
        assertEquals(2, devices.getCount());
        devices.performItemClick(null, 0, 0);
        idle();
        assertEquals(1, mshDevice.getActiveDeviceId());
        assertEquals("Home", old.getSupportActionBar().getTitle().toString());

        tapId(old, R.id.imgOFF4);
        // Drawer row 0 is Home, stored as id 1, so the OFF4 command is R4, then Home's password
        // 1234, then off.
        assertEquals("*R41234off", confirm());
        assertEquals(R.drawable.off2, image(old, R.id.imgOFF4));
        assertTimerEndsWithScreen(old);
    }

    @Test
    public void loginOpensEvenWithoutAPasswordAndTheEmptyOneIsRight() {
        started(Robolectric.buildActivity(OLD_MainActivity.class).setup().get());
        LoginActivity login = next(LoginActivity.class);
        tap(login, "ورود");
        assertTrue(mshDevice.Login);
        assertTrue(login.isFinishing());
    }
}
