package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for AutoLayout's activity (not served), which scales layouts to the design's screen
 * size: here a plain AppCompatActivity.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
