/*
 * Renders text as a QR code bitmap with ZXing. The text is encoded into a BitMatrix of the
 * requested size, and each module becomes one pixel: either colorBlack (or the matching pixel of a
 * scaled picture) or colorWhite. An optional logo is then painted over the centre. Nothing is kept
 * between calls, and every failure comes back as null rather than an exception.
 */
package com.draveno.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * Draws content as a QR code.
     *
     * @param characterSet    e.g. "UTF-8"
     * @param errorCorrection "L", "M", "Q" or "H"
     * @param margin          quiet zone in modules, as text
     * @param logoBitmap      drawn in the centre when not null
     * @param logoPercent     logo width as a part of the code's width (0 to 1)
     * @param bitmapBlack     when not null, its pixels fill the dark modules instead of colorBlack
     * @return the code, or null for empty content or content that cannot be encoded
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite,
                                            Bitmap logoBitmap, float logoPercent, Bitmap bitmapBlack) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        // Only the hints that were given go into the map, so a null one leaves ZXing's own default
        // in place.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        if (characterSet != null) {
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        }
        if (errorCorrection != null) {
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        }
        if (margin != null) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix matrix;
        // Bad arguments to encode are reported as IllegalArgumentException, so both exception
        // types lead to null.
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The pattern picture is stretched to exactly width by height without filtering, so
        // getPixel(x, y) below lines up one-to-one with the matrix and stays in bounds.
        Bitmap black = bitmapBlack == null ? null : Bitmap.createScaledBitmap(bitmapBlack, width, height, false);
        // Row-major buffer: pixel (x, y) sits at y * width + x, which matches the stride of width
        // passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = black == null ? colorBlack : black.getPixel(x, y);
                } else {
                    pixels[y * width + x] = colorWhite;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logoBitmap != null && logoPercent > 0 && logoPercent < 1) {
            // The logo keeps its aspect ratio. With width and height 400, logoPercent 0.2 and a
            // 200x100 logo, logoWidth is 80 and logoHeight is 80 * 100 / 200 = 40, drawn at left
            // 160, top 180. Math.max keeps a zero-width logo from dividing by zero.
            int logoWidth = (int) (width * logoPercent);
            int logoHeight = logoWidth * logoBitmap.getHeight() / Math.max(logoBitmap.getWidth(), 1);
            int left = (width - logoWidth) / 2;
            int top = (height - logoHeight) / 2;
            new Canvas(bitmap).drawBitmap(logoBitmap, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }
}
