/*
 * Shows a photo, passed as a Uri string in the "imageUri" extra, either plain or through one of
 * three colour filters, and sends the photo as displayed on to EffectsApplicationPage. onCreate
 * decodes the photo once into original. Each filter button builds a fresh ColorMatrix, redraws
 * original through it with filter, and passes the result to show, which also records it in shown.
 * Done calls done, which compresses shown to a new JPEG in the temp folder and starts the editor
 * with that file's Uri. Because filter always starts from original, pressing several filters in a
 * row never compounds them.
 */
package com.sollaro.girlfriendphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Filters screen, started by the editor with its "imageUri". Each filter button shows the photo
 * drawn through a ColorMatrix; Done writes the photo as shown to the temp folder and opens the
 * editor with it.
 */
public class FiltersActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imageView;
    /**
     * original is decoded once in onCreate and never reassigned. shown is whatever show last
     * received, and it is what Done saves.
     */
    Bitmap original, shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filters);
        imageView = findViewById(R.id.filtersImageView);

        try {
            // If the photo cannot be read, a toast is shown and finish is called, but onCreate
            // still runs to its end while the activity closes. The tests check for the toast and
            // for isFinishing.
            original = MediaStore.Images.Media.getBitmap(getContentResolver(),
                    Uri.parse(getIntent().getStringExtra("imageUri")));
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not open the photo", Toast.LENGTH_LONG).show();
            finish();
        }
        show(original);

        findViewById(R.id.filterOriginal).setOnClickListener(this);
        findViewById(R.id.filterBlackWhite).setOnClickListener(this);
        findViewById(R.id.filterSepia).setOnClickListener(this);
        findViewById(R.id.filterNegative).setOnClickListener(this);
        findViewById(R.id.filtersDone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new identity matrix on every click, so no earlier click's matrix carries over into
        // this one.
        ColorMatrix matrix = new ColorMatrix();
        switch (v.getId()) {
            case R.id.filterOriginal:
                show(original);
                break;
            case R.id.filterBlackWhite:
                // Saturation 0 replaces each pixel with a weighted grey, so red, green and blue
                // come out equal.
                matrix.setSaturation(0);
                show(filter(matrix));
                break;
            case R.id.filterSepia:
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                // After greying, red, green and blue are multiplied by 1, 0.95 and 0.82.
                // postConcat applies this tint after the saturation step, so a grey of 200 becomes
                // 200, 190, 164, giving red > green > blue.
                tint.setScale(1f, 0.95f, 0.82f, 1f);
                matrix.postConcat(tint);
                show(filter(matrix));
                break;
            case R.id.filterNegative:
                // A 4x5 row-major matrix whose last column is an offset in 0 to 255 units. Each
                // colour channel becomes 255 minus itself and alpha is kept, so pure red (255, 0,
                // 0) turns into (0, 255, 255).
                matrix.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                show(filter(matrix));
                break;
            case R.id.filtersDone:
                done();
                break;
        }
    }

    private void show(Bitmap bitmap) {
        shown = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Draws the original photo through the matrix into a new bitmap, so filters never stack.
     */
    private Bitmap filter(ColorMatrix matrix) {
        // A fresh ARGB_8888 bitmap the size of the original. The original is drawn into it at 0,0
        // with the colour filter on the paint, so the original's own pixels stay untouched.
        Bitmap filtered = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(filtered).drawBitmap(original, 0, 0, paint);
        return filtered;
    }

    private void done() {
        // This is the same temp folder the camera and Share use. The result of mkdirs is ignored:
        // if the folder cannot exist, createTempFile throws an IOException, which ends in the
        // "Could not save the photo" toast.
        String root = Environment.getExternalStorageDirectory().toString();
        File outputDirectory = new File(root + "/girlfriendphotoeditor_temp_files");
        outputDirectory.mkdirs();
        try {
            // createTempFile puts a unique part between the prefix and the suffix, so every press
            // of Done writes a new file.
            File f = File.createTempFile("filtered_photo", ".jpg", outputDirectory);
            FileOutputStream out = new FileOutputStream(f);
            try {
                // JPEG at quality 100 is still lossy, which is why the tests allow a small colour
                // error. Closing in finally releases the stream even if compress throws.
                shown.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            // The editor gets a file Uri to the new JPEG. This activity does not finish, so it
            // stays below the editor.
            Intent intent = new Intent(FiltersActivity.this, EffectsApplicationPage.class);
            intent.putExtra("imageUri", Uri.fromFile(f).toString());
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_LONG).show();
        }
    }
}
