/*
 * Defines a pluggable transcoder for Fresco encoded images. isSupported and canDecode let a caller
 * test an input format and a set of rotation and resize options, and decode writes the output to
 * an OutputStream and reports the outcome as an ImageTranscodeResult.
 */
package app.image;

import android.graphics.ColorSpace;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.transcoder.ImageTranscodeResult;

import java.io.OutputStream;

public interface ImageDecoder {

    String getName();

    boolean isSupported(ImageFormat imageFormat);

    boolean canDecode(EncodedImage encodedImage, RotationOptions rotationOptions, ResizeOptions resizeOptions);

    ImageTranscodeResult decode(EncodedImage encodedImage, OutputStream os, RotationOptions rotationOptions, ResizeOptions resizeOptions, ImageFormat outputFormat, Integer quality, ColorSpace colorSpace);
}
