package com.dorletia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * Takes a picture with the device's camera app and returns it to the caller as JPEG bytes in the
 * byte[] extra "data" with RESULT_OK, or RESULT_CANCELED when no picture was taken.
 */
public class CameraActivity extends Activity {

    static final int REQUEST_IMAGE_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the camera request is already pending, so it is not sent twice.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output uri the camera app puts a thumbnail Bitmap in its "data" extra.
        Bitmap imageBitmap = (resultCode == RESULT_OK && data != null && data.getExtras() != null)
                ? (Bitmap) data.getExtras().get("data") : null;
        if (requestCode == REQUEST_IMAGE_CAPTURE && imageBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            setResult(RESULT_OK, new Intent().putExtra("data", baos.toByteArray()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
