package com.rentazo.a600;

import android.os.Bundle;
import android.widget.TabHost;

/**
 * Adds a device: the settings screen opened on its add page, whose onbtnAddClick stores the
 * device through mshDevice.addDevice and makes it active.
 */
public class AddDevice extends SettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TabHost) findViewById(R.id.tabhost)).setCurrentTabByTag("tag 3");
    }
}
