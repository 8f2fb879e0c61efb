/*
 * Provides the hook for registering this schema's extensions; its body adds nothing to the
 * registry.
 */
package com.library.common.datastore.models;

import com.google.protobuf.ExtensionRegistryLite;

public final class SharedDataOuterClass {
  private SharedDataOuterClass() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
