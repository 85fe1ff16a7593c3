/*
 * Shows the last stored status text and lets the user work with one of two panels, each with a
 * code field and buttons that build SMS command strings for the active device. onCreate calls Set,
 * which prints the stored "ChargeDate" and "ChargeTXT" values and reopens the panel whose number,
 * 1 or 2, is kept under "Charge". Each panel button checks the code field, builds a command
 * containing the placeholder "pass" and hands it to Send. Send asks for confirmation and then, if
 * CheckTime allows it, sends the text with SmsManager. Send and its dialog share state through
 * static fields, and CheckTime shares the "SMSdate" stamp with the other activities.
 */
package com.rentazo.a600;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.regex.Matcher;

public class ChargeActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        Set();
    }
    /**
     * Because of setCancelable(false), the dialog ignores the back key and outside touches and
     * closes only through its button.
     */
    public void ShowAlter(String msg){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("");
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();}
    public void Set()
    {
        try {
            String s=mshDevice.getValue("ChargeTXT", "");
            String date="آخرین بروزرسانی: "+ mshDevice.getValue("ChargeDate","");
            TextView tvCharge=(TextView)findViewById(R.id.txtCharge);
            tvCharge.setText(date+"\n"+s);
            // 1 and 2 reopen the matching panel; any other value, including the default 0, leaves
            // the layout as loaded. The click handlers accept a null view because they never use
            // it, and their Save call writes the same value back.
            int x=mshDevice.getValue("Charge",0);
            if(x==1)onimgbtnIrancellClick(null);
            else
            if(x==2)onimgbtnMciClick(null);

        } catch (Exception x) {
            // A failure while reading or showing the stored values is reported as a toast instead
            // of stopping the activity.
            Toast.makeText(getApplicationContext(),x.getMessage() , Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shows the first panel, hides the second and swaps both button images to mark the first as
     * chosen, then stores 1 so Set reopens it next time.
     */
    public void onimgbtnIrancellClick(View view)
    {
        LinearLayout ll=(LinearLayout)findViewById(R.id.llIrancell);
        ll.setVisibility(View.VISIBLE);
        ll=(LinearLayout)findViewById(R.id.llMci);
        ll.setVisibility(View.GONE);

        ImageView img=(ImageView)findViewById(R.id.imgbtnIrancell);
        img.setImageResource(R.drawable.mtn2);

        img=(ImageView)findViewById(R.id.imgbtnMci);
        img.setImageResource(R.drawable.mci1);
        Save(1);
    }
    /**
     * Mirror of the handler above for the second panel; it stores 2.
     */
    public void onimgbtnMciClick(View view)
    {
        LinearLayout ll=(LinearLayout)findViewById(R.id.llIrancell);
        ll.setVisibility(View.GONE);
        ll=(LinearLayout)findViewById(R.id.llMci);
        ll.setVisibility(View.VISIBLE);

        ImageView img=(ImageView)findViewById(R.id.imgbtnIrancell);
        img.setImageResource(R.drawable.mtn1);

        img=(ImageView)findViewById(R.id.imgbtnMci);
        img.setImageResource(R.drawable.mci2);
        Save(2);

    }
    public void onbtnIrancellClick(View view)
    {
        EditText t=(EditText)(findViewById(R.id.txtIrancell));
        String txt=t.getText().toString();
        // This command takes no code, so a non-empty field is refused with a dialog and nothing is
        // sent.
        if(txt.length()>0)ShowAlter("کد شارژ باید خالی باشد");
        else
        {
            // After Send replaces "pass", a password of 1234 turns this into "*CH123407*141*1#".
            String cmd="*CHpass07*141*1#";
            Send(cmd);
            TextView tv=(TextView)findViewById(R.id.txtCharge);
            // Send only shows the dialog and returns, so this waiting text appears at once,
            // whatever the user answers.
            tv.setText("لطفا منتظر بمانید ...");
        }
    }
    public void onbtnMciClick(View view)
    {
        EditText t=(EditText)(findViewById(R.id.txtMci));
        String txt=t.getText().toString();
        if(txt.length()>0)ShowAlter("کد شارژ باید خالی باشد");
        else
        {
            String cmd="*CHpass08*140*11#";
            Send(cmd);
            TextView tv=(TextView)findViewById(R.id.txtCharge);
            tv.setText("لطفا منتظر بمانید ...");
        }

    }
    public void onbtnChargeIrancellClick(View view)
    {
        EditText t=(EditText)(findViewById(R.id.txtIrancell));
        String txt=t.getText().toString();
        // Codes shorter than 10 characters are refused; any longer text is placed between the
        // prefix and the closing "#", and its characters are not checked.
        if(txt.length()<10)ShowAlter("کد شارژ را به صورت صحیح وارد کنید");
        else
        {
            String cmd="*CHpass22*141*"+txt+"#";
            Send(cmd);
        }
    }
    public void onbtnChargeMciClick(View view)
    {
        EditText t=(EditText)(findViewById(R.id.txtMci));
        String txt=t.getText().toString();
        if(txt.length()<10)ShowAlter("کد شارژ را به صورت صحیح وارد کنید");
        else
        {
        String cmd;
        // A code of exactly 13 characters uses the 20 prefix, and any other length of 10 or more
        // uses 22; e.g. a 16-character code gives "*CHpass22*140*#", the code, then "#".
        if(txt.length()==13)
            cmd = "*CHpass20*140*#"+txt+"#";
        else cmd = "*CHpass22*140*#"+txt+"#";
        Send(cmd);
        }

    }
    public void onbtnReportIrancell(View view)
    {
        EditText t=(EditText)(findViewById(R.id.txtIrancell));
        String txt=t.getText().toString();
        // The report buttons keep the same empty-field rule as the query buttons, but their
        // commands start with CS instead of CH.
        if(txt.length() >0)ShowAlter("کد شارژ باید خالی باشد");
        else
        {
            String cmd="*CSpass07*141*1#";
            Send(cmd);
        }

    }
    public void onbtnReportMCI(View view)
    {

        EditText t=(EditText)(findViewById(R.id.txtMci));
        String txt=t.getText().toString();
        if(txt.length()>0)ShowAlter("کد شارژ باید خالی باشد");
        else
        {
            String cmd="*CSpass08*140*11#";
            Send(cmd);
        }
    }
    void Save(int x)
    {
        mshDevice.putValue("Charge", x);
    }
    /**
     * Static and shared by all instances; Send writes them and the yes button reads them after the
     * user answers.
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
                    // The gap is checked only after confirmation, and the stamps are written
                    // before sendTextMessage runs, so a send that throws still starts the wait.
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
            // This activity stamps ChargeSMSdate at now plus 30 seconds, where the other two
            // activities use 50 seconds.
            mshDevice.putValue("ChargeSMSdate",System.currentTimeMillis()+30000);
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
