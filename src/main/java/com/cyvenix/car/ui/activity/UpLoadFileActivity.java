/*
 * Plain AppCompatActivity that only inflates activity_up_load_file on creation, with no other
 * behaviour or state.
 */
package com.cyvenix.car.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvenix.car.R;

public class UpLoadFileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_file);
    }
}
