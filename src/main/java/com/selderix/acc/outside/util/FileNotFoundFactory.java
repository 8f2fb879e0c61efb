/*
 * Builds a FileNotFoundException whose message is the URI's string form followed by " not found".
 * Both methods produce the same exception.
 */
package com.selderix.acc.outside.util;

import android.net.Uri;

import java.io.FileNotFoundException;

public abstract class FileNotFoundFactory {
   public static final FileNotFoundException FileNotFound(Uri uri) {
      return fileNotFound(uri);
   }

   public static final FileNotFoundException fileNotFound(Uri uri) {
      return new FileNotFoundException(uri + " not found");
   }
}
