/*
 * Checks the SMS text screen, where the spinner picks the alarm text at position 0 or a zone at
 * positions 1 to 6; choose selects a position and lets it settle. A sent text is saved under its
 * zone key and shown as current, while a declined or blocked send leaves it unchanged. The field
 * is cut to 40 characters for the alarm and 10 for zones.
 */
package com.rentazo.a600;

import android.widget.Spinner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Job 16: the texts the device sends for the alarm (MA) and each zone (Z1..Z6).
 */
public class SmsTextTest extends AppTest {

    static EnSmsTextActivity choose(EnSmsTextActivity texts, int position) {
        ((Spinner) texts.findViewById(R.id.spnEnsmsText)).setSelection(position);
        idle();
        return texts;
    }

    @Test
    public void sentTextIsKeptUnderItsKeyAndShownAsCurrent() {
        EnSmsTextActivity texts = choose(fromMenu("متن پیامک ها", EnSmsTextActivity.class), 1);
        assertEquals("Zone1", text(texts, R.id.txtCurrent));
        type(texts, R.id.txtText, "Door");
        tap(texts, "ارسال");
        // Zone 1 sends *Z1, then the password 1234, then the text.
        assertEquals("*Z11234Door", confirm());
        assertEquals("Door", text(texts, R.id.txtCurrent));

        texts = choose(fromMenu("متن پیامک ها", EnSmsTextActivity.class), 1);
        assertEquals("Door", text(texts, R.id.txtCurrent));
    }

    @Test
    public void textThatIsNotSentIsNotKept() {
        EnSmsTextActivity texts = choose(fromMenu("متن پیامک ها", EnSmsTextActivity.class), 6);
        type(texts, R.id.txtText, "Gate");
        tap(texts, "ارسال");
        answer(false);
        assertEquals("PEDAL", text(texts, R.id.txtCurrent));

        // With SMSdate 25 seconds ahead, nothing is sent even after a yes, and Z6 keeps PEDAL.
        mshDevice.putValue("SMSdate", System.currentTimeMillis() + 25000);
        tap(texts, "ارسال");
        answer(true);
        assertNothingSent();
        assertEquals("PEDAL", text(texts, R.id.txtCurrent));
        assertEquals("PEDAL", mshDevice.getValue("Z6", "PEDAL"));
    }

    @Test
    public void zoneTextsAreCutTo10AndTheAlarmTextTo40() {
        EnSmsTextActivity texts = choose(fromMenu("متن پیامک ها", EnSmsTextActivity.class), 0);
        String forty = "0123456789012345678901234567890123456789";
        type(texts, R.id.txtText, forty + "X");
        assertEquals(forty, text(texts, R.id.txtText));
        assertEquals("0/40", text(texts, R.id.txtCount));
        choose(texts, 3);
        assertEquals("0123456789", text(texts, R.id.txtText));
        type(texts, R.id.txtText, "abc");
        // The counter shows the characters left: using 40 of 40 gives 0/40 and 3 of 10 gives 7/10,
        // and switching to zone 3 cut the text to its first 10 characters.
        assertEquals("7/10", text(texts, R.id.txtCount));
    }
}
