/*
 * Decodes a barcode or QR code from the Bitmap held in CameraStandIn.frame, returns its text to
 * the calling screen and closes within onCreate. On success the result is RESULT_OK with the text
 * under "QRCode"; otherwise it is RESULT_CANCELED.
 */
package com.pririria.zhdj.my.device_activation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

import camera.CameraStandIn;

public class BarCodeScanActivity extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.bar_code_scan_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ScanType 1: a goods code (product page); otherwise a device serial
        setTitle(getIntent().getIntExtra("ScanType", 0) == 1 ? R.string.scr_scan_goods : R.string.scr_scan_device);
        Bitmap frame = CameraStandIn.frame;
        // Set first, so that a missing frame or a failed decode still returns a defined result.
        setResult(RESULT_CANCELED);
        if (frame != null) {
            int w = frame.getWidth();
            int h = frame.getHeight();
            // One ARGB int per pixel: a 1080 × 1920 frame gives 2,073,600 entries.
            int[] pixels = new int[w * h];
            frame.getPixels(pixels, 0, w, 0, 0, w, h);
            try {
                // HybridBinarizer turns the luminance into black and white, and MultiFormatReader
                // then tries each format it supports; NotFoundException means none of them
                // matched.
                String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(w, h, pixels)))).getText();
                setResult(RESULT_OK, new Intent().putExtra("QRCode", text));
            } catch (NotFoundException e) {
                // nothing readable in the frame: stays RESULT_CANCELED
            }
        }
        finish();
    }
}
