package app.imageoptions;

/** The size an ImageDecoder scales to (per call). */
public class ResizeSettings {
}
