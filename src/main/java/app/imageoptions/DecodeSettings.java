package app.imageoptions;

/** How an ImageDecoder decodes (per call). */
public class DecodeSettings {
}
