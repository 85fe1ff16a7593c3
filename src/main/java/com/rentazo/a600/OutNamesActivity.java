/*
 * Edits the four output labels: init fills the fields from mshDevice with the same keys and
 * defaults as the main screen's Set, and the OK button writes all four back and closes.
 */
package com.rentazo.a600;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;

public class OutNamesActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_names);
        init();
    }

    private void init()
    {
        String out1name=mshDevice.getValue("out1name","خروجی 1"),
                out2name=mshDevice.getValue("out2name","خروجی 2"),
                out3name=mshDevice.getValue("out3name","خروجی 3"),
                out4name=mshDevice.getValue("out4name","خروجی 4");

        ((EditText)findViewById(R.id.txtOut1)).setText(out1name);
        ((EditText)findViewById(R.id.txtOut2)).setText(out2name);
        ((EditText)findViewById(R.id.txtOut3)).setText(out3name);
        ((EditText)findViewById(R.id.txtOut4)).setText(out4name);
    }

    /**
     * The public, View-taking signature is the form Android requires for a layout onClick handler.
     */
    public void onbtnOKClick(View v)
    {
        String out1name=((EditText)findViewById(R.id.txtOut1)).getText().toString(),
                out2name=((EditText)findViewById(R.id.txtOut2)).getText().toString(),
                out3name=((EditText)findViewById(R.id.txtOut3)).getText().toString(),
                out4name=((EditText)findViewById(R.id.txtOut4)).getText().toString();

        // The labels are saved exactly as typed; the main screen's one-second refresh picks them
        // up after this activity finishes.
        mshDevice.putValue("out1name",out1name);
        mshDevice.putValue("out2name",out2name);
        mshDevice.putValue("out3name",out3name);
        mshDevice.putValue("out4name",out4name);
        finish();
    }
}
