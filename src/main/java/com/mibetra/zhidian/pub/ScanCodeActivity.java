/*
 * Activity that only sets the activity_scan_code layout as its content and adds no behaviour of
 * its own.
 */
package com.mibetra.zhidian.pub;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mibetra.zhidian.R;

public class ScanCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.activity_scan_code);
    }
}
