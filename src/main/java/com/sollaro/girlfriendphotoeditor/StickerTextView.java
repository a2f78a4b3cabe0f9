/*
 * Text sticker: StickerView gets an AppCompatTextView as its centred content, and setText and
 * setTextColor pass straight through to it.
 */
package com.sollaro.girlfriendphotoeditor;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text sticker: the text size follows the sticker's size, so that the text fits as it is
 * resized.
 */
public class StickerTextView extends StickerView {

    public StickerTextView(Context context) {
        super(context, new AppCompatTextView(context));
        ((TextView) content).setGravity(Gravity.CENTER);
        // Uniform auto-size picks the largest text size, within the default bounds, that fits the
        // view. So when the resize handle changes the sticker's layout size, the text size changes
        // with it.
        TextViewCompat.setAutoSizeTextTypeWithDefaults((TextView) content,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    public void setText(String text) {
        ((TextView) content).setText(text);
    }

    public void setTextColor(int color) {
        ((TextView) content).setTextColor(color);
    }
}
