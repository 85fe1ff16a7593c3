/*
 * Checks the menu screens that each send one command, opened through fromMenu. A sent command is
 * read back through confirm() as an asterisk, a two-letter code, the password 1234 and a payload
 * taken from a spinner, a tapped image or typed text. A further send in the same test follows
 * gateOpen(). Several tests reopen a screen to show that the last choice sent is kept.
 */
package com.rentazo.a600;

import android.widget.Spinner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sending screens of MenuActivity: jobs 11, 12, 18, 19, 23, 24, 25 and 26.
 */
public class ScreensTest extends AppTest {

    @Test
    public void alarmTimeSendsTheChosenTimeAndKeepsIt() {
        AlarmTimeActivity alarm = fromMenu("زمان آژیر", AlarmTimeActivity.class);
        Spinner times = (Spinner) alarm.findViewById(R.id.spnNum);
        assertEquals(15, times.getCount());
        // Fifteen times are offered, and position 2 is preselected before anything is sent.
        assertEquals(2, times.getSelectedItemPosition());
        times.setSelection(8);
        tap(alarm, "ارسال");
        // Position 8 is sent as 90, and position 14 below is sent as F, each after *TS1234.
        assertEquals("*TS123490", confirm());

        gateOpen();
        times.setSelection(14);
        tap(alarm, "ارسال");
        assertEquals("*TS1234F", confirm());
        alarm = fromMenu("زمان آژیر", AlarmTimeActivity.class);
        // Reopening the screen shows position 14, the last one sent.
        assertEquals(14, ((Spinner) alarm.findViewById(R.id.spnNum)).getSelectedItemPosition());
    }

    @Test
    public void speakerOnIsSentKeptAndDrawn() {
        Speaker speaker = fromMenu("بلندگو", Speaker.class);
        // Before any tap the nspeaker image is drawn as chosen; tapping on saves speaker as 1 and
        // swaps both images.
        assertEquals(R.drawable.nspeaker2, image(speaker, R.id.imgNSpeaker));
        tapId(speaker, R.id.imgSpeaker);
        assertEquals("*SC1234ON", confirm());
        assertEquals(1, mshDevice.getValue("speaker", 0));
        assertEquals(R.drawable.speaker2, image(speaker, R.id.imgSpeaker));
        assertEquals(R.drawable.nspeaker1, image(speaker, R.id.imgNSpeaker));
    }

    @Test
    public void languageIsSentKeptAndShown() {
        LanguageActivity language = fromMenu("زبان", LanguageActivity.class);
        assertEquals("زبان پیامک های دستگاه: فارسی", text(language, R.id.txtLanguage));
        tap(language, "English");
        assertEquals("*LN1234EN", confirm());
        assertEquals("زبان پیامک های دستگاه: English", text(language, R.id.txtLanguage));

        gateOpen();
        tap(language, "فارسی");
        // Declining the Persian send keeps EN, the last language actually sent.
        answer(false);
        assertEquals("EN", mshDevice.getValue("language", ""));
    }

    @Test
    public void secretReportOnIsSentAndKept() {
        SecretReportActivity secret = fromMenu("گزارش مخفی", SecretReportActivity.class);
        tapId(secret, R.id.imgSecretON);
        assertEquals("*SR1234ON", confirm());
        assertEquals(1, mshDevice.getValue("secret", 0));
        assertEquals(R.drawable.c_on2, image(secret, R.id.imgSecretON));
    }

    @Test
    public void removeRemoteSendsTheChosenRemote() {
        Rremote remote = fromMenu("حذف ریموت", Rremote.class);
        Spinner remotes = (Spinner) remote.findViewById(R.id.spnNum);
        remotes.setSelection(4);
        tap(remote, "حذف ریموت");
        // Position 4 is sent as 5 and position 9 as A, each after *RR1234.
        assertEquals("*RR12345", confirm());
        gateOpen();
        remotes.setSelection(9);
        tap(remote, "حذف ریموت");
        assertEquals("*RR1234A", confirm());
    }

    @Test
    public void signalUpdateIsRequested() {
        SignalActivity signal = fromMenu("آنتن", SignalActivity.class);
        tap(signal, "بروزرسانی آنتن");
        assertEquals("*AN1234", confirm());
        // After the request, the date line shows the waiting message in place of a date.
        assertEquals("لطفا منتظر بمانید...", text(signal, R.id.txtDate));
        assertTimerEndsWithScreen(signal);
    }

    @Test
    public void testScreenSendsTheStatusRequestAndShowsTheLastUpdate() {
        TestActivity test = fromMenu("تست", TestActivity.class);
        assertEquals("آخرین بروز رسانی : ", text(test, R.id.txtDate));
        mshDevice.putValue("LastUpdate", "2026-01-02 03:04:05.678");
        // Set() rereads LastUpdate, and the value shown drops the milliseconds, .678 here.
        test.Set();
        assertEquals("آخرین بروز رسانی : 2026-01-02 03:04:05", text(test, R.id.txtDate));
        tap(test, "تست ارتباط با دستگاه");
        assertEquals("*CT1234", confirm());
        assertTimerEndsWithScreen(test);
    }

    @Test
    public void chargeSendsTheOperatorsCommandsAndKeepsThePanel() {
        ChargeActivity charge = fromMenu("شارژ", ChargeActivity.class);
        tapId(charge, R.id.imgbtnIrancell);
        assertEquals(android.view.View.VISIBLE, charge.findViewById(R.id.llIrancell).getVisibility());
        assertEquals(R.drawable.mtn2, image(charge, R.id.imgbtnIrancell));
        tap(charge, "موجودی");
        // Picking Irancell shows its panel and highlights its button; the balance command sends
        // code CH with 07*141*1# after the password.
        assertEquals("*CH123407*141*1#", confirm());

        gateOpen();
        type(charge, R.id.txtIrancell, "1234567890123");
        tap(charge, "شارژ با کد");
        // A 13-digit code is accepted and placed inside 22*141*...#.
        assertEquals("*CH123422*141*1234567890123#", confirm());

        gateOpen();
        type(charge, R.id.txtIrancell, "");
        tap(charge, "گزارش");
        // The report button needs the code field empty, and it sends CS with the same 07*141*1#
        // string.
        assertEquals("*CS123407*141*1#", confirm());

        charge = fromMenu("شارژ", ChargeActivity.class);
        assertEquals(android.view.View.GONE, charge.findViewById(R.id.llMci).getVisibility());
        // Reopening the screen keeps the Irancell panel open and the Mci panel gone.
        assertEquals(android.view.View.VISIBLE, charge.findViewById(R.id.llIrancell).getVisibility());
    }

    @Test
    public void badChargeCodesGetAnAlertAndNothingIsSent() {
        ChargeActivity charge = fromMenu("شارژ", ChargeActivity.class);
        tapId(charge, R.id.imgbtnMci);
        type(charge, R.id.txtMci, "123456789");
        tap(charge, "شارژ با کد");
        // For Mci a 9-digit code is refused, and the report is refused while the field holds text;
        // neither case sends a command.
        assertEquals("کد شارژ را به صورت صحیح وارد کنید", shadowOf(dialog()).getMessage().toString());
        tap(charge, "گزارش");
        assertEquals("کد شارژ باید خالی باشد", shadowOf(dialog()).getMessage().toString());
        assertNothingSent();

        type(charge, R.id.txtMci, "");
        tap(charge, "گزارش");
        // Once the field is emptied, the Mci report goes out with 08*140*11#.
        assertEquals("*CS123408*140*11#", confirm());
    }
}
