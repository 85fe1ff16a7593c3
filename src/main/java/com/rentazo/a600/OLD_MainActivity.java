/*
 * Main screen for a remote unit controlled by text message: it shows the state of four outputs,
 * the arm mode, the phone line and the power, all read through mshDevice, and turns button taps
 * into SMS commands. Each tap sets the static name and value, then calls Send. Send fills in the
 * active device's number and password and asks for confirmation. CheckTime then enforces a gap
 * between messages before SmsManager sends, and the stored state is updated and redrawn by Set. A
 * Timer started in init posts myRefresh to the UI thread every second, and onDestroy cancels it.
 * The drawer picks the active device through PlaceholderFragment, whose onAttach calls
 * onSectionAttached.
 */
package com.rentazo.a600;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

/**
 * The host layout must contain the navigation_drawer fragment, drawer_layout and a container view,
 * and PlaceholderFragment casts its activity to this class.
 */
public class OLD_MainActivity extends ActionBarActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks
{
    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;
    /**
     * Created by TimerStart from init; the one-second refresh and SetMom's delayed redraw both run
     * on it, so the single cancel in onDestroy stops both.
     */
    Timer timer;
    /**
     * Holds only the most recently scheduled task; when SetMom replaces it, the periodic refresh
     * keeps running because the timer keeps its own reference.
     */
    TimerTask timerTask;
    /**
     * Built while the activity is constructed on the main thread, so Runnables posted from the
     * timer thread run on the main thread, where views may be changed.
     */
    final Handler handler = new Handler();
    /**
     * Send fills these static fields and its confirm handler reads them only when the button is
     * pressed, so a later Send before that press changes what is sent.
     */
    static String phoneNumber;
    static String smsMessage;
    static String password;
    /**
     * Each button handler sets name and value before calling Send; after a successful send they
     * decide which stored key is updated and in what way.
     */
    static String name;
    static String value;
    static boolean result;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs first so that the drawer fragment and drawer_layout can be found by
        // the lookups below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
        // init runs after the drawer is set up, because it selects the active device's drawer
        // item, which puts a fragment into the container.
        init();

        GetPermissions();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Set();
        // While the static Login flag is false, every resume opens LoginActivity on top of this
        // screen.
        if (!mshDevice.Login)loginCheck();
    }

    void GetPermissions()
    {
        String[] perms = new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS};
        // Request code 1 must match the case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, perms, 1);
    }

    // This method will be called from the system
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Validate that this is the result from our request
        switch (requestCode) {
            case 1:
                // Only the first entry, the SEND_SMS result, is tested; if sending is refused
                // later, SmsManager throws and Send shows its failure toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Successfully granted
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so that no further refresh is posted after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back asks through a yes/no dialog, and yes ends the whole process rather than only this
        // activity.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("خروج")
                .setMessage("آیا می خواهید خارج شوید؟")
                .setPositiveButton("بله", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(1);
                        OLD_MainActivity.this.finish();
                    }
                })
                .setNegativeButton("خیر", null)
                .show();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Drawer positions start at 0 while sections and device ids start at 1, hence position +
        // 1: position 0 makes section 1, and the fragment's onAttach then passes 1 to
        // onSectionAttached.
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
                .commit();
    }

    public void onSectionAttached(int number) {
        // Makes the attached section the active device, then myRefresh shows that device's name
        // and stored state.
        mshDevice.setActiveDeviceId(number);
        myRefresh();
    }

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Called on every myRefresh, so the title follows the active device's name each second.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    public void onbtnAddClick(View v)
    {
        // The public, View-taking signature is the form Android requires for a layout onClick
        // handler.
        Intent intent0 = new Intent(this,AddDevice.class);
        startActivity(intent0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean res;
        switch (item.getItemId()) {
            case R.id.menu_home:
                // menu_home gets no handling of its own and goes to the superclass, the same as
                // the default case.
                res = super.onOptionsItemSelected(item);
                break;
            case R.id.menu_setting:
                Intent intent0 = new Intent(this,MenuActivity.class);
                startActivity(intent0);
                res=true;
                break;
            case R.id.menu_add_device:
                Intent intent = new Intent(this,AddDevice.class);
                startActivity(intent);
                res=true;
                break;
            case R.id.menu_Exit:
                System.exit(1);
                finish();
                res=true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    public void myRefresh()
    {
        // Re-reads the active device name on each call, so a renamed or newly chosen device
        // appears within one timer tick.
        mTitle=mshDevice.getActiveDeviceName();
        restoreActionBar();
        Set();
    }


    public void init()
    {
        // The application context is handed to mshDevice before the reads that follow in this
        // method.
        mshDevice.setAppContext(getApplicationContext());
        mTitle=mshDevice.getActiveDeviceName();

        // Device ids start at 1: an active id of 3 gives drawer position 2, which
        // onNavigationDrawerItemSelected turns back into section 3.
        int i=mshDevice.getActiveDeviceId()-1;
        onNavigationDrawerItemSelected(i);
        myRefresh();

        // An intent carrying EXIT set to true ends the process here, before the timer is started.
        boolean exit=getIntent().getBooleanExtra("EXIT",false);
        if (exit)
        {
            System.exit(1);
            finish();
        }

        ForTest();
        checkInfo();

        Set();
        // From here on myRefresh, and with it Set, runs every second.
        TimerStart();
    }

    private void ForTest()
    {
    }

    public String getTimeString(String str)
    {
        // Keeps the text before the first dot: "12:30:45.120" gives "12:30:45" and "" gives "".
        // For "." the split drops trailing empty strings and leaves no elements, so "." is
        // returned unchanged.
        String[] s=str.split("\\.");
        if (s.length>0)
            return s[0];
        else
            return str;
    }

    public void loginCheck()
    {
        Context curentActivity = getApplicationContext();
        Intent intent = new Intent(curentActivity,LoginActivity.class);
        startActivity(intent);
    }
    public void checkInfo()
    {
    }

    public void onPortClick(View v)
    {
        // The tag must have the form name_value. For example, "r2_on" sets name "r2" and value
        // "on" and sends "*r2passon", where Send puts the password in place of the first "pass". A
        // tag with no underscore fails at sl[1], and the exception message is shown as a toast.
        String s=(String)v.getTag();
        String[] sl=s.split("_");
        try {
            name = sl[0];
            value = sl[1];
            Send("*" + sl[0] + "pass" + sl[1]);
        }
        catch (Exception e)
        {
            Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    public void onbtnOutStatusClick(View v)
    {
        // name and value are set before Send because the confirm handler uses them to update the
        // stored state after the message goes out.
        value="";
        name="out";
        Send("*CTpass");
    }
    public void onbtnArmClick(View v)
    {
        // The name "arm" takes Send's arm branch, which stores value as the arm mode that Set
        // draws.
        name="arm";
        value="on";
        Send("*ARpass");
    }
    public void onbtnDisArmClick(View v)
    {
        name="arm";
        value="off";
        Send("*DIpass");
    }
    public void onbtnHalfArmClick(View v)
    {
        name="arm";
        value="half";
        Send("*HApass");
    }


    void Set()
    {
        // The whole refresh sits in one try block; an exception at any step silently ends it
        // there, and later views keep their previous state.
        try
        {
            String r1,r2,r3,r4;
            r1=mshDevice.getValue("r1","off");
            r2=mshDevice.getValue("r2","off");
            r3=mshDevice.getValue("r3","off");
            r4=mshDevice.getValue("r4","off");
            // The view that matches the stored state gets its "2" drawable and the other view its
            // "1" drawable; a value other than "off" or "on" leaves both images as they were.
            // Outputs 2 to 4 below follow the same rule.
            if (r1.equals("off"))
            {
                ((ImageView)findViewById(R.id.imgOFF1)).setImageResource(R.drawable.off2);
                ((ImageView)findViewById(R.id.imgON1)).setImageResource(R.drawable.on1);
            }
            else
            if (r1.equals("on"))
            {
                ((ImageView)findViewById(R.id.imgOFF1)).setImageResource(R.drawable.off1);
                ((ImageView)findViewById(R.id.imgON1)).setImageResource(R.drawable.on2);
            }


            if (r2.equals("off"))
            {
                ((ImageView)findViewById(R.id.imgOFF2)).setImageResource(R.drawable.off2);
                ((ImageView)findViewById(R.id.imgON2)).setImageResource(R.drawable.on1);
            }
            else
            if (r2.equals("on"))
            {
                ((ImageView)findViewById(R.id.imgOFF2)).setImageResource(R.drawable.off1);
                ((ImageView)findViewById(R.id.imgON2)).setImageResource(R.drawable.on2);
            }

            if (r3.equals("off"))
            {
                ((ImageView)findViewById(R.id.imgOFF3)).setImageResource(R.drawable.off2);
                ((ImageView)findViewById(R.id.imgON3)).setImageResource(R.drawable.on1);
            }
            else
            if (r3.equals("on"))
            {
                ((ImageView)findViewById(R.id.imgOFF3)).setImageResource(R.drawable.off1);
                ((ImageView)findViewById(R.id.imgON3)).setImageResource(R.drawable.on2);
            }

            if (r4.equals("off"))
            {
                ((ImageView)findViewById(R.id.imgOFF4)).setImageResource(R.drawable.off2);
                ((ImageView)findViewById(R.id.imgON4)).setImageResource(R.drawable.on1);
            }
            else
            if (r4.equals("on"))
            {
                ((ImageView)findViewById(R.id.imgOFF4)).setImageResource(R.drawable.off1);
                ((ImageView)findViewById(R.id.imgON4)).setImageResource(R.drawable.on2);
            }

            // Labels saved by OutNamesActivity name the outputs, with numbered Persian defaults.
            String out1name=mshDevice.getValue("out1name","خروجی 1"),
                   out2name=mshDevice.getValue("out2name","خروجی 2"),
                    out3name=mshDevice.getValue("out3name","خروجی 3"),
                    out4name=mshDevice.getValue("out4name","خروجی 4");

            ((TextView)findViewById(R.id.txtOut1)).setText(out1name);
            ((TextView)findViewById(R.id.txtOut2)).setText(out2name);
            ((TextView)findViewById(R.id.txtOut3)).setText(out3name);
            ((TextView)findViewById(R.id.txtOut4)).setText(out4name);

            //arm
            r1=mshDevice.getValue("arm","off");
            String armType=mshDevice.getValue("armType","sms");
            String armInfo=mshDevice.getValue("armInfo","          ");
            // "off" highlights disarm and "on" highlights arm; any other value, such as "half",
            // highlights half-arm.
            if (r1.equals("off"))
            {
                ((ImageView)findViewById(R.id.imgArm)).setImageResource(R.drawable.arm1);
                ((ImageView)findViewById(R.id.imgDisArm)).setImageResource(R.drawable.disarm2);
                ((ImageView)findViewById(R.id.imgHalfArm)).setImageResource(R.drawable.halfarm1);
            }
            else
            if (r1.equals("on"))
            {
                ((ImageView)findViewById(R.id.imgArm)).setImageResource(R.drawable.arm2);
                ((ImageView)findViewById(R.id.imgDisArm)).setImageResource(R.drawable.disarm1);
                ((ImageView)findViewById(R.id.imgHalfArm)).setImageResource(R.drawable.halfarm1);
            }
            else
            {
                ((ImageView)findViewById(R.id.imgArm)).setImageResource(R.drawable.arm1);
                ((ImageView)findViewById(R.id.imgDisArm)).setImageResource(R.drawable.disarm1);
                ((ImageView)findViewById(R.id.imgHalfArm)).setImageResource(R.drawable.halfarm2);
            }

            // armType picks the info icon; the "anik" that Send stores after an arm command
            // matches none of these, so ic_launcher is shown.
            if (armType.equals("sms"))
                ((ImageView)findViewById(R.id.imgInfo)).setImageResource(R.drawable.sms2);
            else
            if (armType.equals("call"))
                ((ImageView)findViewById(R.id.imgInfo)).setImageResource(R.drawable.phone2);
            else
            if (armType.equals("remote"))
                ((ImageView)findViewById(R.id.imgInfo)).setImageResource(R.drawable.remote);
            else
                ((ImageView)findViewById(R.id.imgInfo)).setImageResource(R.drawable.ic_launcher);

            ((TextView)findViewById(R.id.txtInfo)).setText(armInfo);

            //phone
            String line=mshDevice.getValue("line","off");
            // Only "off" counts as disconnected, and any other value shows the connected image and
            // text; power below uses the same rule.
            if (line.equals("off"))
            {
                ((ImageView)findViewById(R.id.imgphone)).setImageResource(R.drawable.rphone2);
                ((TextView)findViewById(R.id.txtphone)).setText("تلفن قطع");
            }
            else
            {
                ((ImageView)findViewById(R.id.imgphone)).setImageResource(R.drawable.rphone1);
                ((TextView)findViewById(R.id.txtphone)).setText("تلفن وصل");
            }
            //power---------------------------------------------------------------
            String power=mshDevice.getValue("power","off");
            if (power.equals("off"))
            {
                ((ImageView)findViewById(R.id.imgpower)).setImageResource(R.drawable.rpower2);
                ((TextView)findViewById(R.id.txtpower)).setText("برق قطع");
            }
            else
            {
                ((ImageView)findViewById(R.id.imgpower)).setImageResource(R.drawable.rpower1);
                ((TextView)findViewById(R.id.txtpower)).setText("برق وصل");
            }

            ((TextView)findViewById(R.id.txtDate)).setText("آخرین بروزرسانی: "+getTimeString(mshDevice.getValue("LastUpdate","")));

            //---------------------------------------------------------------------------
            if (mshDevice.getDeviceCount() == 0)
            {
                ((LinearLayout)findViewById(R.id.mainPanel)).setVisibility(View.GONE);
                ((LinearLayout)findViewById(R.id.AddPanel)).setVisibility(View.VISIBLE);
            }
            else
            {
                ((LinearLayout)findViewById(R.id.mainPanel)).setVisibility(View.VISIBLE);
                ((LinearLayout)findViewById(R.id.AddPanel)).setVisibility(View.GONE);
            }
            // These flags hide the views, and show them again once they are turned back on.
            boolean show_off=mshDevice.getPublicValue("show_off",true);
            boolean show_on=mshDevice.getPublicValue("show_on",true);
            boolean show_mom=mshDevice.getPublicValue("show_mom",true);
            //=====================================
            ((ImageView)findViewById(R.id.imgOFF1)).setVisibility(show_off ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgOFF2)).setVisibility(show_off ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgOFF3)).setVisibility(show_off ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgOFF4)).setVisibility(show_off ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgON1)).setVisibility(show_on ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgON2)).setVisibility(show_on ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgON3)).setVisibility(show_on ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgON4)).setVisibility(show_on ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgMOM1)).setVisibility(show_mom ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgMOM2)).setVisibility(show_mom ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgMOM3)).setVisibility(show_mom ? View.VISIBLE : View.GONE);
            ((ImageView)findViewById(R.id.imgMOM4)).setVisibility(show_mom ? View.VISIBLE : View.GONE);

        }
        catch (Exception ex)
        {
        }
    }


    /**
     * Momentary output: it is drawn as on once, but "off" is stored at once. After 3 s the screen
     * is redrawn from the stored "off". Keys are lowercased, so "R1" and "r1" share one value.
     * The redraw runs on the timer started by TimerStart, so onDestroy stops both.
     */
    void SetMom(String t)
    {
        String s=t.toLowerCase();
        mshDevice.putValue(s,"on");
        Set();
        mshDevice.putValue(s,"off");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // use the handler to refresh the views on the UI thread
                handler.post(new Runnable() {
                    public void run() {
                        Set();
                    }
                });
            }
        };
        // Runs once, 3000 ms from now, on the shared timer.
        timer.schedule(timerTask, 3*1000);
    }

    public void Send(String msg)
    {
        // Uses the default confirmation question as the dialog message.
        Send(msg,"آیا پیامک ارسال شود؟");
    }
    public void Send(String msg,String title)
    {
        // Number and password are read when Send is called, so the message goes to the device that
        // is active now, even if another is chosen before the confirm press.
        phoneNumber=mshDevice.getActiveDeviceNumber();
        password=mshDevice.getActiveDevicePassword();

        // The password is quoted, so a "$" or "\" in it is copied as it is.
        smsMessage = msg.replaceFirst("pass", Matcher.quoteReplacement(password));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage(title);
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                try
                {
                    // When the last send was too recent, CheckTime shows its own error dialog and
                    // returns false, so nothing is sent or stored.
                    if (CheckTime()) {
                        SmsManager smsManager = SmsManager.getDefault();
                        smsManager.sendTextMessage(phoneNumber, null, smsMessage, null, null);
                        // For name "arm", value becomes the stored arm mode, armType is set to
                        // "anik" and armInfo to the same blank string Set uses as its default.
                        if (name.equals("arm"))
                        {
                            mshDevice.putValue(name.toLowerCase(), value.toLowerCase());
                            mshDevice.putValue("armType", "anik");
                            mshDevice.putValue("armInfo", "          ");
                            Set();
                        }
                        else if (value.equals("NF"))
                            SetMom(name);
                        else
                        {
                            // A value of exactly "NF", tested case-sensitively just above, goes to
                            // SetMom instead. Any other value is stored under the lowercased name,
                            // so "R2" with "ON" becomes r2 = on.
                            mshDevice.putValue(name.toLowerCase(), value.toLowerCase());
                            Set();
                        }
                        Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception in the block ends here; when sendTextMessage itself throws, no
                    // state has been stored.
                    Toast.makeText(getApplicationContext(), "پیامک قابل ارسال نیست", Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling sends nothing, and the static fields keep the values Send filled in.
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    boolean CheckTime()
    {
        // now is one second ahead of the clock and must be later than SMSdate, which defaults to
        // the current time, so the first send passes. A send at 0 s stores 25 s; at 20 s now is 21
        // s and the send is refused, while at 24.5 s now is 25.5 s and it passes, so the gap must
        // be just over 24 s.
        Date now=new Date(System.currentTimeMillis()+1000);
        Date date=new Date(mshDevice.getValue("SMSdate",System.currentTimeMillis()));
        boolean b=now.after(date);
        if (b)
        {
            // Both stamps are absolute millisecond times written only when a send is allowed, so a
            // refused attempt does not push the wait further back.
            mshDevice.putValue("SMSdate",System.currentTimeMillis()+25000);
            mshDevice.putValue("ChargeSMSdate",System.currentTimeMillis()+50000);
        }
        else
        {
            // The error dialog's button only closes it; the user must tap the command again later.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("خطا");
            alertDialog.setMessage("فاصله زمانی بین دو پیام باید حداقل 25 ثانیه باشد");
            alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {}
            });
            alertDialog.show();
        }
        return b;
    }

    private void TimerStart()
    {
        try
        {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // use the handler to refresh the views on the UI thread
                    handler.post(new Runnable() {
                        public void run() {
                            myRefresh();
                        }
                    });
                }
            };
            // First run after 1 s, then every 1 s. The task only posts to handler because Timer
            // runs on its own thread and views must be changed on the main thread.
            timer.schedule(timerTask, 1*1000, 1*1000);
        }
        catch (Exception e)
        {
            // If scheduling fails, the exception message is shown and no periodic refresh runs.
            Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment
    {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes into the arguments bundle, which the framework keeps when it
            // recreates the fragment, so onAttach can read it again.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {

        }



        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View rootView = inflater.inflate(R.layout.fragment_main,
                    container, false);
            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            // The host must be OLD_MainActivity; each attach, including one after recreation,
            // makes this section's device the active one.
            super.onAttach(activity);
            ((OLD_MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }
}
