package app.imageformat;

/** The format of an encoded image (what ImageDecoder.isSupported checks). */
public class ImageType {
}
