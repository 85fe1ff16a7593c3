/*
 * Lets the user set, by SMS, up to ten numbers in each of three lists on the active device, and
 * shows the stored numbers in three tables. Three image buttons each pick a list: they load that
 * list's spinner entries, show its table, highlight themselves and record their id in selectedTab.
 * The tabs and horizontal swipes switch lists by clicking those same buttons. onbtnSendClick
 * builds a command from the list code, spinner position and typed number and hands it to Send,
 * which asks for confirmation and sends only if CheckTime allows; the number is also stored under
 * a key that setNumbers reads back. A Timer redraws the tables every ten seconds on the main
 * thread until onDestroy cancels it.
 */
package com.rentazo.a600;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

public class PhonesActivity extends ActionBarActivity  {

    TabHost tabHost;

    TimerTask timerTask;
    Timer timer;
    /**
     * Built when the activity object is constructed, so it posts to the main thread's looper;
     * TimerStart uses it to move each Timer tick off the Timer's own thread.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phones);
        init();
    }

    @Override
    protected void onDestroy() {
        // Stops the ten-second refresh so setNumbers is no longer posted once the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * The three listeners are attached before performClick, because a click with no listener would
     * change nothing. setNumbers fills the tables before the SMS list is selected. An exception in
     * this part only shows a toast, and TimerStart and initTab still run because they come after
     * the catch.
     */
    private void init() {
        try {
            ImageView btn = (ImageView) findViewById(R.id.btnSMS);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSpinner(R.array.smsNum);
                    setTables(R.id.tblSMS);
                    selectedTab = R.id.btnSMS;

                    ((ImageView) findViewById(R.id.btnSMS)).setImageResource(R.drawable.sms2);
                    ((ImageView) findViewById(R.id.btnGSM)).setImageResource(R.drawable.gsm1);
                    ((ImageView) findViewById(R.id.btnPhone)).setImageResource(R.drawable.phone1);

                }
            });

            btn = (ImageView) findViewById(R.id.btnGSM);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSpinner(R.array.gsmNum);
                    setTables(R.id.tblGSM);
                    selectedTab = R.id.btnGSM;

                    ((ImageView) findViewById(R.id.btnSMS)).setImageResource(R.drawable.sms1);
                    ((ImageView) findViewById(R.id.btnGSM)).setImageResource(R.drawable.gsm2);
                    ((ImageView) findViewById(R.id.btnPhone)).setImageResource(R.drawable.phone1);

                }
            });
            btn = (ImageView) findViewById(R.id.btnPhone);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSpinner(R.array.phoneNum);
                    setTables(R.id.tblPhone);
                    selectedTab = R.id.btnPhone;

                    ((ImageView) findViewById(R.id.btnSMS)).setImageResource(R.drawable.sms1);
                    ((ImageView) findViewById(R.id.btnGSM)).setImageResource(R.drawable.gsm1);
                    ((ImageView) findViewById(R.id.btnPhone)).setImageResource(R.drawable.phone2);

                }
            });
            // btn still holds the Phone button from the last listener, so the SMS button is looked
            // up again for the initial click.
            btn = (ImageView) findViewById(R.id.btnSMS);
            setNumbers();
            btn.performClick();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        TimerStart();
        initTab();
    }
    /**
     * Each tab clicks its button (sms, gsm, phone), which sets the code onbtnSendClick sends.
     */
    void initTab() {
        TabHost tabs = (TabHost) findViewById(R.id.tabhost);
        try {
            tabs = (TabHost) findViewById(R.id.tabhost);
        } catch (Exception ex) {
            return;
        }
        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        tabs.setup();

        // Tabs are indexed in the order added: sms 0, gsm 1, phone 2, which is the order
        // switchTabs steps through. Their pages are page3, page2 and page1 in that order.
        TabHost.TabSpec spec = tabs.newTabSpec("sms");
        spec.setIndicator("", getResources().getDrawable(R.drawable.sms_tab));
        spec.setContent(R.id.page3);
        tabs.addTab(spec);

        spec = tabs.newTabSpec("gsm");
        spec.setIndicator("", getResources().getDrawable(R.drawable.gsm_tab));
        spec.setContent(R.id.page2);
        tabs.addTab(spec);

        spec = tabs.newTabSpec("phone");
        spec.setIndicator("", getResources().getDrawable(R.drawable.phone_tab));
        spec.setContent(R.id.page1);
        tabs.addTab(spec);

        this.tabHost = tabs;

        // Attached only after all tabs are added, so adding them clicks no button; init has
        // already chosen the SMS list.
        this.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                ImageView btn= (ImageView) findViewById(R.id.btnSMS);

                if (tabId.equals("sms"))
                    btn= (ImageView) findViewById(R.id.btnSMS);
                if (tabId.equals("gsm"))
                    btn= (ImageView) findViewById(R.id.btnGSM);
                if (tabId.equals("phone"))
                    btn= (ImageView) findViewById(R.id.btnPhone);

                btn.callOnClick();

            }
        });
    }
    /**
     * Receives only touches that no child view consumed. A swipe compares x at finger down with x
     * at finger up: moving right calls switchTabs(false) for the next tab, moving left calls
     * switchTabs(true) for the previous one, and equal x does nothing.
     */
    public boolean onTouchEvent(MotionEvent touchevent) {
        switch (touchevent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = touchevent.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float currentX = touchevent.getX();

                if (lastX < currentX) {
                    switchTabs( false);
                }

                if (lastX > currentX) {
                    switchTabs( true);
                }

                break;
            }
        }

        return false;
    }

    float lastX;

    /**
     * true steps back and false steps forward, both wrapping: with three tabs, true from tab 0
     * goes to tab 2 and false from tab 2 goes to tab 0. setCurrentTab fires the tab listener,
     * which clicks the matching button.
     */
    public void switchTabs(boolean direction) {

        if (direction) {
            if(tabHost.getCurrentTab()==0){
                tabHost.setCurrentTab(tabHost.getTabWidget().getTabCount()-1);
            }else
                tabHost.setCurrentTab(tabHost.getCurrentTab() - 1);

        }
        else{

            if(tabHost.getCurrentTab()!=(tabHost.getTabWidget().getTabCount()-1)){
                tabHost.setCurrentTab(tabHost.getCurrentTab() +1);
            }
            else
                tabHost.setCurrentTab(0);




        }

    }
    /**
     * Holds the view id of the last clicked list button. Being static, it is shared by every
     * instance of this activity.
     */
    static int selectedTab;

    /**
     * Send only shows a dialog and returns, so the number is stored and the tables redrawn whether
     * or not the user confirms. Example: on the GSM list, spinner position 3 with 555 typed gives
     * *GApass3555 and key GA3; with password 77, the message sent is *GA773555.
     */
    public void onbtnSendClick(View v) {
        String code = "";
        // The list the buttons chose last; the tabs and swipes choose through the buttons too.
        switch (selectedTab) {
            case R.id.btnSMS:
                code = "SA";
                break;
            case R.id.btnGSM:
                code = "GA";
                break;
            case R.id.btnPhone:
                code = "LA";
                break;

        }
        Spinner spinner = (Spinner) findViewById(R.id.spnNum);
        // This position is zero-based, and setNumbers shows only positions 0 to 9.
        int mem = spinner.getSelectedItemPosition();
        EditText txt = (EditText) findViewById(R.id.txtNumber);
        String num = txt.getText().toString();
        String msg = "*" + code + "pass" + mem + num;
        Send(msg);
        mshDevice.putValue(code + mem + "", num);
        setNumbers();
    }

    /**
     * This text stays until the next timer tick, when setNumbers rewrites the date line from
     * PhoneDate.
     */
    public void onbtnNumsStatusClick(View v) {
        Send("*CApass");
        TextView txt = (TextView) findViewById(R.id.txtDate);
        txt.setText("لطفا منتظر بمانید...");
    }

    /**
     * Hides all three tables and then shows the one with the given id, so exactly one stays
     * visible when id is one of them.
     */
    public void setTables(int id) {
        TableLayout tbl = (TableLayout) findViewById(R.id.tblSMS);
        tbl.setVisibility(View.GONE);
        TableLayout tbl1 = (TableLayout) findViewById(R.id.tblGSM);
        tbl1.setVisibility(View.GONE);
        TableLayout tbl2 = (TableLayout) findViewById(R.id.tblPhone);
        tbl2.setVisibility(View.GONE);

        tbl = (TableLayout) findViewById(id);
        tbl.setVisibility(View.VISIBLE);
    }


    public void setSpinner(int id) {

        Spinner spinner = (Spinner) findViewById(R.id.spnNum);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, id, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);


    }

    /**
     * Keeps the part before the first dot, so 12:30:05.123 becomes 12:30:05, and text with no dot
     * comes back whole. split drops trailing empty pieces, so a string made only of dots gives an
     * empty array and is returned unchanged.
     */
    String getTimeString(String time) {
        String[] s = time.split("\\.");
        return s.length > 0 ? s[0] : time;
    }

    /**
     * Rebuilds the three tables from the values under SA0 to SA9, GA0 to GA9 and LA0 to LA9,
     * showing a blank for a missing key. Each table is cleared first so that the repeated timer
     * calls do not stack rows. The order of ss must match the codes in onbtnSendClick.
     */
    public void setNumbers() {
        String date = mshDevice.getValue("PhoneDate", "");

        TextView txt = (TextView) findViewById(R.id.txtDate);
        txt.setText("آخرین بروز رسانی : " + getTimeString(date));

        String[] ss = new String[]{"SA", "GA", "LA"};

        // One params object, with margins in pixels, is shared by all thirty rows.
        TableLayout.LayoutParams tableRowParams =
                new TableLayout.LayoutParams
                        (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        int leftMargin = 20;
        int topMargin = 20;
        int rightMargin = 20;
        int bottomMargin = 20;

        tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        TableLayout tbl = (TableLayout) findViewById(R.id.tblSMS);
        tbl.removeAllViewsInLayout();

        for (int j = 0; j < 10; j++) {
            String num = mshDevice.getValue(ss[0] + j + "", "");
            TableRow row = new TableRow(getApplicationContext());

            TextView txt1 = new TextView(getApplicationContext());
            txt1.setText(num);
            txt1.setTextAppearance(getApplicationContext(), R.style.myText);
            row.addView(txt1);
            TextView txt2 = new TextView(getApplicationContext());
            txt2.setText("شماره " + j + ": ");
            txt2.setTextAppearance(getApplicationContext(), R.style.myText);
            row.addView(txt2);
            row.setLayoutParams(tableRowParams);
            tbl.addView(row);
            row.setGravity(Gravity.RIGHT);
        }

        TableLayout tbl1 = (TableLayout) findViewById(R.id.tblGSM);
        tbl1.removeAllViewsInLayout();

        for (int j = 0; j < 10; j++) {
            String num = mshDevice.getValue(ss[1] + j + "", "");
            TableRow row = new TableRow(getApplicationContext());

            TextView txt1 = new TextView(getApplicationContext());
            txt1.setText(num);
            txt1.setTextAppearance(getApplicationContext(), R.style.myText);
            row.addView(txt1);
            TextView txt2 = new TextView(getApplicationContext());
            txt2.setText("شماره " + j + ": ");
            txt2.setTextAppearance(getApplicationContext(), R.style.myText);
            row.addView(txt2);
            row.setLayoutParams(tableRowParams);
            tbl1.addView(row);
            row.setGravity(Gravity.RIGHT);
        }
        TableLayout tbl2 = (TableLayout) findViewById(R.id.tblPhone);

        tbl2.removeAllViewsInLayout();
        for (int j = 0; j < 10; j++) {
            String num = mshDevice.getValue(ss[2] + j + "", "");
            TableRow row = new TableRow(getApplicationContext());

            TextView txt1 = new TextView(getApplicationContext());
            txt1.setText(num);
            txt1.setTextAppearance(getApplicationContext(), R.style.myText);
            row.addView(txt1);
            TextView txt2 = new TextView(getApplicationContext());
            txt2.setText("شماره " + j + ": ");
            txt2.setTextAppearance(getApplicationContext(), R.style.myText);
            row.addView(txt2);
            row.setLayoutParams(tableRowParams);
            tbl2.addView(row);
            row.setGravity(Gravity.RIGHT);
        }

    }

    /**
     * Send writes these fields, but the Yes listener reads them only when clicked, so an open
     * dialog sends the values of the most recent Send call.
     */
    static String phoneNumber;
    static String password;
    static String smsMessage;

    public void Send(String message) {
        Send(message, "آیا پیامک ارسال شود؟");
    }

    public void Send(String message, String alertMessage) {
        // replaceFirst substitutes only the first "pass". The password is quoted, so '$' and '\'
        // in it are copied as they are.
        phoneNumber = mshDevice.getActiveDeviceNumber();
        password = mshDevice.getActiveDevicePassword();
        // "pass" in the command is a placeholder for the device password
        smsMessage = message.replaceFirst("pass", Matcher.quoteReplacement(password));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("تاییدیه");

        alertDialog.setMessage(alertMessage);

        alertDialog.setPositiveButton("بله",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (CheckTime()) {


                                SmsManager smsManager = SmsManager.getDefault();
                                // No sent or delivery intents are passed, so the toast only means
                                // this call returned.
                                smsManager.sendTextMessage(phoneNumber, null, smsMessage, null, null);

                                Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();

                            }

                        }
                        catch (Exception e)
                        {
                            Toast.makeText(getApplicationContext(), "پیامک قابل ارسال نیست", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        alertDialog.setNegativeButton("خیر",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });

        alertDialog.show();
    }

    /**
     * A send is allowed when now plus one second is strictly after SMSdate, which defaults to now,
     * so the first send passes. Example: after a send at t, SMSdate is t+25000; a check at t+10000
     * compares t+11000 and is refused, while one at t+24500 compares t+25500 and passes.
     */
    boolean CheckTime() {
        Date d1 = new Date(System.currentTimeMillis() + 1000);
        Date d2 = new Date(mshDevice.getValue("SMSdate", System.currentTimeMillis()));
        boolean result = d1.after(d2);
        if (result) {
            mshDevice.putValue("SMSdate", System.currentTimeMillis() + 25000);
            mshDevice.putValue("ChargeSMSdate", System.currentTimeMillis() + 50000);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("خطا");

            alertDialog.setMessage("فاصله زمانی بین دو پیام باید حداقل 25 ثانیه باشد");

            alertDialog.setPositiveButton("بله",
                    new DialogInterface.OnClickListener() {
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
                public void run() {
                    // refresh the number tables on the UI thread
                    handler.post(new Runnable() {
                        public void run() {
                            setNumbers();
                        }
                    });
                }
            };

            // First run after 10 s, then every 10 s, on the Timer's background thread.
            timer.schedule(timerTask, 10000, 10000);

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


}
