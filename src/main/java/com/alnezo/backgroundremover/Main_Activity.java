/*
 * Launcher screen with one button that asks the system for any image through ACTION_GET_CONTENT.
 * When a picked URI comes back with RESULT_OK, it opens the crop screen through CropView.newIntent
 * with that URI.
 */
package com.alnezo.backgroundremover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: the user picks a photo, which opens on the crop screen.
 */
public class Main_Activity extends AppCompatActivity {

    static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no intent or no URI, is ignored and the user stays
        // here.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(CropView.newIntent(this, data.getData()));
        }
    }
}
