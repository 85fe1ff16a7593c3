/*
 * Shows the last stored signal value as one of six bar images, with its update time, and lets the
 * user ask the active device for a fresh reading by SMS. Set reads the Signal and SignalDate
 * values through mshDevice. A Timer started in onCreate reruns Set every ten seconds on the main
 * thread through handler, so values stored while the screen is open appear without reopening it.
 * onDestroy cancels the timer. Send and CheckTime work as on the settings screen, using the same
 * SMSdate throttle key.
 */
package com.rentazo.a600;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

public class SignalActivity extends ActionBarActivity {
    static String phoneNumber, password, smsMessage;
    Timer timer;
    TimerTask timerTask;
    /**
     * Created with the activity on the main thread, so its posts run there, where the views may be
     * touched.
     */
    final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal);

        init();

    }

    @Override
    protected void onDestroy() {
        // Stops further ticks so Set is not started again after the activity is destroyed. A post
        // already queued may still run.
        timer.cancel();
        super.onDestroy();
    }

    void init()
    {

        Set();
        TimerStart();

    }


    public void onbtnSignalUpdateClick(View view) {
        // The waiting text is set as soon as the dialog opens, whether or not the user confirms.
        // The next timer tick's Set overwrites it with the stored date.
        Send("*ANpass");
        ((TextView) findViewById(R.id.txtDate)).setText("لطفا منتظر بمانید...");
    }

    void Set()
    {

        // With no stored Signal, the default 0.0 falls through to s0.
        Float Number = mshDevice.getValue("Signal" , 0.0f);
        String date = mshDevice.getValue("SignalDate" ,"");

        ImageView img = (ImageView) findViewById(R.id.imgSignal);

        // Thresholds are strict: 16 shows s4, exactly 15 shows s3, and 5 or below shows s0.
        if (Number > 18) {
            img.setImageResource(R.drawable.s5);
        } else if (Number > 15) {
            img.setImageResource(R.drawable.s4);
        } else if (Number > 13) {
            img.setImageResource(R.drawable.s3);
        } else if (Number > 10) {
            img.setImageResource(R.drawable.s2);
        } else if (Number > 5) {
            img.setImageResource(R.drawable.s1);
        } else {
            img.setImageResource(R.drawable.s0);
        }
        ((TextView) findViewById(R.id.txtDate)).setText("آخرین بروز رسانی : " + getTimeString(date));
    }



    String getTimeString(String time)
    {
        // split takes a regex, hence the escaped dot, so 12:30:45.123 becomes 12:30:45. An empty
        // string yields one empty part and returns empty. A string of only dots yields no parts
        // and is returned whole.
        String [] s = time.split("\\.");
        if (s.length > 0)
            return s[0];
        else
            return  time;
    }

    public void Send(String message) {
        Send(message, "آیا پیامک ارسال شود؟");
    }

    public void Send(String message, String alertMessage) {
        phoneNumber = mshDevice.getActiveDeviceNumber();
        password = mshDevice.getActiveDevicePassword();
        // Number, password and text are captured in static fields when the dialog opens, not when
        // it is confirmed. With password 1234, *ANpass becomes *AN1234, and quoteReplacement keeps
        // $ and \ in the password literal.
        smsMessage = message.replaceFirst("pass", Matcher.quoteReplacement(password));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage(alertMessage);

        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (CheckTime()) {
                        SmsManager smsManager = SmsManager.getDefault();
                        smsManager.sendTextMessage(phoneNumber, null, smsMessage, null, null);
                        Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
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
     * Uses the same 25 s stamp and the same SMSdate key as the settings screen, so a send from
     * either screen holds back the other for just over 24 s.
     */
    boolean CheckTime() {
        boolean result;
        java.sql.Date d1 = new java.sql.Date(System.currentTimeMillis() + 1000);
        java.sql.Date d2 = new java.sql.Date(mshDevice.getValue("SMSdate", System.currentTimeMillis()));
        result = d1.after(d2);

        if (result) {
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
        try {


            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            Set();
                        }});
                }
            };
            // First run after 10 s, then every 10 s on the Timer's own thread, which is why run
            // only posts Set to handler.
            timer.schedule(timerTask, 10000, 10000);

        } catch (Exception ex) {

            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
}
