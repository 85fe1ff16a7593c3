package com.rentazo.a600;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

/**
 * The six inputs: each with the name EnSmsTextActivity keeps for it (Z1..Z6) and the state the
 * device last reported for it (z1..z6, stored by SmsReceiver), then the last update time.
 */
public class InStatusActivity extends ActionBarActivity {
    /**
     * The defaults are those of EnSmsTextActivity.Set(int) for Z1..Z6.
     */
    static final String[] defaultNames = {"Zone1", "Zone2", "Zone3", "Zone4", "Zone5", "PEDAL"};
    static final int[] inputViews = {R.id.txtZ1, R.id.txtZ2, R.id.txtZ3, R.id.txtZ4, R.id.txtZ5, R.id.txtZ6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_status);
    }

    @Override
    public void onResume() {
        super.onResume();
        Set();
    }

    void Set() {
        for (int i = 0; i < 6; i++) {
            String name = mshDevice.getValue("Z" + (i + 1), defaultNames[i]);
            String state = mshDevice.getValue("z" + (i + 1), "");
            ((TextView) findViewById(inputViews[i])).setText(name + ": " + state);
        }
        ((TextView) findViewById(R.id.txtDate)).setText("آخرین بروزرسانی: " + getTimeString(mshDevice.getValue("LastUpdate", "")));
    }

    /**
     * The text before the first '.', e.g. "12:30:05.123" gives "12:30:05".
     */
    String getTimeString(String time) {
        String[] s = time.split("\\.");
        return s.length > 0 ? s[0] : time;
    }
}
