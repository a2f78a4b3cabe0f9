/*
 * Image sticker: StickerView gets a plain ImageView as its content, and setImageDrawable puts the
 * picture into that view.
 */
package com.sollaro.girlfriendphotoeditor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An image sticker: the picture keeps its proportions and fits the sticker as it is resized.
 */
public class StickerImageView extends StickerView {

    public StickerImageView(Context context) {
        super(context, new ImageView(context));
    }

    public void setImageDrawable(Drawable drawable) {
        ((ImageView) content).setImageDrawable(drawable);
    }
}
