package com.rentazo.a600;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;

import java.sql.Timestamp;

/**
 * Reads the active device's replies. Each line "key:value" of the body is stored for the device
 * under its key (Signal as a Float), and the time it came under SignalDate for Signal, PhoneDate
 * for the numbers (SA*, GA*, LA*) and LastUpdate for the rest. A body starting "ChargeTXT:" is the
 * operator's answer that the device forwards: all of it after that prefix is ChargeTXT, with
 * ChargeDate. Messages from other numbers are left alone.
 */
public class SmsReceiver extends BroadcastReceiver {
    static final String CHARGE_PREFIX = "ChargeTXT:";

    @Override
    public void onReceive(Context context, Intent intent) {
        // It can run with no screen open.
        mshDevice.setAppContext(context.getApplicationContext());
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) return;
        if (!PhoneNumberUtils.compare(context, messages[0].getOriginatingAddress(), mshDevice.getActiveDeviceNumber()))
            return;
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) body.append(message.getMessageBody());
        String text = body.toString();
        // Timestamp text, e.g. "2024-05-01 12:30:05.123": the screens cut it at the '.'.
        String time = new Timestamp(System.currentTimeMillis()).toString();

        if (text.startsWith(CHARGE_PREFIX)) {
            mshDevice.putValue("ChargeTXT", text.substring(CHARGE_PREFIX.length()));
            mshDevice.putValue("ChargeDate", time);
            return;
        }
        for (String line : text.split("\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String key = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (key.equals("Signal")) {
                mshDevice.putValue(key, Float.valueOf(value));
                mshDevice.putValue("SignalDate", time);
            } else {
                mshDevice.putValue(key, value);
                boolean number = key.startsWith("SA") || key.startsWith("GA") || key.startsWith("LA");
                mshDevice.putValue(number ? "PhoneDate" : "LastUpdate", time);
            }
        }
    }
}
