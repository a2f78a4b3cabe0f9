/*
 * Lets the user choose the photo to edit, either from the gallery or as a new camera shot, and
 * starts EffectsApplicationPage with it. Each button starts an activity for a result under its own
 * request code, and onActivityResult routes on that code. The camera path depends on cameraUri
 * being set by the click before the result arrives, because the camera is told where to write and
 * its result carries no Uri that is read here.
 */
package com.sollaro.girlfriendphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Photo chooser: picks a photo from the gallery or takes one with the camera, and opens it in
 * EffectsApplicationPage.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These request codes tell the two launches apart in onActivityResult.
     */
    static final int PICK_IMAGE = 1;
    static final int TAKE_PHOTO = 2;

    /**
     * Where the camera writes the photo it takes.
     */
    Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        findViewById(R.id.galleryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        findViewById(R.id.cameraButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same temp folder that the editor's Share writes to.
                File dir = new File(Environment.getExternalStorageDirectory() + "/girlfriendphotoeditor_temp_files");
                // The result of mkdirs is ignored. If the folder cannot be made, for example
                // because a plain file holds its name, createTempFile throws, the toast appears
                // and no camera is started.
                dir.mkdirs();
                try {
                    cameraUri = Uri.fromFile(File.createTempFile("camera_photo", ".jpg", dir));
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Could not start the camera", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT asks the camera app to write the full-size image to this file
                // rather than return a small one in the result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, TAKE_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or shot starts nothing. The tests check both buttons.
        if (resultCode != RESULT_OK) {
            return;
        }
        Intent intent = new Intent(MainActivity.this, EffectsApplicationPage.class);
        // Any request code other than PICK_IMAGE is taken as the camera. For the gallery, the
        // chosen photo's Uri comes in the result's data.
        if (requestCode == PICK_IMAGE) {
            intent.putExtra("imageUri", data.getData().toString());
        } else {
            // Camera photos are full size: the editor halves them.
            intent.putExtra("imageUri", cameraUri.toString());
            // Only the camera path sets "scale": a 400x300 shot reaches the editor as 200x150.
            intent.putExtra("scale", true);
        }
        startActivity(intent);
    }
}
