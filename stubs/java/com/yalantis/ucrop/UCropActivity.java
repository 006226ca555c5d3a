// Stand-in for uCrop's crop screen (com.yalantis.ucrop), which no registry the build uses serves:
// it crops the centre of the picture to the asked aspect ratio, scales it down to the maximum
// size, writes it to the output Uri and finishes with the output (or RESULT_CANCELED when the
// picture can't be read or written). There is no hand-adjusted crop frame.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try {
            Bitmap source;
            try (InputStream is = getContentResolver().openInputStream((Uri) in.getParcelableExtra(UCrop.EXTRA_INPUT))) {
                source = BitmapFactory.decodeStream(is);
            }
            if (source == null) {
                throw new IllegalArgumentException("not a picture");
            }
            float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
            int w = source.getWidth(), h = source.getHeight();
            if (ax > 0 && ay > 0) {
                w = Math.min(w, Math.round(h * ax / ay));
                h = Math.min(h, Math.round(w * ay / ax));
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            float scale = Math.min(1f, Math.min(in.getIntExtra(UCrop.EXTRA_MAX_X, w) / (float) w, in.getIntExtra(UCrop.EXTRA_MAX_Y, h) / (float) h));
            Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            String format = in.getStringExtra(UCrop.EXTRA_FORMAT);
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                result.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                        in.getIntExtra(UCrop.EXTRA_QUALITY, 90), os);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
