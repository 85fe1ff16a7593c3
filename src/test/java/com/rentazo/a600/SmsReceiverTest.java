/*
 * Hands replies to the app as an SMS_RECEIVED broadcast holding one 3gpp PDU built by pdu. The
 * open screen is then asked to redraw with Set or setNumbers, and the test checks what it shows
 * and what mshDevice stored. receive first asserts that some receiver matches the intent, so a
 * missing registration fails before anything is sent. Bodies are lines of key:value, except that
 * ChargeTXT keeps the rest of the body.
 */
package com.rentazo.a600;

import android.content.Intent;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: the device's replies, handed in as Android hands them (SMS_RECEIVED with a PDU), show on
 * the screens that read them.
 */
public class SmsReceiverTest extends AppTest {

    /**
     * An SMS-DELIVER PDU: no SMSC, the sender as swapped BCD digits, UCS2 body.
     */
    static byte[] pdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        // The fields in order are an SMSC length of 0, first octet 0x04 (SMS-DELIVER with bit 2
        // set, meaning no more messages), the address length in digits, and the type of address,
        // 0x91 when the number starts with +.
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        // For 09121234567 this gives length 11 and type 0x81, then 0x90 0x21 0x21 0x43 0x65 0xF7,
        // with the odd last digit padded with F.
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (digits.charAt(i) - '0'));
        }
        // Protocol identifier 0 and data coding 0x08 for UCS2 come next, followed by a fixed
        // seven-byte timestamp.
        pdu.write(0x00);
        pdu.write(0x08);
        pdu.write(new byte[]{0x62, 0x21, 0x71, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // The user data length is a single byte holding the UTF-16BE byte count, two bytes per
        // character for these bodies.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    void receive(String from, String body) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu(from, body)})
                .putExtra("format", "3gpp");
        assertTrue(shadowOf(app).hasReceiverForIntent(sms));
        app.sendBroadcast(sms);
        idle();
    }

    @Test
    public void statusReplyShowsOnTheMainScreen() {
        Main2Activity main = launchWithDevice();
        receive("09121234567", "r2:on\npower:on\narmType:call\narmInfo:Ali");
        main.Set();
        assertEquals(R.drawable.on2, image(main, R.id.imgON2));
        assertEquals("برق وصل", text(main, R.id.txtpower));
        assertEquals(R.drawable.phone2, image(main, R.id.imgInfo));
        assertEquals("Ali", text(main, R.id.txtInfo));
        String date = mshDevice.getValue("LastUpdate", "");
        // The date shown is LastUpdate cut at its first dot, so the milliseconds are dropped.
        assertEquals("آخرین بروزرسانی: " + date.substring(0, date.indexOf('.')), text(main, R.id.txtDate));
    }

    @Test
    public void replyFromAnotherNumberChangesNothing() {
        Main2Activity main = launchWithDevice();
        receive("+989350000000", "r2:on");
        main.Set();
        assertEquals("off", mshDevice.getValue("r2", "off"));
        // The sender here differs from the device's number, so r2 stays unset and the output image
        // keeps on1.
        assertEquals(R.drawable.on1, image(main, R.id.imgON2));
    }

    @Test
    public void signalReplyIsAFloatAndMovesTheSignalImage() {
        SignalActivity signal = fromMenu("آنتن", SignalActivity.class);
        assertEquals(R.drawable.s0, image(signal, R.id.imgSignal));
        receive(NUMBER, "Signal:17");
        signal.Set();
        assertEquals(17f, mshDevice.getValue("Signal", 0f), 0f);
        assertEquals(R.drawable.s4, image(signal, R.id.imgSignal));
        assertTrue(text(signal, R.id.txtDate).matches("آخرین بروز رسانی : \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // LastUpdate stays empty, yet the screen shows a full date without milliseconds.
        assertEquals("", mshDevice.getValue("LastUpdate", ""));
    }

    @Test
    public void numbersReplyShowsInItsTableWithItsOwnDate() {
        PhonesActivity phones = fromMenu("شماره ها", PhonesActivity.class);
        receive(NUMBER, "SA3:09130000000");
        phones.setNumbers();
        assertTrue(text(phones, R.id.txtDate).matches("آخرین بروز رسانی : \\d{4}-.*\\d"));
        assertEquals("", mshDevice.getValue("LastUpdate", ""));
        // SA3 lands in row 3 of the SMS table, and the date shown again does not come from
        // LastUpdate.
        assertEquals("09130000000", PhonesTest.number(phones, R.id.tblSMS, 3));
    }

    @Test
    public void chargeReplyIsKeptWholeAndShown() {
        ChargeActivity charge = fromMenu("شارژ", ChargeActivity.class);
        receive(NUMBER, "ChargeTXT:Balance: 5000 Rial\nThanks");
        charge.Set();
        assertTrue(text(charge, R.id.txtCharge).endsWith("\nBalance: 5000 Rial\nThanks"));
        // Everything after ChargeTXT: is one value, newline included; the Balance: line inside it
        // is not stored as a key of its own.
        assertEquals("", mshDevice.getValue("Balance", ""));
    }

    @Test
    public void inputStatesShowWithTheirNames() {
        InStatusActivity inputs = fromMenu("وضعیت ورودی ها", InStatusActivity.class);
        assertEquals("Zone2: ", text(inputs, R.id.txtZ2));
        mshDevice.putValue("Z2", "Door");
        receive(NUMBER, "z2:open\nz6:close");
        inputs.Set();
        assertEquals("Zone1: ", text(inputs, R.id.txtZ1));
        assertEquals("Door: open", text(inputs, R.id.txtZ2));
        // Zone names come from Z2 when it is stored and otherwise from defaults such as Zone1 and
        // PEDAL.
        assertEquals("PEDAL: close", text(inputs, R.id.txtZ6));
    }
}
