package com.library.common.datastore.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SharedData extends
        GeneratedMessageLite<SharedData, SharedData.Builder> implements
        SharedDataOrBuilder {
  private SharedData() {
    authToken_ = "";
    clashMode_ = "";
    clashNode_ = "";
    clashTag_ = "";
    clashAllNodes_ = "";
  }
  public static final int DATA_VERSION_FIELD_NUMBER = 1;
  private int dataVersion_;
  /**
   * int32 data_version = 1;
   * @return The dataVersion.
   */
  @Override
  public int getDataVersion() {
    return dataVersion_;
  }
  /**
   * int32 data_version = 1;
   * @param value The dataVersion to set.
   */
  private void setDataVersion(int value) {
    
    dataVersion_ = value;
  }
  /**
   * int32 data_version = 1;
   */
  private void clearDataVersion() {
    

    dataVersion_ = 0;
  }

  public static final int AUTH_TOKEN_FIELD_NUMBER = 2;
  private String authToken_;
  /**
   * string auth_token = 2;
   * @return The authToken.
   */
  @Override
  public String getAuthToken() {
    return authToken_;
  }
  /**
   * string auth_token = 2;
   * @return The bytes for authToken.
   */
  @Override
  public ByteString
      getAuthTokenBytes() {
    return ByteString.copyFromUtf8(authToken_);
  }
  /**
   * string auth_token = 2;
   * @param value The authToken to set.
   */
  private void setAuthToken(
      String value) {
    Class<?> valueClass = value.getClass();
  
    authToken_ = value;
  }
  /**
   * string auth_token = 2;
   */
  private void clearAuthToken() {
    authToken_ = getDefaultInstance().getAuthToken();
  }
  /**
   * string auth_token = 2;
   * @param value The bytes for authToken to set.
   */
  private void setAuthTokenBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    authToken_ = value.toStringUtf8();
    
  }

  public static final int CLASH_MODE_FIELD_NUMBER = 3;
  private String clashMode_;
  /**
   * string clash_mode = 3;
   * @return The clashMode.
   */
  @Override
  public String getClashMode() {
    return clashMode_;
  }
  /**
   * string clash_mode = 3;
   * @return The bytes for clashMode.
   */
  @Override
  public ByteString
      getClashModeBytes() {
    return ByteString.copyFromUtf8(clashMode_);
  }
  /**
   * string clash_mode = 3;
   * @param value The clashMode to set.
   */
  private void setClashMode(
      String value) {
    Class<?> valueClass = value.getClass();
  
    clashMode_ = value;
  }
  /**
   * string clash_mode = 3;
   */
  private void clearClashMode() {
    clashMode_ = getDefaultInstance().getClashMode();
  }
  /**
   * string clash_mode = 3;
   * @param value The bytes for clashMode to set.
   */
  private void setClashModeBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    clashMode_ = value.toStringUtf8();
    
  }

  public static final int CLASH_NODE_FIELD_NUMBER = 4;
  private String clashNode_;
  /**
   * string clash_node = 4;
   * @return The clashNode.
   */
  @Override
  public String getClashNode() {
    return clashNode_;
  }
  /**
   * string clash_node = 4;
   * @return The bytes for clashNode.
   */
  @Override
  public ByteString
      getClashNodeBytes() {
    return ByteString.copyFromUtf8(clashNode_);
  }
  /**
   * string clash_node = 4;
   * @param value The clashNode to set.
   */
  private void setClashNode(
      String value) {
    Class<?> valueClass = value.getClass();
  
    clashNode_ = value;
  }
  /**
   * string clash_node = 4;
   */
  private void clearClashNode() {
    clashNode_ = getDefaultInstance().getClashNode();
  }
  /**
   * string clash_node = 4;
   * @param value The bytes for clashNode to set.
   */
  private void setClashNodeBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    clashNode_ = value.toStringUtf8();
    
  }

  public static final int CLASH_TAG_FIELD_NUMBER = 5;
  private String clashTag_;
  /**
   * string clash_tag = 5;
   * @return The clashTag.
   */
  @Override
  public String getClashTag() {
    return clashTag_;
  }
  /**
   * string clash_tag = 5;
   * @return The bytes for clashTag.
   */
  @Override
  public ByteString
      getClashTagBytes() {
    return ByteString.copyFromUtf8(clashTag_);
  }
  /**
   * string clash_tag = 5;
   * @param value The clashTag to set.
   */
  private void setClashTag(
      String value) {
    Class<?> valueClass = value.getClass();
  
    clashTag_ = value;
  }
  /**
   * string clash_tag = 5;
   */
  private void clearClashTag() {
    clashTag_ = getDefaultInstance().getClashTag();
  }
  /**
   * string clash_tag = 5;
   * @param value The bytes for clashTag to set.
   */
  private void setClashTagBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    clashTag_ = value.toStringUtf8();
    
  }

  public static final int CLASH_UPDATE_BY_TIME_FIELD_NUMBER = 6;
  private long clashUpdateByTime_;
  /**
   * int64 clash_update_by_time = 6;
   * @return The clashUpdateByTime.
   */
  @Override
  public long getClashUpdateByTime() {
    return clashUpdateByTime_;
  }
  /**
   * int64 clash_update_by_time = 6;
   * @param value The clashUpdateByTime to set.
   */
  private void setClashUpdateByTime(long value) {
    
    clashUpdateByTime_ = value;
  }
  /**
   * int64 clash_update_by_time = 6;
   */
  private void clearClashUpdateByTime() {
    

    clashUpdateByTime_ = 0L;
  }

  public static final int CLASH_ALL_NODES_FIELD_NUMBER = 7;
  private String clashAllNodes_;
  /**
   * string clash_all_nodes = 7;
   * @return The clashAllNodes.
   */
  @Override
  public String getClashAllNodes() {
    return clashAllNodes_;
  }
  /**
   * string clash_all_nodes = 7;
   * @return The bytes for clashAllNodes.
   */
  @Override
  public ByteString
      getClashAllNodesBytes() {
    return ByteString.copyFromUtf8(clashAllNodes_);
  }
  /**
   * string clash_all_nodes = 7;
   * @param value The clashAllNodes to set.
   */
  private void setClashAllNodes(
      String value) {
    Class<?> valueClass = value.getClass();
  
    clashAllNodes_ = value;
  }
  /**
   * string clash_all_nodes = 7;
   */
  private void clearClashAllNodes() {
    
    clashAllNodes_ = getDefaultInstance().getClashAllNodes();
  }
  /**
   * string clash_all_nodes = 7;
   * @param value The bytes for clashAllNodes to set.
   */
  private void setClashAllNodesBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    clashAllNodes_ = value.toStringUtf8();
    
  }

  public static final int USERINFO_UPDATE_BY_TIME_FIELD_NUMBER = 8;
  private long userinfoUpdateByTime_;
  /**
   * int64 userinfo_update_by_time = 8;
   * @return The userinfoUpdateByTime.
   */
  @Override
  public long getUserinfoUpdateByTime() {
    return userinfoUpdateByTime_;
  }
  /**
   * int64 userinfo_update_by_time = 8;
   * @param value The userinfoUpdateByTime to set.
   */
  private void setUserinfoUpdateByTime(long value) {
    
    userinfoUpdateByTime_ = value;
  }
  /**
   * int64 userinfo_update_by_time = 8;
   */
  private void clearUserinfoUpdateByTime() {
    

    userinfoUpdateByTime_ = 0L;
  }

  public static final int EXHAUSTED_TIME_FIELD_NUMBER = 9;
  private long exhaustedTime_;
  /**
   * int64 exhausted_time = 9;
   * @return The exhaustedTime.
   */
  @Override
  public long getExhaustedTime() {
    return exhaustedTime_;
  }
  /**
   * int64 exhausted_time = 9;
   * @param value The exhaustedTime to set.
   */
  private void setExhaustedTime(long value) {
    
    exhaustedTime_ = value;
  }
  /**
   * int64 exhausted_time = 9;
   */
  private void clearExhaustedTime() {
    

    exhaustedTime_ = 0L;
  }

  public static final int USERINFO_UPDATE_BY_INACTIVE_FIELD_NUMBER = 10;
  private long userinfoUpdateByInactive_;
  /**
   * int64 userinfo_update_by_inactive = 10;
   * @return The userinfoUpdateByInactive.
   */
  @Override
  public long getUserinfoUpdateByInactive() {
    return userinfoUpdateByInactive_;
  }
  /**
   * int64 userinfo_update_by_inactive = 10;
   * @param value The userinfoUpdateByInactive to set.
   */
  private void setUserinfoUpdateByInactive(long value) {
    
    userinfoUpdateByInactive_ = value;
  }
  /**
   * int64 userinfo_update_by_inactive = 10;
   */
  private void clearUserinfoUpdateByInactive() {
    

    userinfoUpdateByInactive_ = 0L;
  }

  public static SharedData parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SharedData parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SharedData parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SharedData parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SharedData parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SharedData parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SharedData parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SharedData parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SharedData parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SharedData parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SharedData parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SharedData parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(SharedData prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code SharedData}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SharedData, Builder> implements
      SharedDataOrBuilder {
    // Construct using SharedData.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * int32 data_version = 1;
     * @return The dataVersion.
     */
    @Override
    public int getDataVersion() {
      return instance.getDataVersion();
    }
    /**
     * int32 data_version = 1;
     * @param value The dataVersion to set.
     * @return This builder for chaining.
     */
    public Builder setDataVersion(int value) {
      copyOnWrite();
      instance.setDataVersion(value);
      return this;
    }
    /**
     * int32 data_version = 1;
     * @return This builder for chaining.
     */
    public Builder clearDataVersion() {
      copyOnWrite();
      instance.clearDataVersion();
      return this;
    }

    /**
     * string auth_token = 2;
     * @return The authToken.
     */
    @Override
    public String getAuthToken() {
      return instance.getAuthToken();
    }
    /**
     * string auth_token = 2;
     * @return The bytes for authToken.
     */
    @Override
    public ByteString
        getAuthTokenBytes() {
      return instance.getAuthTokenBytes();
    }
    /**
     * string auth_token = 2;
     * @param value The authToken to set.
     * @return This builder for chaining.
     */
    public Builder setAuthToken(
        String value) {
      copyOnWrite();
      instance.setAuthToken(value);
      return this;
    }
    /**
     * string auth_token = 2;
     * @return This builder for chaining.
     */
    public Builder clearAuthToken() {
      copyOnWrite();
      instance.clearAuthToken();
      return this;
    }
    /**
     * string auth_token = 2;
     * @param value The bytes for authToken to set.
     * @return This builder for chaining.
     */
    public Builder setAuthTokenBytes(
        ByteString value) {
      copyOnWrite();
      instance.setAuthTokenBytes(value);
      return this;
    }

    /**
     * string clash_mode = 3;
     * @return The clashMode.
     */
    @Override
    public String getClashMode() {
      return instance.getClashMode();
    }
    /**
     * string clash_mode = 3;
     * @return The bytes for clashMode.
     */
    @Override
    public ByteString
        getClashModeBytes() {
      return instance.getClashModeBytes();
    }
    /**
     * string clash_mode = 3;
     * @param value The clashMode to set.
     * @return This builder for chaining.
     */
    public Builder setClashMode(
        String value) {
      copyOnWrite();
      instance.setClashMode(value);
      return this;
    }
    /**
     * string clash_mode = 3;
     * @return This builder for chaining.
     */
    public Builder clearClashMode() {
      copyOnWrite();
      instance.clearClashMode();
      return this;
    }
    /**
     * string clash_mode = 3;
     * @param value The bytes for clashMode to set.
     * @return This builder for chaining.
     */
    public Builder setClashModeBytes(
        ByteString value) {
      copyOnWrite();
      instance.setClashModeBytes(value);
      return this;
    }

    /**
     * string clash_node = 4;
     * @return The clashNode.
     */
    @Override
    public String getClashNode() {
      return instance.getClashNode();
    }
    /**
     * string clash_node = 4;
     * @return The bytes for clashNode.
     */
    @Override
    public ByteString
        getClashNodeBytes() {
      return instance.getClashNodeBytes();
    }
    /**
     * string clash_node = 4;
     * @param value The clashNode to set.
     * @return This builder for chaining.
     */
    public Builder setClashNode(
        String value) {
      copyOnWrite();
      instance.setClashNode(value);
      return this;
    }
    /**
     * string clash_node = 4;
     * @return This builder for chaining.
     */
    public Builder clearClashNode() {
      copyOnWrite();
      instance.clearClashNode();
      return this;
    }
    /**
     * string clash_node = 4;
     * @param value The bytes for clashNode to set.
     * @return This builder for chaining.
     */
    public Builder setClashNodeBytes(
        ByteString value) {
      copyOnWrite();
      instance.setClashNodeBytes(value);
      return this;
    }

    /**
     * string clash_tag = 5;
     * @return The clashTag.
     */
    @Override
    public String getClashTag() {
      return instance.getClashTag();
    }
    /**
     * string clash_tag = 5;
     * @return The bytes for clashTag.
     */
    @Override
    public ByteString
        getClashTagBytes() {
      return instance.getClashTagBytes();
    }
    /**
     * string clash_tag = 5;
     * @param value The clashTag to set.
     * @return This builder for chaining.
     */
    public Builder setClashTag(
        String value) {
      copyOnWrite();
      instance.setClashTag(value);
      return this;
    }
    /**
     * string clash_tag = 5;
     * @return This builder for chaining.
     */
    public Builder clearClashTag() {
      copyOnWrite();
      instance.clearClashTag();
      return this;
    }
    /**
     * string clash_tag = 5;
     * @param value The bytes for clashTag to set.
     * @return This builder for chaining.
     */
    public Builder setClashTagBytes(
        ByteString value) {
      copyOnWrite();
      instance.setClashTagBytes(value);
      return this;
    }

    /**
     * int64 clash_update_by_time = 6;
     * @return The clashUpdateByTime.
     */
    @Override
    public long getClashUpdateByTime() {
      return instance.getClashUpdateByTime();
    }
    /**
     * int64 clash_update_by_time = 6;
     * @param value The clashUpdateByTime to set.
     * @return This builder for chaining.
     */
    public Builder setClashUpdateByTime(long value) {
      copyOnWrite();
      instance.setClashUpdateByTime(value);
      return this;
    }
    /**
     * int64 clash_update_by_time = 6;
     * @return This builder for chaining.
     */
    public Builder clearClashUpdateByTime() {
      copyOnWrite();
      instance.clearClashUpdateByTime();
      return this;
    }

    /**
     * string clash_all_nodes = 7;
     * @return The clashAllNodes.
     */
    @Override
    public String getClashAllNodes() {
      return instance.getClashAllNodes();
    }
    /**
     * string clash_all_nodes = 7;
     * @return The bytes for clashAllNodes.
     */
    @Override
    public ByteString
        getClashAllNodesBytes() {
      return instance.getClashAllNodesBytes();
    }
    /**
     * string clash_all_nodes = 7;
     * @param value The clashAllNodes to set.
     * @return This builder for chaining.
     */
    public Builder setClashAllNodes(
        String value) {
      copyOnWrite();
      instance.setClashAllNodes(value);
      return this;
    }
    /**
     * string clash_all_nodes = 7;
     * @return This builder for chaining.
     */
    public Builder clearClashAllNodes() {
      copyOnWrite();
      instance.clearClashAllNodes();
      return this;
    }
    /**
     * string clash_all_nodes = 7;
     * @param value The bytes for clashAllNodes to set.
     * @return This builder for chaining.
     */
    public Builder setClashAllNodesBytes(
        ByteString value) {
      copyOnWrite();
      instance.setClashAllNodesBytes(value);
      return this;
    }

    /**
     * int64 userinfo_update_by_time = 8;
     * @return The userinfoUpdateByTime.
     */
    @Override
    public long getUserinfoUpdateByTime() {
      return instance.getUserinfoUpdateByTime();
    }
    /**
     * int64 userinfo_update_by_time = 8;
     * @param value The userinfoUpdateByTime to set.
     * @return This builder for chaining.
     */
    public Builder setUserinfoUpdateByTime(long value) {
      copyOnWrite();
      instance.setUserinfoUpdateByTime(value);
      return this;
    }
    /**
     * int64 userinfo_update_by_time = 8;
     * @return This builder for chaining.
     */
    public Builder clearUserinfoUpdateByTime() {
      copyOnWrite();
      instance.clearUserinfoUpdateByTime();
      return this;
    }

    /**
     * int64 exhausted_time = 9;
     * @return The exhaustedTime.
     */
    @Override
    public long getExhaustedTime() {
      return instance.getExhaustedTime();
    }
    /**
     * int64 exhausted_time = 9;
     * @param value The exhaustedTime to set.
     * @return This builder for chaining.
     */
    public Builder setExhaustedTime(long value) {
      copyOnWrite();
      instance.setExhaustedTime(value);
      return this;
    }
    /**
     * int64 exhausted_time = 9;
     * @return This builder for chaining.
     */
    public Builder clearExhaustedTime() {
      copyOnWrite();
      instance.clearExhaustedTime();
      return this;
    }

    /**
     * int64 userinfo_update_by_inactive = 10;
     * @return The userinfoUpdateByInactive.
     */
    @Override
    public long getUserinfoUpdateByInactive() {
      return instance.getUserinfoUpdateByInactive();
    }
    /**
     * int64 userinfo_update_by_inactive = 10;
     * @param value The userinfoUpdateByInactive to set.
     * @return This builder for chaining.
     */
    public Builder setUserinfoUpdateByInactive(long value) {
      copyOnWrite();
      instance.setUserinfoUpdateByInactive(value);
      return this;
    }
    /**
     * int64 userinfo_update_by_inactive = 10;
     * @return This builder for chaining.
     */
    public Builder clearUserinfoUpdateByInactive() {
      copyOnWrite();
      instance.clearUserinfoUpdateByInactive();
      return this;
    }
  }

  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SharedData();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // Field names in wire order; the info string encodes field numbers and types.
        Object[] objects = new Object[] {
          "dataVersion_",
          "authToken_",
          "clashMode_",
          "clashNode_",
          "clashTag_",
          "clashUpdateByTime_",
          "clashAllNodes_",
          "userinfoUpdateByTime_",
          "exhaustedTime_",
          "userinfoUpdateByInactive_",
        };
        String info =
            "\0\n\0\0\u0001\n\n\0\0\0\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0002\u0007\u0208\b\u0002\t\u0002\n\u0002";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<SharedData> parser = PARSER;
        if (parser == null) {
          synchronized (SharedData.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<SharedData>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  private final static SharedData DEFAULT_INSTANCE;
  static {
    SharedData defaultInstance = new SharedData();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(SharedData.class, defaultInstance);
  }

  public static SharedData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<SharedData> PARSER;

  public static Parser<SharedData> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
