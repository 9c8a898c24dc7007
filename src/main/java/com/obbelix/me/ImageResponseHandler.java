/*
 * Decodes a binary HTTP reply into a Bitmap and sets it on the view held since construction; a
 * failed request leaves the view as it was.
 */
package com.obbelix.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

class ImageResponseHandler extends BinaryHttpResponseHandler {
    private final ImageView imageView;
    
    ImageResponseHandler(final ImageView imageView) {
        super();
        this.imageView = imageView;
    }
    
    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        InputStream is = new ByteArrayInputStream(arg2);
        // BitmapFactory yields null for bytes it cannot decode, and in that case the view is set
        // to no bitmap.
        Bitmap b = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageView.setImageBitmap(b);
    }
    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
    }       
}
