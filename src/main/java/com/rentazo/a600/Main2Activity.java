/*
 * Shows the state of the active alarm device (four outputs, arm mode, phone line, power, last
 * update) and sends it command texts by SMS. The drawer lists the devices held by mshDevice, and
 * picking one makes it active and redraws the screen. Button handlers put the target key and value
 * in static fields and call Send. Send fills the device password into a command template and asks
 * for confirmation. On yes, CheckTime enforces a gap between messages, the SMS goes out and the
 * local copy in mshDevice is updated so Set redraws from it. A one-second Timer posts myRefresh to
 * the UI thread until onDestroy cancels it.
 */
package com.rentazo.a600;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

public class Main2Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    static boolean result;
    /**
     * name and value carry the mshDevice key and value from a button handler to the Yes callback
     * in Send. They are static, so every instance of this activity shares them.
     */
    static String name;
    static String value;
    /**
     * password, phoneNumber and smsMessage are filled when Send builds its dialog and read only
     * when Yes is tapped. A device switch while the dialog is open therefore does not change the
     * number or text.
     */
    static String password;
    static String phoneNumber;
    static String smsMessage;
    private CharSequence mTitle;
    Timer timer;
    TimerTask timerTask;
    /**
     * Created with the activity on the main thread, so Runnables posted from Timer threads run
     * where views may be touched.
     */
    final Handler handler = new Handler();
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A tap anywhere on the toolbar opens the drawer, not just the toggle icon.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon in the toolbar, and syncState makes that icon match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Set last, this listener is the one in effect: the item id is a device id given by
        // init_menu, so a tap makes that device active, redraws and closes the drawer.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                menuItem.setChecked(true);
                menu_click(menuItem.getItemId());
                drawer.closeDrawers();
                return true;
            }
        });

        // Must follow the view lookups above, since init reads navigationView through init_menu.
        init();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, Back asks for confirmation instead of leaving; "No" only
            // dismisses the dialog.
            new AlertDialog.Builder(Main2Activity.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("خروج")
                    .setMessage("آیا می خواهید خارج شوید؟")
                    .setPositiveButton("بله",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    System.exit(1);
                                    Main2Activity.this.finish();
                                }
                            }).setNegativeButton("خیر", null).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to the screen, so values changed by other activities show at
        // once.
        Set();
        // loginCheck tests Login again and also needs a stored login password, so with no password
        // set nothing is opened.
        if (!mshDevice.Login) loginCheck();
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops the periodic refresh and any pending SetMom redraw, so no Set runs on a
        // destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_add_device:
                intent = new Intent(this, AddDevice.class);
                startActivity(intent);
                break;
            case R.id.menu_home:
                result = super.onOptionsItemSelected(item);
                break;
            case R.id.menu_setting:
                intent = new Intent(this, MenuActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_Exit:
                System.exit(1);
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    void openDrawer() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
    }

    public void onbtnAddClick(View v) {
        Intent intent = new Intent(this, AddDevice.class);
        startActivity(intent);
    }

    /**
     * i is a menu item id, which init_menu sets to the device's 1-based id.
     */
    void menu_click(int i) {
        mshDevice.setActiveDeviceId(i);
        myRefresh();
    }

    /**
     * Runs once a second from the timer, so the title, drawer list and status views follow changes
     * in mshDevice within about a second.
     */
    public void myRefresh() {
        mTitle = mshDevice.getActiveDeviceName();
        restoreActionBar();
        Set();
    }

    /**
     * The toolbar is passed to setSupportActionBar again after the title change, and the drawer
     * list is rebuilt from the current device list.
     */
    public void restoreActionBar() {
            Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
            mActionBarToolbar.setTitle(mTitle);
            setSupportActionBar(mActionBarToolbar);
            init_menu();
    }

    public void init() {
        // Must come first: every later mshDevice call in this activity reads data through this
        // context.
        mshDevice.setAppContext(getApplicationContext());
        mTitle=mshDevice.getActiveDeviceName();
        myRefresh();
        // An intent with EXIT true ends the process right here, before the timer or permission
        // request starts.
        if ((getIntent().getBooleanExtra("EXIT", false))) {
            System.exit(1);
            this.finish();
        }
        checkInfo();
        Set();
        // The timer starts only after the first redraw, so ticks always find the views set up.
        TimerStart();
        init_menu();
        getPermissions();
    }

     void init_menu() {
        // Ids run from 1 to the list length and each title is devs[i - 1]. With three devices
        // where device 2 is not valid, the menu holds ids 1 and 3 only.
        String[] devs = mshDevice.getDeviceList();
        Menu menu = navigationView.getMenu();
        // Cleared first because this runs on every refresh; without it items would pile up.
        menu.clear();
        for (int i = 1; i <= devs.length; i = i + 1) {
            if (mshDevice.getDeviceValidById(i))
                menu.add(0, i, 0, devs[i - 1]);
        }
    }

    private void ForTest() {
    }

    /**
     * Keeps the text before the first dot, so "12:30:45.123" becomes "12:30:45". An empty string
     * gives one empty element and returns "". A string of only dots gives an empty array and is
     * returned as it is.
     */
    public String getTimeString(String d) {
        String[] list = d.split("\\.");
        if (list.length > 0)
            return list[0];
        else
            return d;
    }

    public void loginCheck() {
        Intent newAct = new Intent(getApplicationContext(), LoginActivity.class);
        // An empty stored "LoginPass" means no login is needed.
        if (!mshDevice.getPublicValue("LoginPass", "").equals("") && !mshDevice.Login)
            startActivity(newAct);
    }


    public void checkInfo() {
    }

    /**
     * The tag has the form "key_value". A tag such as "R2_on" sends "*R2passon", which becomes
     * "*R21234on" with password 1234, and later stores "r2" = "on". A tag without "_" fails at
     * tgs[1] and the exception text is shown.
     */
    public void onPortClick(View v) {
        String[] tgs = ((String) v.getTag()).split("_");
        try {
            name = tgs[0];
            value = tgs[1];
            Send("*" + tgs[0] + "pass" + tgs[1]);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With value "" the Yes branch in Send stores "out" as an empty string after sending.
     */
    public void onbtnOutStatusClick(View v) {
        name = "out";
        value = "";
        Send("*CTpass");
    }

    /**
     * The arm handlers differ only in template and value; Send treats name "arm" apart from the
     * outputs.
     */
    public void onbtnArmClick(View v) {
        name = "arm";
        value = "on";
        Send("*ARpass");
    }

    public void onbtnDisArmClick(View v) {
        name = "arm";
        value = "off";
        Send("*DIpass");
    }

    public void onbtnHalfArmClick(View v) {
        name = "arm";
        value = "half";
        Send("*HApass");
    }

    /**
     * All status views are filled from the values kept in mshDevice, not from the device itself.
     * Any exception stops the rest of the redraw silently.
     */
    void Set() {
        try {
            String r1 = mshDevice.getValue("r1", "off");
            String r2 = mshDevice.getValue("r2", "off");
            String r3 = mshDevice.getValue("r3", "off");
            String r4 = mshDevice.getValue("r4", "off");
            // A relay value other than "off" or "on" leaves both of its images as they were.
            if (r1.equals("off")) {
                ((ImageView) this.findViewById(R.id.imgOFF1)).setImageResource(R.drawable.off2);
                ((ImageView) this.findViewById(R.id.imgON1)).setImageResource(R.drawable.on1);
            } else if (r1.equals("on")) {
                ((ImageView) this.findViewById(R.id.imgOFF1)).setImageResource(R.drawable.off1);
                ((ImageView) this.findViewById(R.id.imgON1)).setImageResource(R.drawable.on2);
            }
            if (r2.equals("off")) {
                ((ImageView) this.findViewById(R.id.imgOFF2)).setImageResource(R.drawable.off2);
                ((ImageView) this.findViewById(R.id.imgON2)).setImageResource(R.drawable.on1);
            } else if (r2.equals("on")) {
                ((ImageView) this.findViewById(R.id.imgOFF2)).setImageResource(R.drawable.off1);
                ((ImageView) this.findViewById(R.id.imgON2)).setImageResource(R.drawable.on2);
            }
            if (r3.equals("off")) {
                ((ImageView) this.findViewById(R.id.imgOFF3)).setImageResource(R.drawable.off2);
                ((ImageView) this.findViewById(R.id.imgON3)).setImageResource(R.drawable.on1);
            } else if (r3.equals("on")) {
                ((ImageView) this.findViewById(R.id.imgOFF3)).setImageResource(R.drawable.off1);
                ((ImageView) this.findViewById(R.id.imgON3)).setImageResource(R.drawable.on2);
            }
            if (r4.equals("off")) {
                ((ImageView) this.findViewById(R.id.imgOFF4)).setImageResource(R.drawable.off2);
                ((ImageView) this.findViewById(R.id.imgON4)).setImageResource(R.drawable.on1);
            } else if (r4.equals("on")) {
                ((ImageView) this.findViewById(R.id.imgOFF4)).setImageResource(R.drawable.off1);
                ((ImageView) this.findViewById(R.id.imgON4)).setImageResource(R.drawable.on2);
            }
            String out1name = mshDevice.getValue("out1name", "خروجی 1");
            String out2name = mshDevice.getValue("out2name", "خروجی 2");
            String out3name = mshDevice.getValue("out3name", "خروجی 3");
            String out4name = mshDevice.getValue("out4name", "خروجی 4");
            ((TextView) this.findViewById(R.id.txtOut1)).setText(out1name);
            ((TextView) this.findViewById(R.id.txtOut2)).setText(out2name);
            ((TextView) this.findViewById(R.id.txtOut3)).setText(out3name);
            ((TextView) this.findViewById(R.id.txtOut4)).setText(out4name);
            String arm = mshDevice.getValue("arm", "off");
            String armType = mshDevice.getValue("armType", "sms");
            String armInfo = mshDevice.getValue("armInfo", "          ");
            // Any arm value other than "off" or "on", such as "half", highlights the half-arm
            // image.
            if (arm.equals("off")) {
                ((ImageView) this.findViewById(R.id.imgArm)).setImageResource(R.drawable.arm1);
                ((ImageView) this.findViewById(R.id.imgDisArm)).setImageResource(R.drawable.disarm2);
                ((ImageView) this.findViewById(R.id.imgHalfArm)).setImageResource(R.drawable.halfarm1);
            } else if (arm.equals("on")) {
                ((ImageView) this.findViewById(R.id.imgArm)).setImageResource(R.drawable.arm2);
                ((ImageView) this.findViewById(R.id.imgDisArm)).setImageResource(R.drawable.disarm1);
                ((ImageView) this.findViewById(R.id.imgHalfArm)).setImageResource(R.drawable.halfarm1);
            } else {
                ((ImageView) this.findViewById(R.id.imgArm)).setImageResource(R.drawable.arm1);
                ((ImageView) this.findViewById(R.id.imgDisArm)).setImageResource(R.drawable.disarm1);
                ((ImageView) this.findViewById(R.id.imgHalfArm)).setImageResource(R.drawable.halfarm2);
            }
            // An unknown type, such as the "anik" written by Send after an arm command, shows the
            // launcher icon.
            if (armType.equals("sms")) {
                ((ImageView) this.findViewById(R.id.imgInfo)).setImageResource(R.drawable.sms2);
            } else if (armType.equals("call")) {
                ((ImageView) this.findViewById(R.id.imgInfo)).setImageResource(R.drawable.phone2);
            } else if (armType.equals("remote")) {
                ((ImageView) this.findViewById(R.id.imgInfo)).setImageResource(R.drawable.remote);
            } else {
                ((ImageView) this.findViewById(R.id.imgInfo)).setImageResource(R.drawable.ic_launcher);
            }
            ((TextView) this.findViewById(R.id.txtInfo)).setText(armInfo);

            String phone = mshDevice.getValue("line", "off");
            // Any value other than "off", the default when nothing is stored, counts as connected;
            // power below works the same.
            if (phone.equals("off")) {
                ((ImageView) this.findViewById(R.id.imgphone)).setImageResource(R.drawable.rphone2);
                ((TextView) this.findViewById(R.id.txtphone)).setText("تلفن قطع");
            } else {
                ((ImageView) this.findViewById(R.id.imgphone)).setImageResource(R.drawable.rphone1);
                ((TextView) this.findViewById(R.id.txtphone)).setText("تلفن وصل");
            }
            String power = mshDevice.getValue("power", "off");
            if (power.equals("off")) {
                ((ImageView) this.findViewById(R.id.imgpower)).setImageResource(R.drawable.rpower2);
                ((TextView) this.findViewById(R.id.txtpower)).setText("برق قطع");
            } else {
                ((ImageView) this.findViewById(R.id.imgpower)).setImageResource(R.drawable.rpower1);
                ((TextView) this.findViewById(R.id.txtpower)).setText("برق وصل");
            }
            ((TextView) this.findViewById(R.id.txtDate)).setText("آخرین بروزرسانی: " + getTimeString(mshDevice.getValue("LastUpdate", "")));

            // With no devices, the status panel gives way to the panel for adding one.
            if (mshDevice.getDeviceCount()==0) {
                ((LinearLayout) this.findViewById(R.id.mainPanel)).setVisibility(View.GONE);
                ((LinearLayout) this.findViewById(R.id.AddPanel)).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) this.findViewById(R.id.mainPanel)).setVisibility(View.VISIBLE);
                ((LinearLayout) this.findViewById(R.id.AddPanel)).setVisibility(View.GONE);
            }
            boolean so = mshDevice.getPublicValue("show_off", true);
            boolean sn = mshDevice.getPublicValue("show_on", true);
            boolean sm = mshDevice.getPublicValue("show_mom", true);
            // These flags hide the images, and show them again once they are turned back on.
            ((ImageView) findViewById(R.id.imgOFF1)).setVisibility(so ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgOFF2)).setVisibility(so ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgOFF3)).setVisibility(so ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgOFF4)).setVisibility(so ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgON1)).setVisibility(sn ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgON2)).setVisibility(sn ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgON3)).setVisibility(sn ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgON4)).setVisibility(sn ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgMOM1)).setVisibility(sm ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgMOM2)).setVisibility(sm ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgMOM3)).setVisibility(sm ? View.VISIBLE : View.GONE);
            ((ImageView) findViewById(R.id.imgMOM4)).setVisibility(sm ? View.VISIBLE : View.GONE);
            // Also rebuilds the drawer menu, so a myRefresh tick rebuilds it twice.
            restoreActionBar();

        } catch (Exception ex) {

        }
    }

    /**
     * The key is lowercased to match Set, so "R1" draws output r1 as on for one redraw.
     */
    void SetMom(String name) {
        String tmpname = name.toLowerCase();
        mshDevice.putValue(tmpname, "on");
        Set();
        // The stored value is back to "off" right away, so the next Set, from the one-second tick
        // or the task below, draws the output as off again.
        mshDevice.putValue(tmpname, "off");
        // Runs on the periodic timer from TimerStart, so onDestroy stops both.
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        Set();
                    }
                });
            }
        };
        // A one-shot run after 3000 ms on the timer that also runs the periodic refresh.
        timer.schedule(timerTask, 3000);
    }


    /**
     * Uses the standard confirmation text.
     */
    public void Send(String msg) {
        String message = "آیا پیامک ارسال شود؟";
        Send(msg, message);

    }

    public void Send(String msg, String message) {
        // The number and password are read from the active device when the dialog is built.
        phoneNumber = mshDevice.getActiveDeviceNumber();
        password = mshDevice.getActiveDevicePassword();
        // Only the first "pass" is replaced, e.g. "*ARpass" with password "1234" becomes
        // "*AR1234". The password is quoted, so '$' and '\' in it are copied as they are.
        smsMessage = msg.replaceFirst("pass", Matcher.quoteReplacement(password));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Main2Activity.this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // When CheckTime refuses, no SMS is sent and the stored state is unchanged.
                    if (CheckTime()) {
                        SmsManager smsManager = SmsManager.getDefault();
                        smsManager.sendTextMessage(phoneNumber, null, smsMessage, null, null);
                        // name and value come from the static fields set before Send; name "arm"
                        // is checked first, so an arm command never takes the "NF" branch.
                        if (name.equals("arm")) {
                            mshDevice.putValue(name.toLowerCase(), value.toLowerCase());
                            // The arm source is reset to a type Set does not know, so it shows the
                            // launcher icon and blank info text.
                            mshDevice.putValue("armType", "anik");
                            mshDevice.putValue("armInfo", "          ");
                            Set();
                        } else if (value.equals("NF")) {
                            SetMom(name);
                        } else {
                            mshDevice.putValue(name.toLowerCase(), value.toLowerCase());
                            Set();
                        }
                        Toast.makeText(getApplicationContext(), "پیام ارسال شد", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    // Any failure while sending or updating, such as a missing SMS permission,
                    // ends here.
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
     * The last send stores the time 25000 ms ahead, and a new send needs now + 1000 to be after
     * it. A send at t = 0 stores 25000; at t = 10000 the check compares 11000 with 25000 and
     * fails; from t = 24001 it passes. With nothing stored, the default is now, and the check
     * passes.
     */
    boolean CheckTime() {
        Date recent = new Date(System.currentTimeMillis() + 1000);
        Date last = new Date(mshDevice.getValue("SMSdate", System.currentTimeMillis()));
        boolean result = recent.after(last);
        if (result) {
            // A passed check books the next allowed time at once, before the SMS is sent, so a
            // failed send still starts the wait.
            mshDevice.putValue("SMSdate", System.currentTimeMillis() + 25000);
            mshDevice.putValue("ChargeSMSdate", System.currentTimeMillis() + 50000);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Main2Activity.this);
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

    /**
     * Timer tasks run on a background thread, so each tick only posts myRefresh through handler to
     * the main thread.
     */
    private void TimerStart() {
        try {
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            myRefresh();
                        }
                    });
                }
            };
            // First run after 1000 ms, then every 1000 ms.
            timer.schedule(timerTask, 1000, 1000);
        } catch (Exception ex) {
            Toast toast = Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Request code 1 is the code onRequestPermissionsResult receives back.
     */
    public void getPermissions() {
        // Both in one request: Android cancels a request made while another is still open.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Index 0 is SEND_SMS, the first of the request. A cancelled request has empty arrays.
        if (permissions.length > 0 && ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:
                    break;
                case 2:
                    break;
            }
            Toast.makeText(this, "دسترسی اختصاص داده شد", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "دسترسی تخصیص داده نشد", Toast.LENGTH_SHORT).show();
        }
    }


}
