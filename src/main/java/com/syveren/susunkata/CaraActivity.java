/*
 * Shows the how-to-play text from layout activity_cara and has no other behaviour.
 */
package com.syveren.susunkata;

import adrt.ADRTLogCatReader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * How to play: one screen of text.
 */
public class CaraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// The log hook is given the activity before super.onCreate runs and before any layout is
		// set.
		ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cara);
    }
}
