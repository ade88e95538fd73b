/*
 * A title-less dialog that turns a text into a QR-code image. setQrContent encodes the text with
 * zxing into a bit matrix and maps each module to a black or white pixel. It then puts the
 * resulting bitmap into the dialog's ImageView.
 */
package com.pririria.zhdj.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Window;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pririria.zhdj.app.activity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a text as a QR code.
 */
public class QrcodeDialog extends Dialog {

    /**
     * The requested width and height of the code, in pixels.
     */
    private static final int QR_SIZE = 480;
    private final ImageView ivQrcode;

    public QrcodeDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android allows window features only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qrcode);
        ivQrcode = findViewById(R.id.iv_qrcode);
    }

    public void setQrContent(String content) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text, such as Chinese characters, be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Keeps the quiet border around the code to one module.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            // The size is read back from the matrix instead of using QR_SIZE, so the pixel array
            // always matches what zxing produced.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major indexing: with width 480, the point x=3, y=2 goes to index 2*480+3
                    // = 963.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals the width because the rows are packed without gaps.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            ivQrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On an encoding error the ImageView keeps whatever image it had before.
            e.printStackTrace();
        }
    }
}
