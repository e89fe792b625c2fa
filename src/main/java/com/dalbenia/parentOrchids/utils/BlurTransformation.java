/*
 * Blurs images loaded through Picasso. The constructor clamps the radius once. Each transform call
 * then creates a RenderScript context, runs the intrinsic blur from an input allocation into an
 * output allocation of the same type, copies the pixels out and destroys every RenderScript object
 * it created.
 */
package com.dalbenia.parentOrchids.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

@SuppressLint("NewApi")
public final class BlurTransformation  implements Transformation {
    private final Context context;

    private static final int MAX_RADIUS = 25;
    private static final int MIN_RADIUS = 1;
    private final int radius;

    public BlurTransformation( final Context context,  final int radius) {
        this.context = context;
        // The intrinsic blur takes radii above 0 and up to 25, so the value is pinned to 1..25: 0
        // becomes 1, 40 becomes 25 and 10 stays 10.
        this.radius = radius < MIN_RADIUS ? MIN_RADIUS : radius > MAX_RADIUS ? MAX_RADIUS
                : radius;
    }

    @Override
    public Bitmap transform(final Bitmap bitmap) {
        final long startTime = System.currentTimeMillis();
        final Bitmap blurredBitmap = Bitmap.createBitmap(bitmap);

        final RenderScript renderScript = RenderScript.create(context);

        final Allocation input = Allocation.createFromBitmap(renderScript, bitmap,
                Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(renderScript, input.getType());

        final ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
        scriptIntrinsicBlur.setInput(input);
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.forEach(output);

        // The pixels must be copied out before the allocations are destroyed below.
        output.copyTo(blurredBitmap);
        scriptIntrinsicBlur.destroy();
        input.destroy();
        output.destroy();
        renderScript.destroy();

        // createBitmap may return the source object itself. Picasso expects a replaced input to be
        // recycled, so only a distinct copy is recycled here; recycling the returned bitmap would
        // break it.
        if (bitmap != blurredBitmap) {
            bitmap.recycle();
        }
        return blurredBitmap;
    }

    @Override
    public String key() {
        // Picasso builds its cache key from this, so each radius keeps its own cached result.
        return "blurred" + radius;
    }
}
