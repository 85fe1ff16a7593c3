/*
 * Lets the user pick one of seven stored labels, type a new text for it and send it by SMS to the
 * active device, keeping the sent text locally once the send goes through. Each spinner selection
 * runs Set(int), which picks the key, default name and length limit. It also shows the stored
 * text, limits and trims the input field, and resets the remaining-character counter that the
 * TextWatcher keeps current. onbtnSendClick builds the message and keeps the key and text in
 * static fields. Send asks for confirmation and CheckTime enforces the gap between sends; Save and
 * Set(String) store and show the new text only after a send call that does not throw.
 */
package com.rentazo.a600;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.regex.Matcher;

public class EnSmsTextActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_en_sms_text);
        init();
    }
    /**
     * Current limit for the text field, set by Set(int); it is 0 until the first call, and the
     * counter reads it on every text change.
     */
    int maxLength;
    private void init()
    {
        try {
            Spinner Adspinner = (Spinner) findViewById(R.id.spnEnsmsText);
            final ArrayAdapter<CharSequence> Adapter = ArrayAdapter.createFromResource(this,
                    R.array.EnSmsTXT,
                    android.R.layout.simple_spinner_item);
            Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Adspinner.setAdapter(Adapter);

            Adspinner.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                            Spinner spn = (Spinner) findViewById(R.id.spnEnsmsText);
                            int selectedPosition = spn.getSelectedItemPosition();
                            // Each selection reconfigures the limit, the current-value view and
                            // the counter for the chosen entry.
                            Set(selectedPosition);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {

                        }
                    });

        } catch (Exception x) {
            // A failure while setting up the spinner is shown as a toast, and the text watcher
            // below is still added.
            Toast.makeText(getApplicationContext(), x.getMessage(), Toast.LENGTH_LONG).show();
        }


        EditText t=(EditText)findViewById (R.id.txtText);
        t.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditText t = (EditText) findViewById((R.id.txtText));
                String value = t.getText().toString();
                TextView tv=(TextView)findViewById(R.id.txtCount);
                // Shows remaining over maximum, e.g. 4 characters with a limit of 10 give "6/10".
                tv.setText((maxLength-value.length())+"/"+maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }
    void Set(int Case)
    {
        String key="";
        String defaultName="";
        // Every zone entry keeps the limit of 10, and only position 0 raises it to 40; an unknown
        // position keeps 10 and leaves key and defaultName empty.
        maxLength=10;
        switch (Case) {
            case 0:
                key="MA";
                defaultName="ALARM";
                maxLength=40;
                break;
            case 1:
                key="Z1";
                defaultName="Zone1";
                break;
            case 2:
                key="Z2";
                defaultName="Zone2";
                break;
            case 3:
                key="Z3";
                defaultName="Zone3";
                break;
            case 4:
                key="Z4";
                defaultName="Zone4";
                break;
            case 5:
                key="Z5";
                defaultName="Zone5";
                break;
            case 6:
                key="Z6";
                defaultName="PEDAL";
                break;

        }
        // The key is the same two-character name that onbtnSendClick saves under, so this shows
        // the text last sent for the entry, or its default name.
        String s=mshDevice.getValue(key, defaultName);

        InputFilter[] FilterArray = new InputFilter[1];
        // setFilters replaces the whole array, so any earlier limit is dropped and only this one
        // applies.
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        ((EditText)(findViewById(R.id.txtText))).setFilters(FilterArray);

        TextView tv=(TextView)findViewById(R.id.txtCurrent);
        tv.setText(s);

        EditText txt=(EditText)findViewById(R.id.txtText);
        String str=txt.getText().toString();
        // Text typed under a longer limit is cut on switching, e.g. 25 characters typed for
        // position 0 become their first 10 on moving to position 1.
        if(str.length()>maxLength)
        {
            str=str.substring(0,maxLength);
        }
        txt.setText(str);
        tv=(TextView)findViewById(R.id.txtCount);
        tv.setText((maxLength-str.length())+"/"+maxLength);

    }
    public void onbtnSendClick(View view )
    {
        String s="";
        Spinner spn = (Spinner)findViewById(R.id.spnEnsmsText);
        int selectedPosition = spn.getSelectedItemPosition();
        switch (selectedPosition) {
            case 0:
                s="*MA";
                break;
            case 1:
                s="*Z1";

                break;
            case 2:
                s="*Z2";
                break;
            case 3:
                s="*Z3";
                break;
            case 4:
                s="*Z4";
                break;
            case 5:
                s="*Z5";
                break;
            case 6:
                s="*Z6";
                break;
        }
        // Dropping the leading "*" makes the key match the one Set(int) reads, e.g. "*Z3" gives
        // "Z3".
        name=s.substring(1);
        EditText t=(EditText)(findViewById(R.id.txtText));
        value=t.getText().toString();

        // E.g. entry 1 with the text Door gives "*Z1passDoor", and Send puts the password where
        // "pass" is.
        s+="pass"+value;

        Send(s,"آیا پیامک ها ارسال شود؟");
    }
    /**
     * Hold the key and text from the last onbtnSendClick until a confirmed send stores them; being
     * static, a newer press replaces them.
     */
    static String name;
    static String value;
    void Save(String key,String value)
    {
        mshDevice.putValue(key, value);
    }
    /**
     * Reads with an empty default rather than the default names that Set(int) uses; it runs only
     * after a send has stored a value.
     */
    void Set(String key)
    {
        String s=mshDevice.getValue(key, "");
        TextView tv=(TextView)findViewById(R.id.txtCurrent);
        tv.setText(s);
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
        // Only the first "pass" is replaced, so the placeholder gets the password and any "pass"
        // in the typed text is kept. The password is quoted, so a "$" or "\" in it is copied.
        smsMessage = s.replaceFirst("pass", Matcher.quoteReplacement(password));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage(txt);
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The gap is checked only after confirmation, and the stamps are written
                    // before sendTextMessage runs.
                    boolean ok=CheckTime();
                    if (ok)
                    {
                    SmsManager smsManager = SmsManager.getDefault();
                    smsManager.sendTextMessage(phoneNumber, null, smsMessage, null, null);
                    Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();
                    // Save and Set run only after sendTextMessage returns; if it throws, the catch
                    // shows an error and the new text is not stored.
                    Save(name, value);
                    Set(name);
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
        // it passes. With nothing stored, the default is the current time and the one-second lead
        // lets the first send through.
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
