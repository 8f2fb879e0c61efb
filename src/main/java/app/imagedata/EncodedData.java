package app.imagedata;

/** The encoded bytes of an image handed to an ImageDecoder. */
public class EncodedData {
}
