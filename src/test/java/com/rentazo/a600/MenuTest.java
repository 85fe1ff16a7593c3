/*
 * Drives the menu screen, which is reached by clicking the main screen's menu_setting item after
 * launchWithDevice and then taken with next(MenuActivity.class). Buttons are tapped by their
 * visible label, and each expected screen is checked with next right after its tap. Exit is judged
 * by the intent it starts, and the about and help screens are opened through fromMenu and judged
 * by a fragment of their text.
 */
package com.rentazo.a600;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MenuActivity: each button opens its screen (jobs 11 to 26), Exit (22), About (20) and Help (21).
 */
public class MenuTest extends AppTest {

    @Test
    public void everyButtonOpensItsScreen() {
        // Each row pairs a button label with the screen class it should start; the loop taps the
        // rows in this order on one menu, so each check follows its own tap.
        Object[][] buttons = {
                {"زمان آژیر", AlarmTimeActivity.class}, {"بلندگو", Speaker.class},
                {"وضعیت ورودی ها", InStatusActivity.class}, {"تنظیمات", SettingsActivity.class},
                {"شماره ها", PhonesActivity.class}, {"متن پیامک ها", EnSmsTextActivity.class},
                {"نام خروجی ها", OutNamesActivity.class}, {"زبان", LanguageActivity.class},
                {"گزارش مخفی", SecretReportActivity.class}, {"درباره ما", AboutUsActivity.class},
                {"راهنما", HelpActivity.class}, {"شارژ", ChargeActivity.class},
                {"آنتن", SignalActivity.class}, {"حذف ریموت", Rremote.class}, {"تست", TestActivity.class}};
        Main2Activity main = launchWithDevice();
        shadowOf(main).clickMenuItem(R.id.menu_setting);
        MenuActivity menu = next(MenuActivity.class);
        for (Object[] button : buttons) {
            tap(menu, (String) button[0]);
            // asSubclass turns the stored Class<?> into an Activity subclass type, and it would
            // throw ClassCastException for a row holding any other class.
            next(((Class<?>) button[1]).asSubclass(Activity.class));
        }
    }

    @Test
    public void exitEndsTheAppThroughOldMainActivity() {
        Main2Activity main = launchWithDevice();
        shadowOf(main).clickMenuItem(R.id.menu_setting);
        MenuActivity menu = next(MenuActivity.class);
        tap(menu, "خروج");
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(OLD_MainActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("EXIT", false));
        // Masking keeps only the CLEAR_TOP bit, so other flags on the intent do not affect this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aboutAndHelpShowTheirText() {
        AboutUsActivity about = fromMenu("درباره ما", AboutUsActivity.class);
        assertTrue(text(about, R.id.txtAbout).contains("1.0"));
        HelpActivity help = fromMenu("راهنما", HelpActivity.class);
        assertTrue(text(help, R.id.txtHelp).contains("25"));
    }
}
