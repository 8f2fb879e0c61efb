package com.library.common.datastore.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read accessors shared by SharedData and its Builder, so code can read fields from either. Unset
 * string fields read as the empty string and unset numbers as 0. Each Bytes getter returns the
 * UTF-8 encoding of the matching string field.
 */
public interface SharedDataOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * int32 data_version = 1;
   * @return The dataVersion.
   */
  int getDataVersion();

  /**
   * string auth_token = 2;
   * @return The authToken.
   */
  String getAuthToken();
  /**
   * string auth_token = 2;
   * @return The bytes for authToken.
   */
  ByteString
      getAuthTokenBytes();

  /**
   * string clash_mode = 3;
   * @return The clashMode.
   */
  String getClashMode();
  /**
   * string clash_mode = 3;
   * @return The bytes for clashMode.
   */
  ByteString
      getClashModeBytes();

  /**
   * string clash_node = 4;
   * @return The clashNode.
   */
  String getClashNode();
  /**
   * string clash_node = 4;
   * @return The bytes for clashNode.
   */
  ByteString
      getClashNodeBytes();

  /**
   * string clash_tag = 5;
   * @return The clashTag.
   */
  String getClashTag();
  /**
   * string clash_tag = 5;
   * @return The bytes for clashTag.
   */
  ByteString
      getClashTagBytes();

  /**
   * int64 clash_update_by_time = 6;
   * @return The clashUpdateByTime.
   */
  long getClashUpdateByTime();

  /**
   * string clash_all_nodes = 7;
   * @return The clashAllNodes.
   */
  String getClashAllNodes();
  /**
   * string clash_all_nodes = 7;
   * @return The bytes for clashAllNodes.
   */
  ByteString
      getClashAllNodesBytes();

  /**
   * int64 userinfo_update_by_time = 8;
   * @return The userinfoUpdateByTime.
   */
  long getUserinfoUpdateByTime();

  /**
   * int64 exhausted_time = 9;
   * @return The exhaustedTime.
   */
  long getExhaustedTime();

  /**
   * int64 userinfo_update_by_inactive = 10;
   * @return The userinfoUpdateByInactive.
   */
  long getUserinfoUpdateByInactive();
}
