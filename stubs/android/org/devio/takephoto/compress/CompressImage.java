package org.devio.takephoto.compress;

import org.devio.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * Stand-in for TakePhoto (not served here): a compression of picked images.
 */
public interface CompressImage {

    void compress();

    interface CompressListener {
        void onCompressSuccess(ArrayList<TImage> images);

        void onCompressFailed(ArrayList<TImage> images, String msg);
    }
}
