package app.image;

/** What ImageDecoder.decode reports. */
public class DecodedImage {
}
