/*
 * Sends the status request "*CTpass" and shows the stored LastUpdate time, which a reply handled
 * by SmsReceiver moves forward. Send and CheckTime work as in the other sending screens: a confirm
 * dialog, password substitution, and the 25 s gate kept in SMSdate. onCreate draws once and then
 * starts a Timer. Every 10 s its task posts Set to the main-thread Handler, and onDestroy cancels
 * it.
 */
package com.rentazo.a600;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

/**
 * Tests the link: sends the status request, whose answer (stored by SmsReceiver) moves the last
 * update time shown here. Redraws every 10 s, as SignalActivity does.
 */
public class TestActivity extends ActionBarActivity {
    /**
     * These static fields are overwritten by each Send and read later by the yes listener of its
     * dialog.
     */
    static String phoneNumber, password, smsMessage;
    Timer timer;
    TimerTask timerTask;
    /**
     * The Handler is built with the activity on the main thread; Timer tasks run on their own
     * thread, which must not touch views, so they post Set through it.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Set runs first so the time shows at once; the timer's first run comes 10 s later.
        Set();
        TimerStart();
    }

    @Override
    protected void onDestroy() {
        // Without this cancel the timer thread would keep posting Set for a destroyed screen;
        // timer is always assigned in onCreate, so it is not null here.
        timer.cancel();
        super.onDestroy();
    }

    public void onbtnTestClick(View view) {
        // Send only shows the dialog and returns, so the waiting text appears whatever the answer,
        // until the next timer run redraws the stored time.
        Send("*CTpass");
        ((TextView) findViewById(R.id.txtDate)).setText("لطفا منتظر بمانید...");
    }

    /**
     * With no LastUpdate stored, the empty default makes the time part empty.
     */
    void Set() {
        ((TextView) findViewById(R.id.txtDate)).setText("آخرین بروز رسانی : " + getTimeString(mshDevice.getValue("LastUpdate", "")));
    }

    /**
     * The text before the first '.', e.g. "12:30:45.123" gives "12:30:45".
     */
    String getTimeString(String time) {
        // The argument is a regex, so "\\." splits on a literal dot; "" gives one empty element,
        // while "..." gives an empty array and the input is returned as it was.
        String[] s = time.split("\\.");
        return s.length > 0 ? s[0] : time;
    }

    public void Send(String message) {
        Send(message, "آیا پیامک ارسال شود؟");
    }

    public void Send(String message, String alertMessage) {
        phoneNumber = mshDevice.getActiveDeviceNumber();
        password = mshDevice.getActiveDevicePassword();
        // Example: "*CTpass" with password "1234" gives "*CT1234", as the main-screen status test
        // expects.
        smsMessage = message.replaceFirst("pass", Matcher.quoteReplacement(password));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage(alertMessage);
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // When CheckTime refuses, its own error dialog is shown and nothing is sent.
                    if (CheckTime()) {
                        SmsManager smsManager = SmsManager.getDefault();
                        smsManager.sendTextMessage(phoneNumber, null, smsMessage, null, null);
                        Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // Any exception, from the gate or from the send, ends in this toast.
                    Toast.makeText(getApplicationContext(), "پیامک قابل ارسال نیست", Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * The 25 s gate that every sending screen shares through "SMSdate".
     */
    boolean CheckTime() {
        // The arithmetic is done in long because the int constant is widened. The gate opens once
        // now + 1 s passes the stored SMSdate, about 24 s after a send; with nothing stored, the
        // current time is the default and a first send passes.
        java.sql.Date d1 = new java.sql.Date(System.currentTimeMillis() + 1000);
        java.sql.Date d2 = new java.sql.Date(mshDevice.getValue("SMSdate", System.currentTimeMillis()));
        boolean result = d1.after(d2);
        if (result) {
            // Each opened gate moves SMSdate 25 s ahead, and every screen sharing that key then
            // waits for it.
            mshDevice.putValue("SMSdate", System.currentTimeMillis() + 25000);
            mshDevice.putValue("ChargeSMSdate", System.currentTimeMillis() + 50000);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("خطا");
            alertDialog.setMessage("فاصله زمانی بین دو پیام باید حداقل 25 ثانیه باشد");
            alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        }
        return result;
    }

    private void TimerStart() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        Set();
                    }
                });
            }
        };
        // This sets a 10 s first delay and then a 10 s period; run executes on the Timer's thread,
        // hence the handler.post.
        timer.schedule(timerTask, 10000, 10000);
    }
}
