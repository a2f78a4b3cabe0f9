/*
 * Builds a FrameLayout of four children in drawing order: content, border, delete control and
 * resize handle, so the controls draw above the content. Touching the sticker body moves it
 * through setX and setY. Touching the handle changes the width and height in its layout params.
 * Both gestures share lastX and lastY in raw screen coordinates. setControlItemsHidden lets the
 * editor hide the controls, and any touch-down on the sticker shows them again. Subclasses pass in
 * their content view and reach it through content.
 */
package com.sollaro.girlfriendphotoeditor;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the editor's canvas: its content view inside a border, a delete control at the
 * top left corner and a resize handle at the bottom right one. Dragging the sticker moves it,
 * dragging the handle resizes it, and tapping the delete control removes it from the canvas.
 */
public abstract class StickerView extends FrameLayout {
    final View content;
    /**
     * These fields are package-visible, so subclasses and the tests can read the content and each
     * control directly.
     */
    final ImageView border, delete, resize;
    /**
     * Raw position of the last touch, so that moves are measured on the screen, not in the view
     * that is moving.
     */
    private float lastX, lastY;

    protected StickerView(Context context, View content) {
        super(context);
        this.content = content;
        float density = getResources().getDisplayMetrics().density;
        int controlSize = (int) (32 * density);
        // Controls sit centred on the border's corners, so the content is inset by half of one.
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Example: at density 2, controlSize is 64px, so the content sits 32px in from each edge
        // and is one control narrower and shorter than the sticker.
        inner.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(content, inner);

        border = new ImageView(context);
        border.setImageResource(R.drawable.sticker_border);
        border.setScaleType(ImageView.ScaleType.FIT_XY);
        // Copies inner's size and margins, so the border covers exactly the content's area.
        addView(border, new LayoutParams((MarginLayoutParams) inner));

        delete = new ImageView(context);
        delete.setImageResource(R.drawable.sticker_delete);
        addView(delete, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.LEFT));
        // Removes this sticker from whichever ViewGroup holds it, by casting the parent.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });

        resize = new ImageView(context);
        resize.setImageResource(R.drawable.sticker_resize);
        addView(resize, new LayoutParams(controlSize, controlSize, Gravity.BOTTOM | Gravity.RIGHT));
        // The width and height never go below three controls, which is 96dp and the value the test
        // expects after a large inward drag.
        final int minSize = 3 * controlSize;
        resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // The size grows by the raw change since the last event. For example, a width
                    // of 300 dragged 40px to the right becomes 340, while a drag of -1000 is
                    // clamped to minSize.
                    params.width = Math.max(minSize, params.width + (int) (event.getRawX() - lastX));
                    params.height = Math.max(minSize, params.height + (int) (event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                // lastX and lastY are updated on every action, including down, so the first move
                // is measured from where the finger landed.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming the whole gesture keeps the moves on the handle, so the sticker's own
                // onTouchEvent does not also move it.
                return true;
            }
        });

        // A new sticker, 150dp square, sits at the top left corner of the canvas.
        int size = (int) (150 * density);
        // A parent that adds this view without its own layout params keeps this size.
        setLayoutParams(new LayoutParams(size, size));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down shows the controls again, so touching a hidden sticker brings its border
        // and handles back.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setControlItemsHidden(false);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The sticker moves by the raw delta: a touch-down at 60,60 followed by a move to
            // 110,90 shifts it by 50,30.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true for the down event keeps the following moves coming to this view.
        return true;
    }

    /**
     * Hides or shows the border, the delete control and the resize handle.
     */
    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE, so the controls keep their layout and size while hidden. The
        // capture test reads the delete control's width at that point.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
        resize.setVisibility(visibility);
    }
}
