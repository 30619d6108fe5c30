/*
 * Shows the collage layout with its own toolbar set as the action bar, titled from collage_title
 * and with the up arrow enabled. Tapping that arrow finishes the activity, and other menu items go
 * to the default handling.
 */
package com.video.maker.with.photo.and.music.app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.video.maker.with.photo.and.music.app.R;

/**
 * The collage screen the "create" tiles open: a titled toolbar whose up arrow goes back.
 */
public class CollageActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        Toolbar toolbar = findViewById(R.id.collage_toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setTitle(R.string.collage_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
