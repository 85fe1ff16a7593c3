/*
 * Lets the user pick an entry from the AlarmTime spinner and sends the matching code by SMS to the
 * active device. onCreate fills the spinner and restores the position last stored under "Alarm".
 * The OK button stores the new position and builds the message. Send then shows a confirmation
 * dialog, and its yes button runs CheckTime before SmsManager sends the text. The number, password
 * and final text pass from Send to that button through static fields, and CheckTime keeps a shared
 * "SMSdate" stamp that spaces out sends.
 */
package com.rentazo.a600;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Date;
import java.util.regex.Matcher;

public class AlarmTimeActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_time);
        init();
    }

    void init()
    {
        Spinner spinner=(Spinner)findViewById(R.id.spnNum);
        final ArrayAdapter<CharSequence> Adapter =ArrayAdapter.createFromResource(this,
                R.array.AlarmTime,
                android.R.layout.simple_spinner_item);
        Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(Adapter);
        // Restores the position saved by onbtnOKClick; 2 is passed as the default when reading.
        spinner.setSelection(mshDevice.getValue("Alarm", 2));
    }

    public void onbtnOKClick(View view)
    {
        Spinner spinner=(Spinner)findViewById(R.id.spnNum);
        int num=spinner.getSelectedItemPosition();
        // The position is stored before the dialog appears, so it is kept even if the user answers
        // no or the send fails.
        mshDevice.putValue("Alarm", num);
        // Positions 0 to 8 give a digit followed by 0, e.g. position 0 gives "*TSpass10" and 8
        // gives "*TSpass90"; positions 9 to 14 end in the letters A to F, and any higher position
        // sends nothing.
        if(num<9)
            Send("*TSpass"+(num+1)+"0");
        else if(num==9) Send("*TSpassA");
        else
        if(num==10)Send("*TSpassB");
        else
        if(num==11)Send("*TSpassC");
        else
        if(num==12)Send("*TSpassD");
        else
        if(num==13)Send("*TSpassE");
        else
        if(num==14)Send("*TSpassF");
    }

    /**
     * Static, so shared by all instances: Send writes all three and the yes button reads them
     * later, and a newer Send replaces what an open dialog will send.
     */
    static String phoneNumber;
    static String password;
    static String smsMessage;

    public void Send(String s) {
       Send(s,"آیا پیامک ارسال شود؟");
    }
    public void Send(String s,String txt)
    {

        phoneNumber = mshDevice.getActiveDeviceNumber();
        password = mshDevice.getActiveDevicePassword();
        // Only the first "pass" is replaced. The password is quoted, so a "$" or "\" in it is
        // copied as it is.
        smsMessage = s.replaceFirst("pass", Matcher.quoteReplacement(password));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage(txt);
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The gap is checked only after the user confirms, and the stamps are written
                    // before sendTextMessage, so a send that throws still starts the waiting
                    // period.
                    boolean ok=CheckTime();
                    if (ok)
                {
                    SmsManager smsManager = SmsManager.getDefault();
                    smsManager.sendTextMessage(phoneNumber, null, smsMessage, null, null);
                    Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();
                }
                } catch (Exception e) {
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
    // Allows a send only when at least 25 seconds have passed since the last one
    boolean CheckTime()
    {
        // A send at time T stores T+25000; a press at T+24500 gives T+25500, which is after it, so
        // the send is allowed. With nothing stored, the default is the current time and the
        // one-second lead lets the send through.
        Date date=new Date(System.currentTimeMillis()+1000);
        long dt=mshDevice.getValue("SMSdate", System.currentTimeMillis());
        Date last=new Date(dt);
        boolean ok=date.after(last);
        if(ok)
        {
            mshDevice.putValue("SMSdate",System.currentTimeMillis()+25000);
            mshDevice.putValue("ChargeSMSdate",System.currentTimeMillis()+50000);
        }
        else
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("خطا");
            alertDialog.setMessage("فاصله زمانی بین دو پیام باید حداقل 25 ثانیه باشد");
            alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();}
        return ok;}
}
