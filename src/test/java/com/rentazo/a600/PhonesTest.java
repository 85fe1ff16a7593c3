/*
 * Exercises the numbers screen, whose three tables tblSMS, tblGSM and tblPhone each go with their
 * own command code; the table on show decides which code a typed number is sent with. A list is
 * picked by its button, through the TabHost, or by a horizontal swipe fed to onTouchEvent. The
 * static helpers read a table row and build the swipe, and number is also used by SmsReceiverTest.
 */
package com.rentazo.a600;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Job 15: the numbers screen, its three lists chosen by button, tab strip or swipe.
 */
public class PhonesTest extends AppTest {

    /**
     * The row index stands for the slot: spinner position 3 is saved as GA3 and drawn in child row
     * 3 of the table, with the number in the row's first cell.
     */
    static String number(PhonesActivity phones, int table, int row) {
        TableRow cells = (TableRow) ((TableLayout) phones.findViewById(table)).getChildAt(row);
        return ((TextView) cells.getChildAt(0)).getText().toString();
    }

    static void swipe(PhonesActivity phones, float from, float to) {
        long now = SystemClock.uptimeMillis();
        // The down and up events share one timestamp and a y of 100 and differ only in x; going
        // from 300 to 100 moves left, which in the test takes the tabs from 2 to 1.
        phones.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 100, 0));
        phones.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 100, 0));
        idle();
    }

    @Test
    public void numberIsSentForTheChosenListAndSlotAndListed() {
        PhonesActivity phones = fromMenu("شماره ها", PhonesActivity.class);
        tapId(phones, R.id.btnGSM);
        assertEquals(android.view.View.VISIBLE, phones.findViewById(R.id.tblGSM).getVisibility());
        assertEquals(android.view.View.GONE, phones.findViewById(R.id.tblSMS).getVisibility());
        ((Spinner) phones.findViewById(R.id.spnNum)).setSelection(3);
        type(phones, R.id.txtNumber, "09131112222");
        tap(phones, "ثبت شماره");
        // The command is *GA, then the device password 1234, then slot digit 3, then the typed
        // number.
        assertEquals("*GA1234309131112222", confirm());
        assertEquals("09131112222", mshDevice.getValue("GA3", ""));
        assertEquals("09131112222", number(phones, R.id.tblGSM, 3));

        gateOpen();
        tap(phones, "درخواست وضعیت شماره ها");
        assertEquals("لطفا منتظر بمانید...", text(phones, R.id.txtDate));
        assertEquals("*CA1234", confirm());
        assertTimerEndsWithScreen(phones);
    }

    @Test
    public void tabStripAndSwipeChooseTheListThatIsSent() {
        PhonesActivity phones = fromMenu("شماره ها", PhonesActivity.class);
        TabHost tabs = (TabHost) phones.findViewById(R.id.tabhost);
        tabs.setCurrentTab(2);
        idle();
        assertEquals(android.view.View.VISIBLE, phones.findViewById(R.id.tblPhone).getVisibility());
        type(phones, R.id.txtNumber, "021");
        tap(phones, "ثبت شماره");
        // The spinner is left untouched, so slot 0 follows *LA1234, and the typed 021 comes after
        // it.
        assertEquals("*LA12340021", confirm());

        swipe(phones, 300, 100);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(android.view.View.VISIBLE, phones.findViewById(R.id.tblGSM).getVisibility());
        gateOpen();
        type(phones, R.id.txtNumber, "0912");
        tap(phones, "ثبت شماره");
        // The swipe moved to the GSM list but kept slot 0, which gives *GA1234, then 0, then 0912.
        assertEquals("*GA123400912", confirm());
    }
}
