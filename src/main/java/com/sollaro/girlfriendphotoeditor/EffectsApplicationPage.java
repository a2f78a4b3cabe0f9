/*
 * Shows a photo loaded from a content URI and lets the user add up to twenty image stickers and
 * twenty text stickers on top of it. The user can then save the composed layout as a JPEG, share
 * it, or send the original URI on to FiltersActivity. onCreate finds the views, wires every
 * button, then decodes the photo from the "imageUri" extra, halving it when the "scale" extra is
 * true. Stickers live in forty fixed fields that setSticker and setTextSticker fill in order, and
 * removeControlFromStickers walks those fields before each capture of the frame layout. Each save,
 * sticker pick or filter tap reloads the one shared interstitial ad and shows it once it has
 * loaded.
 */
package com.sollaro.girlfriendphotoeditor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class EffectsApplicationPage extends AppCompatActivity {
    /**
     * Shows the decoded photo; the shown code sets its bitmap only once, in onCreate.
     */
    ImageView imageView;
    /**
     * bmp holds the photo as decoded, possibly halved; thumbnail is overwritten by each save or
     * share with a fresh capture of the frame layout, so it only ever holds the latest capture.
     */
    Bitmap bmp, thumbnail;
    ImageButton save, share, girl, text, effectOnPhoto;
    /**
     * Source photo URI from the launching intent; the filter button forwards this URI, so filters
     * start from the unedited photo and not from the stickered view.
     */
    Uri myUri;
    /**
     * Parent that every sticker view is added to; tapping it hides the controls of all placed
     * stickers.
     */
    FrameLayout canvas;
    /**
     * Color given to the next text sticker. It starts as colorPrimary in onCreate and is changed
     * by the color buttons in the text dialog; since it is a field, a color picked in a dialog
     * that is then cancelled still carries over to the next dialog and sticker.
     */
    int textColor;
    /**
     * Read from the "scale" extra; when true the photo is decoded at half its width and height.
     */
    boolean scale = false;
    /**
     * The layout that save and share capture through its drawing cache, so whatever it draws ends
     * up in the output image.
     */
    RelativeLayout frame;
    AdView bottomAdview;
    /**
     * One interstitial shared by every listener; each action calls loadAd and then setAdListener,
     * which replaces the previous listener, so only the latest listener's onAdLoaded shows it.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Twenty image-sticker slots. setSticker fills the first null one, and nothing shown here sets
     * a slot back to null, so one activity instance holds at most twenty image stickers.
     */
    StickerImageView iv_sticker1;
    StickerImageView iv_sticker2;
    StickerImageView iv_sticker3;
    StickerImageView iv_sticker4;
    StickerImageView iv_sticker5;
    StickerImageView iv_sticker6;
    StickerImageView iv_sticker7;
    StickerImageView iv_sticker8;
    StickerImageView iv_sticker9;
    StickerImageView iv_sticker10;
    StickerImageView iv_sticker11;
    StickerImageView iv_sticker12;
    StickerImageView iv_sticker13;
    StickerImageView iv_sticker14;
    StickerImageView iv_sticker15;
    StickerImageView iv_sticker16;
    StickerImageView iv_sticker17;
    StickerImageView iv_sticker18;
    StickerImageView iv_sticker19;
    StickerImageView iv_sticker20;

    /**
     * Twenty text-sticker slots, filled the same way by setTextSticker and counted apart from the
     * image slots, so text stickers have their own limit of twenty.
     */
    StickerTextView tv_sticker1;
    StickerTextView tv_sticker2;
    StickerTextView tv_sticker3;
    StickerTextView tv_sticker4;
    StickerTextView tv_sticker5;
    StickerTextView tv_sticker6;
    StickerTextView tv_sticker7;
    StickerTextView tv_sticker8;
    StickerTextView tv_sticker9;
    StickerTextView tv_sticker10;
    StickerTextView tv_sticker11;
    StickerTextView tv_sticker12;
    StickerTextView tv_sticker13;
    StickerTextView tv_sticker14;
    StickerTextView tv_sticker15;
    StickerTextView tv_sticker16;
    StickerTextView tv_sticker17;
    StickerTextView tv_sticker18;
    StickerTextView tv_sticker19;
    StickerTextView tv_sticker20;

    /**
     * Grid thumbnails in position order. Grid position p leads to selectSticker(p + 1), whose case
     * p + 1 adds obj_(p+1); with eighteen entries here and cases 1 to 18 there, any thumbnail
     * added here needs a matching case or tapping it adds nothing.
     */
    Integer[] imageIDs = {
            R.drawable.thumb_obj_1,
            R.drawable.thumb_obj_2,
            R.drawable.thumb_obj_3,
            R.drawable.thumb_obj_4,
            R.drawable.thumb_obj_5,
            R.drawable.thumb_obj_6,
            R.drawable.thumb_obj_7,
            R.drawable.thumb_obj_8,
            R.drawable.thumb_obj_9,
            R.drawable.thumb_obj_10,
            R.drawable.thumb_obj_11,
            R.drawable.thumb_obj_12,
            R.drawable.thumb_obj_13,
            R.drawable.thumb_obj_14,
            R.drawable.thumb_obj_15,
            R.drawable.thumb_obj_16,
            R.drawable.thumb_obj_17,
            R.drawable.thumb_obj_18,
    };


    /**
     * Sets up the screen in a fixed order: views must be found before onClickListeners attaches to
     * them, and the photo is decoded after both. The listeners only run on later taps, by which
     * time mInterstitialAd has been created further down in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window; the flag is set before setContentView builds the
        // layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_master);

        findViewsById();
        onClickListeners();
        // Default text sticker color until the user picks one in the text dialog.
        textColor = getResources().getColor(R.color.colorPrimary);

        myUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        // A missing extra yields false, so the photo is then decoded at full size.
        scale = getIntent().getBooleanExtra("scale", false);

        try {
            if(scale){
                Bitmap bmpOrg = MediaStore.Images.Media.getBitmap(getContentResolver(), myUri);
                // The int cast truncates, so odd sizes round down: a 4001 x 3000 photo gives
                // 2000.5, which becomes 2000, by 1500.
                int width = (int) (bmpOrg.getWidth() * 0.5);
                int height = (int) (bmpOrg.getHeight() * 0.5);
                // The true argument asks for filtering while scaling; only the scaled copy is kept
                // in bmp.
                bmp = Bitmap.createScaledBitmap(bmpOrg, width, height, true);
            }else {
                bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), myUri);
            }

            // Reached only when decoding succeeded; the view shows bmp at whatever size it was
            // decoded.
            imageView.setImageBitmap(bmp);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not open the photo", Toast.LENGTH_LONG).show();
            finish();
        }

        mInterstitialAd = new InterstitialAd(this);
        // The ad unit must be set before any loadAd on this interstitial; the listeners call
        // loadAd only after onCreate has returned.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        // This request goes to the banner only; each interstitial load builds its own request when
        // tapped.
        bottomAdview.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if it has finished loading and does nothing otherwise; every
     * caller is an onAdLoaded callback.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Find views by their IDs
     */
    public void findViewsById() {
        // Each lookup must match an ID in activity_master, because onClickListeners calls
        // setOnClickListener on these fields right after.
        girl = findViewById(R.id.effectbtn);
        save = findViewById(R.id.savebtn);
        share = findViewById(R.id.sharebtn);
        effectOnPhoto = findViewById(R.id.effectonphoto);
        text = findViewById(R.id.textbtn);

        // canvas receives the sticker views, while frame is what save and share capture; they are
        // looked up as separate views.
        canvas = findViewById(R.id.canvasView);
        imageView = findViewById(R.id.effectsApplicationMainImageView);
        frame = findViewById(R.id.effectsApplicationImageLayout);
        bottomAdview = findViewById(R.id.effectsApplicationAdViewBottom);
    }

    /**
     * Add onClick Listeners to all views
     */
    public void onClickListeners() {
        // Tapping the canvas hides the controls of every sticker placed so far.
        canvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeControlFromStickers();
            }
        });

        effectOnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the ad load and sets the listener that shows it on load; the
                // FiltersActivity start below runs at once and does not wait for the ad.
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        showInterstitial();
                    }
                });
                    // Passes the original URI, not the edited frame, so stickers placed on this
                    // screen are not carried into FiltersActivity.
                    Intent intent = new Intent(EffectsApplicationPage.this, FiltersActivity.class);
                    intent.putExtra("imageUri", myUri.toString());
                    startActivity(intent);
            }
        });


        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and adapter are built on every tap; the grid shows imageIDs through
                // ImageAdapter.
                final Dialog stickerDialog = new Dialog(EffectsApplicationPage.this);
                stickerDialog.setContentView(R.layout.effect_dialog);

                GridView gridView = stickerDialog.findViewById(R.id.EffectDialogGridView);
                gridView.setAdapter(new ImageAdapter(EffectsApplicationPage.this));

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid positions start at 0 and selectSticker's cases start at 1, hence
                        // the +1: tapping the first thumbnail gives pos 1 and adds obj_1.
                        selectSticker(position + 1);
                        stickerDialog.dismiss();
                        // The ad load comes after the sticker is added and the dialog dismissed,
                        // so the sticker appears whether or not an ad loads.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                showInterstitial();
                            }
                        });
                    }
                });
                // show() runs after the grid listener is set, so no tap can reach the grid before
                // it is wired.
                stickerDialog.show();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Controls are hidden first so that the capture below is taken after every
                // sticker's controls have been set hidden.
                removeControlFromStickers();
                int min = 0;
                int max = 1000000;

                Random r = new Random();
                // nextInt(1000000 - 0) + 0 yields 0 to 999999, giving names such as
                // girlfriendphoto42.jpg; separate saves can draw the same number.
                int random = r.nextInt(max - min) + min;

                // Enable the cache, copy it into a new bitmap, then disable it; the copy is kept
                // in thumbnail because turning the cache off drops the cached bitmap.
                frame.setDrawingCacheEnabled(true);
                thumbnail = Bitmap.createBitmap(frame.getDrawingCache());
                frame.setDrawingCacheEnabled(false);

                // The output folder sits directly under external storage, so writing needs storage
                // access; without it an exception is thrown and the catch reports it.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Girlfriend Photo Editor");
                // The result of mkdirs is ignored, including when the folder already exists; if
                // the folder can't be made, opening the stream below throws and the catch reports
                // it.
                myDir.mkdirs();
                String fname = "girlfriendphoto" + random + ".jpg";
                File file = new File(myDir, fname);
                // When the random number repeats, the earlier file with that name is deleted and
                // replaced.
                if (file.exists()) file.delete();
                try {
                    // The finally block closes the stream even when compress or flush throws, and
                    // that exception still reaches the outer catch.
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // JPEG quality 90 out of 100.
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // Tell the media scanner about the new file so that it is
                    // immediately available to the user.
                    MediaScannerConnection.scanFile(EffectsApplicationPage.this, new String[]{file.getPath()}, new String[]{"image/jpeg"},
                            null);

                    // The message shows the folder path, not the generated file name.
                    Toast.makeText(EffectsApplicationPage.this, "File saved to " + root + "/" + "Girlfriend Photo Editor",
                            Toast.LENGTH_LONG).show();

                    // The ad request only runs once writing the file succeeded. Any exception
                    // above skips it and is reported to the user.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            showInterstitial();
                        }
                    });
                } catch (Exception e) {
                    // Catches anything thrown while writing, scanning or showing the success
                    // toast, and reports a generic failure.
                    e.printStackTrace();
                    Toast.makeText(EffectsApplicationPage.this, "Could not save the photo", Toast.LENGTH_LONG).show();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as save: hide the controls, then capture frame.
                removeControlFromStickers();

                frame.setDrawingCacheEnabled(true);
                thumbnail = Bitmap.createBitmap(frame.getDrawingCache());
                frame.setDrawingCacheEnabled(false);

                // ACTION_SEND with the image/jpeg type offers the image to apps that accept a
                // single JPEG.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 100 here, unlike save's 90; the whole JPEG is held in memory before it
                // is written.
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                String root = Environment.getExternalStorageDirectory().toString();
                // A different folder from save's, so shared copies don't mix with saved photos.
                File outputDirectory = new File(root + "/girlfriendphotoeditor_temp_files");
                outputDirectory.mkdirs();
                File f = null;
                try {
                    // createTempFile adds a generated part between the prefix and .jpg so that
                    // each call gets a file that did not exist before, and repeated shares don't
                    // overwrite each other.
                    f = File.createTempFile("temporary_file", ".jpg", outputDirectory);
                    FileOutputStream fo = new FileOutputStream(f);
                    try {
                        fo.write(bytes.toByteArray());
                    } finally {
                        fo.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(EffectsApplicationPage.this, "Could not share the photo", Toast.LENGTH_LONG).show();
                    // Returning here keeps f, still null, away from Uri.fromFile and stops the
                    // chooser from opening.
                    return;
                }
                // The chooser gets a file URI that points at the temp copy; nothing here deletes
                // that file afterwards.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

                // createChooser shows the app picker on every share, titled Share Image.
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh dialog, so the EditText starts empty, while textColor
                // keeps the last color picked.
                final Dialog dialog = new Dialog(EffectsApplicationPage.this);
                dialog.setContentView(R.layout.text_dialog);
                // Back presses and outside taps don't close it; only Done or Cancel do.
                dialog.setCancelable(false);


                final EditText editText = dialog.findViewById(R.id.textInputEditText);
                final Button done = dialog.findViewById(R.id.textInputDone);
                final Button cancel = dialog.findViewById(R.id.textInputCancel);

                // Each of the twelve color buttons sets both the EditText's preview color and
                // textColor from the color resource named like the button's ID; the listeners
                // differ only in that resource.
                final ImageButton FF660000 = dialog.findViewById(R.id.FF660000);
                FF660000.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FF660000));
                        textColor = getResources().getColor(R.color.FF660000);
                    }
                });
                final ImageButton FFFF0000 = dialog.findViewById(R.id.FFFF0000);
                FFFF0000.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FFFF0000));
                        textColor = getResources().getColor(R.color.FFFF0000);
                    }
                });
                final ImageButton FFFF6600 = dialog.findViewById(R.id.FFFF6600);
                FFFF6600.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FFFF6600));
                        textColor = getResources().getColor(R.color.FFFF6600);
                    }
                });
                final ImageButton FFFFCC00 = dialog.findViewById(R.id.FFFFCC00);
                FFFFCC00.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FFFFCC00));
                        textColor = getResources().getColor(R.color.FFFFCC00);
                    }
                });
                final ImageButton FF009900 = dialog.findViewById(R.id.FF009900);
                FF009900.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FF009900));
                        textColor = getResources().getColor(R.color.FF009900);
                    }
                });
                final ImageButton FF009999 = dialog.findViewById(R.id.FF009999);
                FF009999.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FF009999));
                        textColor = getResources().getColor(R.color.FF009999);
                    }
                });
                final ImageButton FF0000FF = dialog.findViewById(R.id.FF0000FF);
                FF0000FF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FF0000FF));
                        textColor = getResources().getColor(R.color.FF0000FF);
                    }
                });
                final ImageButton FF990099 = dialog.findViewById(R.id.FF990099);
                FF990099.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FF990099));
                        textColor = getResources().getColor(R.color.FF990099);
                    }
                });
                final ImageButton FFFF6666 = dialog.findViewById(R.id.FFFF6666);
                FFFF6666.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FFFF6666));
                        textColor = getResources().getColor(R.color.FFFF6666);
                    }
                });
                final ImageButton FFFFFFFF = dialog.findViewById(R.id.FFFFFFFF);
                FFFFFFFF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FFFFFFFF));
                        textColor = getResources().getColor(R.color.FFFFFFFF);
                    }
                });
                final ImageButton FF787878 = dialog.findViewById(R.id.FF787878);
                FF787878.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FF787878));
                        textColor = getResources().getColor(R.color.FF787878);
                    }
                });
                final ImageButton FF000000 = dialog.findViewById(R.id.FF000000);
                FF000000.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setTextColor(getResources().getColor(R.color.FF000000));
                        textColor = getResources().getColor(R.color.FF000000);
                    }
                });


                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rejects only empty text and text that is exactly one space; two spaces
                        // or a padded word pass and become a sticker exactly as typed.
                        String enteredText = editText.getText().toString();
                        if(!enteredText.equals("") && !enteredText.equals(" "))
                            setTextSticker(enteredText);

                        // The dialog closes whether or not a sticker was added.
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes without adding a sticker, but any color picked in this
                        // dialog stays in textColor.
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }


    /**
     * Maps a 1-based grid choice to its full-size drawable obj_N and adds it; a pos outside 1 to
     * 18 matches no case and nothing happens.
     */
    public void selectSticker(int pos){
        switch (pos){
            case 1:
                setSticker(getResources().getDrawable(R.drawable.obj_1));
                break;
            case 2:
                setSticker(getResources().getDrawable(R.drawable.obj_2));
                break;
            case 3:
                setSticker(getResources().getDrawable(R.drawable.obj_3));
                break;
            case 4:
                setSticker(getResources().getDrawable(R.drawable.obj_4));
                break;
            case 5:
                setSticker(getResources().getDrawable(R.drawable.obj_5));
                break;
            case 6:
                setSticker(getResources().getDrawable(R.drawable.obj_6));
                break;
            case 7:
                setSticker(getResources().getDrawable(R.drawable.obj_7));
                break;
            case 8:
                setSticker(getResources().getDrawable(R.drawable.obj_8));
                break;
            case 9:
                setSticker(getResources().getDrawable(R.drawable.obj_9));
                break;
            case 10:
                setSticker(getResources().getDrawable(R.drawable.obj_10));
                break;
            case 11:
                setSticker(getResources().getDrawable(R.drawable.obj_11));
                break;
            case 12:
                setSticker(getResources().getDrawable(R.drawable.obj_12));
                break;
            case 13:
                setSticker(getResources().getDrawable(R.drawable.obj_13));
                break;
            case 14:
                setSticker(getResources().getDrawable(R.drawable.obj_14));
                break;
            case 15:
                setSticker(getResources().getDrawable(R.drawable.obj_15));
                break;
            case 16:
                setSticker(getResources().getDrawable(R.drawable.obj_16));
                break;
            case 17:
                setSticker(getResources().getDrawable(R.drawable.obj_17));
                break;
            case 18:
                setSticker(getResources().getDrawable(R.drawable.obj_18));
                break;
        }
    }
    /**
     * Fills the first empty slot in the order 1 to 20 and adds the new view to canvas last, so the
     * newest sticker is drawn above the older ones. For example, with slots 1 to 3 filled the next
     * call fills slot 4; with all twenty filled it only shows a toast and the drawable is not
     * used.
     */
    public void setSticker(Drawable drawable){
        if (iv_sticker1 == null) {
            iv_sticker1 = new StickerImageView(this);
            iv_sticker1.setImageDrawable(drawable);
            canvas.addView(iv_sticker1);
        } else if (iv_sticker2 == null) {
            iv_sticker2 = new StickerImageView(this);
            iv_sticker2.setImageDrawable(drawable);
            canvas.addView(iv_sticker2);
        } else if (iv_sticker3 == null) {
            iv_sticker3 = new StickerImageView(this);
            iv_sticker3.setImageDrawable(drawable);
            canvas.addView(iv_sticker3);
        } else if (iv_sticker4 == null) {
            iv_sticker4 = new StickerImageView(this);
            iv_sticker4.setImageDrawable(drawable);
            canvas.addView(iv_sticker4);
        } else if (iv_sticker5 == null) {
            iv_sticker5 = new StickerImageView(this);
            iv_sticker5.setImageDrawable(drawable);
            canvas.addView(iv_sticker5);
        }
        else if (iv_sticker6 == null) {
            iv_sticker6 = new StickerImageView(this);
            iv_sticker6.setImageDrawable(drawable);
            canvas.addView(iv_sticker6);
        }
        else if (iv_sticker7 == null) {
            iv_sticker7 = new StickerImageView(this);
            iv_sticker7.setImageDrawable(drawable);
            canvas.addView(iv_sticker7);
        }
        else if (iv_sticker8 == null) {
            iv_sticker8 = new StickerImageView(this);
            iv_sticker8.setImageDrawable(drawable);
            canvas.addView(iv_sticker8);
        }
        else if (iv_sticker9 == null) {
            iv_sticker9 = new StickerImageView(this);
            iv_sticker9.setImageDrawable(drawable);
            canvas.addView(iv_sticker9);
        }
        else if (iv_sticker10 == null) {
            iv_sticker10 = new StickerImageView(this);
            iv_sticker10.setImageDrawable(drawable);
            canvas.addView(iv_sticker10);
        }
        else if (iv_sticker11 == null) {
            iv_sticker11 = new StickerImageView(this);
            iv_sticker11.setImageDrawable(drawable);
            canvas.addView(iv_sticker11);
        }
        else if (iv_sticker12 == null) {
            iv_sticker12 = new StickerImageView(this);
            iv_sticker12.setImageDrawable(drawable);
            canvas.addView(iv_sticker12);
        }
        else if (iv_sticker13 == null) {
            iv_sticker13 = new StickerImageView(this);
            iv_sticker13.setImageDrawable(drawable);
            canvas.addView(iv_sticker13);
        }
        else if (iv_sticker14 == null) {
            iv_sticker14 = new StickerImageView(this);
            iv_sticker14.setImageDrawable(drawable);
            canvas.addView(iv_sticker14);
        }
        else if (iv_sticker15 == null) {
            iv_sticker15 = new StickerImageView(this);
            iv_sticker15.setImageDrawable(drawable);
            canvas.addView(iv_sticker15);
        }
        else if (iv_sticker16 == null) {
            iv_sticker16 = new StickerImageView(this);
            iv_sticker16.setImageDrawable(drawable);
            canvas.addView(iv_sticker16);
        }
        else if (iv_sticker17 == null) {
            iv_sticker17 = new StickerImageView(this);
            iv_sticker17.setImageDrawable(drawable);
            canvas.addView(iv_sticker17);
        }
        else if (iv_sticker18 == null) {
            iv_sticker18 = new StickerImageView(this);
            iv_sticker18.setImageDrawable(drawable);
            canvas.addView(iv_sticker18);
        }
        else if (iv_sticker19 == null) {
            iv_sticker19 = new StickerImageView(this);
            iv_sticker19.setImageDrawable(drawable);
            canvas.addView(iv_sticker19);
        }
        else if (iv_sticker20 == null) {
            iv_sticker20 = new StickerImageView(this);
            iv_sticker20.setImageDrawable(drawable);
            canvas.addView(iv_sticker20);
        } else
            Toast.makeText(this, "Maximum number of stickers reached", Toast.LENGTH_LONG).show();
    }
    /**
     * Uses the same slot scheme as setSticker over the text slots. textColor is read when the
     * sticker is created, so later color picks don't recolor existing text stickers.
     */
    public void setTextSticker(String textContent){
        if (tv_sticker1 == null) {
            tv_sticker1 = new StickerTextView(this);
            tv_sticker1.setText(textContent);
            tv_sticker1.setTextColor(textColor);
            canvas.addView(tv_sticker1);
        } else if (tv_sticker2 == null) {
            tv_sticker2 = new StickerTextView(this);
            tv_sticker2.setText(textContent);
            tv_sticker2.setTextColor(textColor);
            canvas.addView(tv_sticker2);
        } else if (tv_sticker3 == null) {
            tv_sticker3 = new StickerTextView(this);
            tv_sticker3.setText(textContent);
            tv_sticker3.setTextColor(textColor);
            canvas.addView(tv_sticker3);
        } else if (tv_sticker4 == null) {
            tv_sticker4 = new StickerTextView(this);
            tv_sticker4.setText(textContent);
            tv_sticker4.setTextColor(textColor);
            canvas.addView(tv_sticker4);
        } else if (tv_sticker5 == null) {
            tv_sticker5 = new StickerTextView(this);
            tv_sticker5.setText(textContent);
            tv_sticker5.setTextColor(textColor);
            canvas.addView(tv_sticker5);
        }
        else if (tv_sticker6 == null) {
            tv_sticker6 = new StickerTextView(this);
            tv_sticker6.setText(textContent);
            tv_sticker6.setTextColor(textColor);
            canvas.addView(tv_sticker6);
        }
        else if (tv_sticker7 == null) {
            tv_sticker7 = new StickerTextView(this);
            tv_sticker7.setText(textContent);
            tv_sticker7.setTextColor(textColor);
            canvas.addView(tv_sticker7);
        }
        else if (tv_sticker8 == null) {
            tv_sticker8 = new StickerTextView(this);
            tv_sticker8.setText(textContent);
            tv_sticker8.setTextColor(textColor);
            canvas.addView(tv_sticker8);
        }
        else if (tv_sticker9 == null) {
            tv_sticker9 = new StickerTextView(this);
            tv_sticker9.setText(textContent);
            tv_sticker9.setTextColor(textColor);
            canvas.addView(tv_sticker9);
        }
        else if (tv_sticker10 == null) {
            tv_sticker10 = new StickerTextView(this);
            tv_sticker10.setText(textContent);
            tv_sticker10.setTextColor(textColor);
            canvas.addView(tv_sticker10);
        }
        else if (tv_sticker11 == null) {
            tv_sticker11 = new StickerTextView(this);
            tv_sticker11.setText(textContent);
            tv_sticker11.setTextColor(textColor);
            canvas.addView(tv_sticker11);
        }
        else if (tv_sticker12 == null) {
            tv_sticker12 = new StickerTextView(this);
            tv_sticker12.setText(textContent);
            tv_sticker12.setTextColor(textColor);
            canvas.addView(tv_sticker12);
        }
        else if (tv_sticker13 == null) {
            tv_sticker13 = new StickerTextView(this);
            tv_sticker13.setText(textContent);
            tv_sticker13.setTextColor(textColor);
            canvas.addView(tv_sticker13);
        }
        else if (tv_sticker14 == null) {
            tv_sticker14 = new StickerTextView(this);
            tv_sticker14.setText(textContent);
            tv_sticker14.setTextColor(textColor);
            canvas.addView(tv_sticker14);
        }
        else if (tv_sticker15 == null) {
            tv_sticker15 = new StickerTextView(this);
            tv_sticker15.setText(textContent);
            tv_sticker15.setTextColor(textColor);
            canvas.addView(tv_sticker15);
        }
        else if (tv_sticker16 == null) {
            tv_sticker16 = new StickerTextView(this);
            tv_sticker16.setText(textContent);
            tv_sticker16.setTextColor(textColor);
            canvas.addView(tv_sticker16);
        }
        else if (tv_sticker17 == null) {
            tv_sticker17 = new StickerTextView(this);
            tv_sticker17.setText(textContent);
            tv_sticker17.setTextColor(textColor);
            canvas.addView(tv_sticker17);
        }
        else if (tv_sticker18 == null) {
            tv_sticker18 = new StickerTextView(this);
            tv_sticker18.setText(textContent);
            tv_sticker18.setTextColor(textColor);
            canvas.addView(tv_sticker18);
        }
        else if (tv_sticker19 == null) {
            tv_sticker19 = new StickerTextView(this);
            tv_sticker19.setText(textContent);
            tv_sticker19.setTextColor(textColor);
            canvas.addView(tv_sticker19);
        }
        else if (tv_sticker20 == null) {
            tv_sticker20 = new StickerTextView(this);
            tv_sticker20.setText(textContent);
            tv_sticker20.setTextColor(textColor);
            canvas.addView(tv_sticker20);
        }
        else
            Toast.makeText(this, "Maximum number of stickers reached", Toast.LENGTH_LONG).show();
    }

    /*
    * Hides the control items of every sticker placed so far
     */
    public void removeControlFromStickers(){
        // The null checks skip slots not yet filled, so calling this before any sticker exists
        // does nothing.
        if(iv_sticker1 != null)
            iv_sticker1.setControlItemsHidden(true);
        if(iv_sticker2 != null)
            iv_sticker2.setControlItemsHidden(true);
        if(iv_sticker3 != null)
            iv_sticker3.setControlItemsHidden(true);
        if(iv_sticker4 != null)
            iv_sticker4.setControlItemsHidden(true);
        if(iv_sticker5 != null)
            iv_sticker5.setControlItemsHidden(true);
        if(iv_sticker6 != null)
            iv_sticker6.setControlItemsHidden(true);
        if(iv_sticker7 != null)
            iv_sticker7.setControlItemsHidden(true);
        if(iv_sticker8 != null)
            iv_sticker8.setControlItemsHidden(true);
        if(iv_sticker9 != null)
            iv_sticker9.setControlItemsHidden(true);
        if(iv_sticker10 != null)
            iv_sticker10.setControlItemsHidden(true);
        if(iv_sticker11 != null)
            iv_sticker11.setControlItemsHidden(true);
        if(iv_sticker12 != null)
            iv_sticker12.setControlItemsHidden(true);
        if(iv_sticker13 != null)
            iv_sticker13.setControlItemsHidden(true);
        if(iv_sticker14 != null)
            iv_sticker14.setControlItemsHidden(true);
        if(iv_sticker15 != null)
            iv_sticker15.setControlItemsHidden(true);
        if(iv_sticker16 != null)
            iv_sticker16.setControlItemsHidden(true);
        if(iv_sticker17 != null)
            iv_sticker17.setControlItemsHidden(true);
        if(iv_sticker18 != null)
            iv_sticker18.setControlItemsHidden(true);
        if(iv_sticker19 != null)
            iv_sticker19.setControlItemsHidden(true);
        if(iv_sticker20 != null)
            iv_sticker20.setControlItemsHidden(true);
        if(tv_sticker1 != null)
            tv_sticker1.setControlItemsHidden(true);
        if(tv_sticker2 != null)
            tv_sticker2.setControlItemsHidden(true);
        if(tv_sticker3 != null)
            tv_sticker3.setControlItemsHidden(true);
        if(tv_sticker5 != null)
            tv_sticker5.setControlItemsHidden(true);
        if(tv_sticker6 != null)
            tv_sticker6.setControlItemsHidden(true);
        if(tv_sticker4 != null)
            tv_sticker4.setControlItemsHidden(true);
        if(tv_sticker7 != null)
            tv_sticker7.setControlItemsHidden(true);
        if(tv_sticker8 != null)
            tv_sticker8.setControlItemsHidden(true);
        if(tv_sticker9 != null)
            tv_sticker9.setControlItemsHidden(true);
        if(tv_sticker10 != null)
            tv_sticker10.setControlItemsHidden(true);
        if(tv_sticker11 != null)
            tv_sticker11.setControlItemsHidden(true);
        if(tv_sticker12 != null)
            tv_sticker12.setControlItemsHidden(true);
        if(tv_sticker13 != null)
            tv_sticker13.setControlItemsHidden(true);
        if(tv_sticker14 != null)
            tv_sticker14.setControlItemsHidden(true);
        if(tv_sticker15 != null)
            tv_sticker15.setControlItemsHidden(true);
        if(tv_sticker16 != null)
            tv_sticker16.setControlItemsHidden(true);
        if(tv_sticker17 != null)
            tv_sticker17.setControlItemsHidden(true);
        if(tv_sticker18 != null)
            tv_sticker18.setControlItemsHidden(true);
        if(tv_sticker19 != null)
            tv_sticker19.setControlItemsHidden(true);
        if(tv_sticker20 != null)
            tv_sticker20.setControlItemsHidden(true);
    }

    /**
     * Feeds imageIDs to the sticker dialog grid; it is an inner class so it can read the
     * activity's imageIDs.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context c) {
            context = c;
        }

        //---returns the number of images---
        public int getCount() {
            return imageIDs.length;
        }

        //---returns the ID of an item---
        public Object getItem(int position) {
            // Returns the position itself, boxed as an Integer, not the drawable ID; the grid's
            // click listener uses the position directly.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        //---returns an ImageView view---
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A new view is built only when there is none to reuse; scale type and padding are set
            // once at creation and stay on reused views.
            if (convertView == null) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(5, 5, 5, 5);
            } else {
                imageView = (ImageView) convertView;
            }
            // Set on every call, since a reused view still shows the image of the position it last
            // held.
            imageView.setImageResource(imageIDs[position]);
            return imageView;
        }
    }

    /**
     * super finishes this activity, then MainActivity is started with a plain intent, so back
     * leads to MainActivity instead of simply closing this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(EffectsApplicationPage.this, MainActivity.class);
        startActivity(intent);
    }
}
