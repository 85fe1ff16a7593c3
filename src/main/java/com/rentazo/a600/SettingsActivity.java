/*
 * Settings screen for the active device and the app, in three tabs: edit and store the device's
 * name, number and password; add a device; delete the active device; save the app login password
 * and three show flags; reset the device or the app. Device commands go out as SMS through Send.
 * Send fills in the active device's password and asks for confirmation. It then passes CheckTime,
 * a throttle kept in the stored SMSdate key, before handing the text to SmsManager. Most
 * confirmations end by finishing the activity, and the soft reset returns to OLD_MainActivity with
 * an EXIT extra.
 */
package com.rentazo.a600;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Send writes these when its dialog opens, and that dialog's Yes button reads them. Being
     * static, they are shared by every instance of this activity, so a second Send before
     * confirming replaces what the first one will send.
     */
    static String phoneNumber, password, smsMessage;
    /**
     * Set to the two-letter command code before each device command is sent.
     */
    static String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        init();
    }

    /**
     * Fills the device fields from the active device, wires the OK button, builds the tabs and
     * sets the three checkboxes from stored flags. The locals here shadow the static fields of the
     * same names, which this method leaves untouched.
     */
    void init() {
        String phoneNumber = mshDevice.getActiveDeviceNumber();
        String password = mshDevice.getActiveDevicePassword();
        String name = mshDevice.getActiveDeviceName();
        ((EditText) findViewById(R.id.edittxtNumber)).setText(phoneNumber);
        ((EditText) findViewById(R.id.edittxtPassword)).setText(password);
        ((EditText) findViewById(R.id.edtName)).setText(name);
        Button btn = (Button) findViewById(R.id.btnOK);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String strName = ((TextView) findViewById(R.id.edtName)).getText().toString();
                String strPhoneNumber = ((TextView) findViewById(R.id.edittxtNumber)).getText().toString();
                String strPassword = ((TextView) findViewById(R.id.edittxtPassword)).getText().toString();

                // Saved under the keys name, number and password as typed, so empty fields are
                // stored as empty strings.
                mshDevice.putValue("name", strName);
                mshDevice.putValue("number", strPhoneNumber);
                mshDevice.putValue("password", strPassword);

                // ShowAlter finishes the activity when its button is pressed, so the screen closes
                // after saving.
                ShowAlter("تنظیمات اعمال شد .");
            }
        });


        initTab();

        // Each flag defaults to true when nothing was stored yet, so on first use all three boxes
        // start checked.
        boolean value = mshDevice.getPublicValue("show_off", true);
        ((CheckBox) findViewById(R.id.ckboff)).setChecked(value);

        value = mshDevice.getPublicValue("show_on", true);
        ((CheckBox) findViewById(R.id.ckbon)).setChecked(value);

        value = mshDevice.getPublicValue("show_mom", true);
        ((CheckBox) findViewById(R.id.ckbmom)).setChecked(value);

    }

    void initTab() {
        TabHost tabs = (TabHost) findViewById(R.id.tabhost);
        // setup() must run before addTab on a TabHost obtained through findViewById, or adding
        // tabs fails.
        tabs.setup();

        TabHost.TabSpec tab3 = tabs.newTabSpec("tag 3");
        tab3.setIndicator("افزودن دستگاه");
        tab3.setContent(R.id.page3);
        tabs.addTab(tab3);

        TabHost.TabSpec tab2 = tabs.newTabSpec("tag 2");
        tab2.setIndicator("تنظیمات نرم افزار");
        tab2.setContent(R.id.page2);
        tabs.addTab(tab2);

        TabHost.TabSpec tab1 = tabs.newTabSpec("tag 1");
        tab1.setIndicator("تنظیمات  دستگاه");
        tab1.setContent(R.id.page1);
        tabs.addTab(tab1);

        // Tabs are indexed in the order added, so index 2 is tab1 (page1), the last one added,
        // which becomes the tab shown on opening.
        tabs.setCurrentTab(2);
    }

    public void onbtnAddClick(View view) {
        String name = ((EditText) findViewById(R.id.edtNameAdd)).getText().toString();
        String password = ((EditText) findViewById(R.id.edtPasswordAdd)).getText().toString();
        String phone = ((EditText) findViewById(R.id.edtPhoneAdd)).getText().toString();

        // addDevice takes name, phone, password, an order different from the fields read above.
        // Nothing is checked, so empty values go through as typed.
        mshDevice.addDevice(name, phone, password);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
        alertDialog.setTitle("");
        alertDialog.setMessage("دستگاه با موفقیت اضافه شد.");
        // Not cancelable, so the only way out is the button, which finishes the activity.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    finish();
                } catch (Exception ex) {
                    ;
                }

            }
        });
        alertDialog.show();
    }

    public void onbtnChangeClick(View view) {
        name = "PS";
        String newPass = ((EditText) findViewById(R.id.txtNewPass)).getText().toString();
        // Send replaces the first "pass" with the current password. With password 1234 and new
        // password 5678, the SMS reads *PS12345678: current password first, new one after.
        Send("*PSpass" + newPass);
    }

    public void onbtnLoginChangeClick(View view) {
        // Stored through SavePublic, the same call the show flags use. ShowAlter then closes the
        // screen.
        mshDevice.SavePublic("LoginPass", ((EditText) findViewById(R.id.txtNewLoginPass)).getText().toString());
        ShowAlter("کلمه عبور با موفقیت تغییر کرد");
    }

    public void onShowClick(View view) {
        // Saves all three flags on every click, whichever box changed, so the stored values follow
        // the boxes.
        boolean value = ((CheckBox) findViewById(R.id.ckboff)).isChecked();
        mshDevice.SavePublic("show_off", value);

        value = ((CheckBox) findViewById(R.id.ckbon)).isChecked();
        mshDevice.SavePublic("show_on", value);

        value = ((CheckBox) findViewById(R.id.ckbmom)).isChecked();
        mshDevice.SavePublic("show_mom", value);
    }

    /**
     * Same exit path as the soft reset's last button. FLAG_ACTIVITY_CLEAR_TOP removes the
     * activities above an existing OLD_MainActivity in the task, and the EXIT extra is passed on
     * to that activity.
     */
    public void FullExit() {
        try {
            Intent switchActivityIntent = new Intent(getApplicationContext(), OLD_MainActivity.class);
            switchActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            switchActivityIntent.putExtra("EXIT", true);
            startActivity(switchActivityIntent);
            finish();

        } catch (Exception ex) {
            ;
        }
    }

    public void onbtnResetClick(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage("سیستم ریست می شود آیا مطمئن هستید؟");
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                name = "RS";
                // Send shows a second confirmation, so the device reset needs two Yes answers.
                // With password 1234 the SMS is *RS1234.
                Send("*RSpass");
            }
        });

        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();

    }

    public void ShowAlter(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
        alertDialog.setTitle("");
        alertDialog.setMessage(msg);
        // Not cancelable, so Back cannot dismiss it. The button always finishes the activity,
        // which both callers rely on to close the screen.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    finish();
                } catch (Exception ex) {
                    ;
                }

            }
        });
        alertDialog.show();

    }

    public void onbtnResetSoftClick(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage("نرم افزار ریست می شود آیا مطمئن هستید؟");
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Reset runs before the notice appears. The notice is not cancelable, so the user
                // can only go on to OLD_MainActivity.
                mshDevice.Reset();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
                alertDialog.setTitle("");
                alertDialog.setMessage("نرم افزار با موفقیت ریست شد. برای اعمال تغییرات مجددا وارد نرم افزار شوید");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent switchActivityIntent = new Intent(getApplicationContext(), OLD_MainActivity.class);
                            switchActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            switchActivityIntent.putExtra("EXIT", true);
                            startActivity(switchActivityIntent);
                            finish();

                        } catch (Exception ex) {
                            ;
                        }
                    }
                });
                alertDialog.show();

            }
        });

        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    public void onbtnDeletetClick(View view) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage("دستگاه حذف می شود آیا مطمئن هستید؟");
        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The activity finishes after the notice, so its fields, still holding the deleted
                // device's values, are not shown again.
                mshDevice.DeleteActiveDevice();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
                alertDialog.setTitle("");
                alertDialog.setMessage("دستگاه با موفقیت حذف شد.");
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            finish();
                        } catch (Exception ex) {
                            ;
                        }

                    }
                });
                alertDialog.show();
            }
        });

        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    public void Send(String message) {
        Send(message, "آیا پیامک ارسال شود؟");
    }

    /**
     * Number and password are read when the dialog opens, not when it is confirmed. The password
     * is quoted, so '$' and '\' in it are copied literally.
     */
    public void Send(String message, String alertMessage) {
        // With password 1234, *ANpass becomes *AN1234. Only the first "pass" is replaced.
        phoneNumber = mshDevice.getActiveDeviceNumber();
        password = mshDevice.getActiveDevicePassword();
        smsMessage = message.replaceFirst("pass", Matcher.quoteReplacement(password));

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
        alertDialog.setTitle("تاییدیه");
        alertDialog.setMessage(alertMessage);

        alertDialog.setPositiveButton("بله", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // When CheckTime refuses, it shows its own dialog and nothing is sent; no
                    // toast appears here.
                    if (CheckTime()) {
                        SmsManager smsManager = SmsManager.getDefault();
                        // Null sent and delivery intents mean no report comes back, so the toast
                        // only says the text was handed to SmsManager. Without the SEND_SMS
                        // permission the call throws, and the catch shows the failure toast.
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
     * Lets a send through once the stored SMSdate has passed, then pushes it 25 s ahead. d1 is one
     * second ahead of now. After a send at T=100000 ms, SMSdate is 125000. A try at 124000 gives
     * d1 125000, which is not after SMSdate, so it is refused; a try at 124001 passes. With no
     * SMSdate stored, the default is the current time and the first send passes.
     */
    boolean CheckTime() {
        boolean result;
        java.sql.Date d1 = new java.sql.Date(System.currentTimeMillis() + 1000);
        java.sql.Date d2 = new java.sql.Date(mshDevice.getValue("SMSdate", System.currentTimeMillis()));
        result = d1.after(d2);

        if (result) {
            mshDevice.putValue("SMSdate", System.currentTimeMillis() + 25000);
            // Stamped 50 s ahead at the same moment SMSdate is moved.
            mshDevice.putValue("ChargeSMSdate", System.currentTimeMillis() + 50000);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingsActivity.this);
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
     * Both in one request: Android cancels a request made while another is still open.
     */
    public void onbtnPermissionClick(View view) {
        ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only permissions[0], SEND_SMS, is checked; a cancelled request has none. requestCode is
        // not told apart.
        if (permissions.length > 0 && ActivityCompat.checkSelfPermission(SettingsActivity.this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                default:
                    Toast.makeText(this, "دسترسی اختصاص داده شد", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "دسترسی تخصیص داده نشد", Toast.LENGTH_SHORT).show();
        }

    }
}
