package com.garbetro.android.video.play;

import androidx.appcompat.app.AppCompatActivity;

public class WatchTogetherActivity extends AppCompatActivity {
}
