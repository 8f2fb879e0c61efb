package app.image;

import android.graphics.ColorSpace;

import java.io.OutputStream;

import app.imagedata.EncodedData;
import app.imageformat.ImageType;
import app.imageoptions.DecodeSettings;
import app.imageoptions.ResizeSettings;

public interface ImageDecoder {

    String getName();

    boolean isSupported(ImageType refer);

    /**
     * Per-input check that sees the data and both option sets, unlike isSupported, which sees only
     * the type.
     */
    boolean canDecode(EncodedData bytesRef, ResizeSettings resizeOpts, DecodeSettings decodeOpts);

    DecodedImage decode(EncodedData bytesRef, OutputStream os, ResizeSettings resizeOpts, DecodeSettings decodeOpts, ImageType qualityInfo, Integer length, ColorSpace colorSpace);
}
