/*
 * Blurs a bitmap into a copy, leaving the input unchanged. blur first tries blurWithRenderScript,
 * which runs the platform's intrinsic blur and returns null on older devices or on any exception;
 * a null sends the same image to blurWithJava, a two-pass stack blur done in int arrays. Both
 * paths use radius 25 and write into a mutable copy that has the source's config.
 */
package com.brivetro.poker.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Class responsible for blurring images
 */
public final class ImageBlur {

    /**
     * Tries to blur given Bitmap with Render-Script blur.
     * In case Render-Script cannot be used, plain java methods come into play.
     *
     * @param context Context
     * @param image Bitmap for blurring
     * @return blurred Bitmap
     */
    @SuppressLint("NewApi")
    public static Bitmap blur(final Context context, final Bitmap image) {
        Bitmap output = blurWithRenderScript(context, image);
        if (output == null) {
            return blurWithJava(image);
        }
        return output;
    }

    /**
     * Blur given Bitmap image by Render-Script library
     *
     * @param context Context
     * @param image Bitmap for blurring
     * @return result of blurring process, null in case of any errors
     */
    private static Bitmap blurWithRenderScript(final Context context, final Bitmap image) {
        try {
            // Strictly greater than Jelly Bean, so devices at or below it always take the Java
            // path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                Bitmap blurredImage = image.copy(image.getConfig(), true);
                RenderScript rs = RenderScript.create(context);
                Allocation input = Allocation.createFromBitmap(rs, image, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation output = Allocation.createTyped(rs, input.getType());
                ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                // 25 is the largest radius the intrinsic blur accepts; the Java path uses the same
                // radius.
                script.setRadius(25f);
                script.setInput(input);
                script.forEach(output);
                output.copyTo(blurredImage);
                // Released only after copyTo, since the output allocation must hold the pixels
                // until then.
                input.destroy();
                output.destroy();
                script.destroy();
                rs.destroy();
                return blurredImage;
            } else {
                return null;
            }
        } catch (final Exception exception) {
            return null;
        }
    }

    /**
     * Blur given Bitmap image by java methods (stack blur).
     *
     * @param image Bitmap for blurring
     * @return result of blurring process
     */
    private static Bitmap blurWithJava(final Bitmap image) {
        // Each pass averages a window of 2 * 25 + 1 = 51 pixels with triangular weights: 26 for
        // the centre, falling by one per step to 1 at the window edges.
        int radius = 25;
        Bitmap blurBitmap = image.copy(image.getConfig(), true);
        int width = blurBitmap.getWidth();
        int height = blurBitmap.getHeight();
        int[] pixels = new int[width * height];

        blurBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int wn = width - 1;
        int hn = height - 1;
        int size = width * height;

        int divisor = radius + radius + 1;
        // Per-channel results of the horizontal pass, indexed like pixels; the vertical pass reads
        // these instead of the packed ints.
        int[] r = new int[size];
        int[] g = new int[size];
        int[] b = new int[size];

        // Caches clamped neighbour positions; each pass fills it once (first row, then first
        // column), since the value depends only on the position along the pass.
        int[] vmin = new int[Math.max(width, height)];

        // lookup table dividing weighted sums by the sum of weights
        int divsum = (divisor + 1) >> 1;
        // divsum becomes 26 * 26 = 676, the sum of all 51 weights, so dv[i] = i / 676 turns a
        // weighted sum back into a 0..255 average; the largest sum, 255 * 676, stays inside the
        // table. A uniform grey of 100 sums to 67600 and comes back as 100.
        divsum *= divsum;
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        // Ring buffer of the 51 RGB samples inside the window; stackpointer marks the centre slot.
        int[][] stack = new int[divisor][3];

        int[] sir;
        int sb;
        int sg;
        int sr;
        int x;
        int y;
        int yi;
        int yw;
        int yp;
        int routsum;
        int goutsum;
        int boutsum;
        int rinsum;
        int ginsum;
        int binsum;
        int i;

        int rbs;
        int stackpointer;
        int stackStart;
        int r1 = radius + 1;
        int p;

        yi = 0;
        yw = 0;

        for (y = 0; y < height; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = sr = sg = sb = 0;

            // Primes the window for a row, clamping positions outside 0..wn to the edge column, so
            // edge pixels are repeated instead of reading past the row.
            for (i = -radius; i <= radius; i++) {
                p = pixels[yi + Math.min(wn, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rbs = r1 - Math.abs(i);
                sr += sir[0] * rbs;
                sg += sir[1] * rbs;
                sb += sir[2] * rbs;
                // routsum holds the centre and left half and rinsum the right half, the two groups
                // whose weights fall and rise as the window slides.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = radius;

            for (x = 0; x < width; x++) {

                r[yi] = dv[sr];
                g[yi] = dv[sg];
                b[yi] = dv[sb];

                // Sliding one step right lowers every left-half weight by one, which a single
                // subtraction of routsum does.
                sr -= routsum;
                sg -= goutsum;
                sb -= boutsum;

                // Adding divisor keeps the value non-negative before the modulo; the slot found is
                // the oldest sample, which leaves the window and is overwritten by the incoming
                // one.
                stackStart = stackpointer - radius + divisor;
                sir = stack[stackStart % divisor];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                // The incoming pixel is radius + 1 to the right, clamped to the last column: in a
                // 100-pixel row, x = 80 reads column 99, not 106.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wn);
                }
                p = pixels[yw + vmin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                sr += rinsum;
                sg += ginsum;
                sb += binsum;

                stackpointer = (stackpointer + 1) % divisor;
                sir = stack[(stackpointer) % divisor];

                // The new centre moves from the right-half sum to the left-half sum so both match
                // the shifted window.
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += width;
        }

        for (x = 0; x < width; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = sr = sg = sb = 0;
            // yp starts radius rows above the top, and Math.max(0, yp) clamps those rows to row 0;
            // yp stops advancing once i reaches hn, so in images shorter than the radius the lower
            // window repeats the last row.
            yp = -radius * width;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                sir = stack[i + radius];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                rbs = r1 - Math.abs(i);

                sr += r[yi] * rbs;
                sg += g[yi] * rbs;
                sb += b[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                if (i < hn) {
                    yp += width;
                }
            }
            yi = x;
            stackpointer = radius;
            for (y = 0; y < height; y++) {

                // Keeps the original alpha and packs the averaged red, green and blue back into
                // ARGB, so alpha is never blurred.
                pixels[yi] = (pixels[yi] & 0xFF000000) | (dv[sr] << 16) | (dv[sg] << 8 | dv[sb]);

                sr -= routsum;
                sg -= goutsum;
                sb -= boutsum;

                stackStart = stackpointer - radius + divisor;
                sir = stack[stackStart % divisor];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                // Here vmin holds a row offset (row index times width) instead of a column.
                if (x == 0) {
                    vmin[y] = Math.min(y + r1, hn) * width;
                }
                p = x + vmin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                sr += rinsum;
                sg += ginsum;
                sb += binsum;

                stackpointer = (stackpointer + 1) % divisor;
                sir = stack[stackpointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += width;
            }
        }

        blurBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return blurBitmap;
    }
}
