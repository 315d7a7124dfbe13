package org.devio.takephoto.uitl;

import com.darsh.multipleimageselect.models.Image;

import org.devio.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * Stand-in for TakePhoto's utilities (not served here): turns picked images into TImages.
 */
public class TUtils {

    public static ArrayList<TImage> getTImagesWithImages(ArrayList<Image> images, TImage.FromType fromType) {
        ArrayList<TImage> result = new ArrayList<>();
        for (Image image : images) {
            result.add(TImage.of(image.path, fromType));
        }
        return result;
    }
}
