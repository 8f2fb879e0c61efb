/*
 * Writes and reads kotlinx.serialization values to and from an Android Parcel with no field names,
 * tags or structure markers. encode and decode wrap the parcel in a ParcelEncoder or ParcelDecoder
 * and hand it to the serializer, which then drives the walk over the value. Both classes return
 * themselves from beginStructure and from the inline calls, so nested objects flatten into one
 * stream of primitives in the order the serializer emits them. A parcel can therefore only be read
 * back by the same serializer, in the same order.
 */
package app.serial

import android.os.Parcel
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.EmptySerializersModule

// Serialization format provider for Parcel (de)serialization
@ExperimentalSerializationApi
object ParcelFormat {

  fun <T> encode(serializer: SerializationStrategy<T>, parcel: Parcel, instance: T) {
    serializer.serialize(ParcelEncoder(parcel), instance)
  }

  /**
   * Reading starts at the parcel's current data position, so after encode the parcel has to be
   * rewound, for example with setDataPosition(0), before decoding.
   */
  fun <T> decode(deserializer: DeserializationStrategy<T?>, parcel: Parcel): T? {
    return deserializer.deserialize(ParcelDecoder(parcel))
  }

  /**
   * Mirrors ParcelEncoder read for read. A Boolean is a byte where any non-zero value counts as
   * true, Short and Char come from an Int, and a String read as null throws because of the
   * non-null assertion. decodeSequentially returns true, so generated deserializers read elements
   * in order without asking decodeElementIndex.
   */
  @ExperimentalSerializationApi
  @Suppress("MemberVisibilityCanBePrivate")
  class ParcelDecoder(private val parcel: Parcel) : Decoder, CompositeDecoder {
    override fun decodeNull(): Nothing? = null
    override fun endStructure(descriptor: SerialDescriptor) {}

    override fun decodeByte(): Byte = parcel.readByte()
    override fun decodeShort(): Short = decodeInt().toShort()
    override fun decodeFloat(): Float = parcel.readFloat()
    override fun decodeDouble(): Double = parcel.readDouble()

    override fun decodeBoolean(): Boolean = decodeByte().toInt() != 0
    override fun decodeChar(): Char = decodeInt().toChar()
    override fun decodeInt(): Int = parcel.readInt()
    override fun decodeString(): String = parcel.readString()!!
    override fun decodeLong(): Long = parcel.readLong()

    /**
     * Enums are stored as their Int index, paired with the encoder's encodeEnum().
     */
    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = decodeInt()
    override fun decodeInline(inlineDescriptor: SerialDescriptor): Decoder = this

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this
    override fun decodeSequentially(): Boolean = true

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()
    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()
    /**
     * Reads the size that ParcelEncoder.beginCollection wrote ahead of the elements. For example,
     * a list of three Ints is stored as one Int for the size followed by three Ints.
     */
    override fun decodeCollectionSize(descriptor: SerialDescriptor): Int = decodeInt()
    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()
    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()
    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()
    /**
     * Reads the boolean byte the encoder writes through encodeNull() as false or
     * encodeNotNullMark() as true.
     */
    override fun decodeNotNullMark(): Boolean = decodeBoolean()
    /**
     * A marker written by encodeNull or encodeNotNullMark precedes each nullable value. When it is
     * false nothing follows and the result is null; otherwise the value itself is read next.
     */
    override fun <T : Any> decodeNullableSerializableElement(
      descriptor: SerialDescriptor,
      index: Int,
      deserializer: DeserializationStrategy<T?>,
      previousValue: T?
    ): T? = decodeNullableSerializableValue(deserializer)
    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = decodeInt()
    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()
    override fun <T> decodeSerializableElement(
      descriptor: SerialDescriptor,
      index: Int,
      deserializer: DeserializationStrategy<T>,
      previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder = this

    /**
     * With an empty module, contextual and polymorphic lookups made through this decoder find no
     * serializers.
     */
    override val serializersModule: SerializersModule = EmptySerializersModule()
  }

  /**
   * Writes each primitive straight to the parcel with no tags. A Boolean is written as a byte of 1
   * or 0; Short, Char and enum index are written as Ints. Element index arguments are ignored, so
   * values land in exactly the order the serializer emits them.
   */
  @ExperimentalSerializationApi
  @Suppress("MemberVisibilityCanBePrivate")
  class ParcelEncoder(private val parcel: Parcel) : Encoder, CompositeEncoder {
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder = this

    override fun encodeString(value: String) = parcel.writeString(value)
    override fun endStructure(descriptor: SerialDescriptor) {}

    override fun encodeByte(b: Byte) = parcel.writeByte(b)
    /**
     * Char is widened to its UTF-16 code in an Int, e.g. 'A' becomes 65; decodeChar() converts it back.
     */
    override fun encodeChar(c: Char) = encodeInt(c.code)
    override fun encodeInt(i: Int) = parcel.writeInt(i)
    override fun encodeLong(l: Long) = parcel.writeLong(l)
    override fun encodeFloat(f: Float) = parcel.writeFloat(f)
    override fun encodeDouble(d: Double) = parcel.writeDouble(d)
    override fun encodeShort(s: Short) = encodeInt(s.toInt())
    override fun encodeBoolean(b: Boolean) = encodeByte(if (b) 1 else 0)

    override fun encodeInline(inlineDescriptor: SerialDescriptor): Encoder = this

    override fun encodeNull() = encodeBoolean(false)
    override fun encodeNotNullMark() = encodeBoolean(true)
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) = encodeInt(index)

    override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) = encodeLong(value)
    override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) = encodeChar(value)
    override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) = encodeByte(value)
    override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) = encodeFloat(value)
    override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) = encodeDouble(value)
    override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) = encodeInt(value)
    override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) = encodeShort(value)
    override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) = encodeBoolean(value)
    override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) = encodeString(value)
    override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder = this
    /**
     * Collection serializers pass the collection size in this parameter. Writing it first is what
     * lets decodeCollectionSize know how many elements follow. The default beginCollection then
     * calls beginStructure, which returns this same encoder.
     */
    override fun beginCollection(descriptor: SerialDescriptor, index: Int): CompositeEncoder {
      encodeInt(index)
      return super<Encoder>.beginCollection(descriptor, index)
    }
    override fun <T> encodeSerializableElement(
      descriptor: SerialDescriptor,
      index: Int,
      serializer: SerializationStrategy<T>,
      value: T
    ) = encodeSerializableValue(serializer, value)

    override fun <T : Any> encodeNullableSerializableElement(
      descriptor: SerialDescriptor,
      index: Int,
      serializer: SerializationStrategy<T>,
      value: T?
    ) = encodeNullableSerializableValue(serializer, value)

    override val serializersModule: SerializersModule = EmptySerializersModule()
  }
}
