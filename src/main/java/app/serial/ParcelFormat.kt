package app.serial

import android.os.Parcel
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule
import w8.c_2
import w8.d_2
import w8.e_2
import w8.f_2

// Serialization format provider for Parcel (de)serialization
@ExperimentalSerializationApi
object ParcelFormat {

  /**
   * No field names, types or markers are written, so decode must use the same serializer and start
   * at the same parcel position.
   */
  fun <T> encode(serializer: SerializationStrategy<T?>, parcel: Parcel, instance: T) {
    serializer.serialize(ParcelEncoder(parcel), instance)
  }

  fun <T> decode(deserializer: DeserializationStrategy<T?>, parcel: Parcel): T? {
    return deserializer.deserialize(ParcelDecoder(parcel))
  }

  @ExperimentalSerializationApi
  @Suppress("MemberVisibilityCanBePrivate")
  class ParcelDecoder(private val parcel: Parcel) : e_2, c_2 {
    override fun j(): Nothing? = null
    override fun a(descriptor: SerialDescriptor) {}

    override fun A(): Byte = parcel.readByte()
    override fun B(): Short = h().toShort()
    override fun C(): Float = parcel.readFloat()
    override fun E(): Double = parcel.readDouble()

    /**
     * Any nonzero byte reads as true, matching the 1 or 0 the encoder writes.
     */
    override fun c(): Boolean = A().toInt() != 0
    override fun d(): Char = h().toChar()
    override fun h(): Int = parcel.readInt()
    /**
     * A null string in the parcel throws here instead of being returned.
     */
    override fun l(): String = parcel.readString()!!
    override fun p(): Long = parcel.readLong()

    /**
     * Enums are stored as their Int index, paired with the encoder's s().
     */
    override fun e(enumDescriptor: SerialDescriptor): Int = h()
    override fun x(inlineDescriptor: SerialDescriptor): e_2 = this

    override fun b(descriptor: SerialDescriptor): c_2 = this
    override fun w(): Boolean = true

    override fun f(descriptor: SerialDescriptor, index: Int): Long = p()
    override fun i(descriptor: SerialDescriptor, index: Int): Int = h()
    override fun m(descriptor: SerialDescriptor): Int = h()
    override fun     n(descriptor: SerialDescriptor, index: Int): Char = d()
    override fun o(descriptor: SerialDescriptor, index: Int): Byte = A()
    override fun q(descriptor: SerialDescriptor, index: Int): Boolean = c()
    override fun r(descriptor: SerialDescriptor, index: Int): String = l()
    /**
     * Reads the boolean byte the encoder writes through d() as false or n() as true.
     */
    override fun s(): Boolean = c()
    override fun <T : Any> t(
      descriptor: SerialDescriptor,
      index: Int,
      deserializer: DeserializationStrategy<T?>,
      previousValue: T?
    ): T? = F(deserializer)
    override fun u(descriptor: SerialDescriptor, index: Int): Short = B()
    override fun v(descriptor: SerialDescriptor): Int = h()
    override fun y(descriptor: SerialDescriptor, index: Int): Double = E()
    override fun <T> k(
      descriptor: SerialDescriptor,
      index: Int,
      deserializer: DeserializationStrategy<T>,
      previousValue: T?
    ): T = z(deserializer)

    override fun D(descriptor: SerialDescriptor, index: Int): Float = C()

    override val serializersModule: SerializersModule = kotlinx.serialization.modules.e_2().f()
  }

  @ExperimentalSerializationApi
  @Suppress("MemberVisibilityCanBePrivate")
  class ParcelEncoder(private val parcel: Parcel) : f_2, d_2 {
    override fun b(descriptor: SerialDescriptor): d_2 = this

    override fun C(value: String) = parcel.writeString(value)
    override fun a(descriptor: SerialDescriptor) {}

    override fun h(b: Byte) = parcel.writeByte(b)
    /**
     * Char is widened to its UTF-16 code in an Int, e.g. 'A' becomes 65; d() converts it back.
     */
    override fun m(c: Char) = u(c.code)
    override fun u(i: Int) = parcel.writeInt(i)
    override fun z(l: Long) = parcel.writeLong(l)
    override fun l(f: Float) = parcel.writeFloat(f)
    override fun f(d: Double) = parcel.writeDouble(d)
    /**
     * Short travels as a full Int and is narrowed on read, so every Short value round-trips.
     */
    override fun g(s: Short) = u(s.toInt())
    override fun i(b: Boolean) = h(if (b) 1 else 0)

    override fun v(inlineDescriptor: SerialDescriptor): f_2 = this

    override fun d() = i(false)
    override fun n() = i(true)
    override fun s(enumDescriptor: SerialDescriptor, index: Int) = u(index)

    override fun A(descriptor: SerialDescriptor, index: Int, value: Long) = z(value)
    override fun B(descriptor: SerialDescriptor, index: Int, value: Char) = m(value)
    override fun e(descriptor: SerialDescriptor, index: Int, value: Byte) = h(value)
    override fun k(descriptor: SerialDescriptor, index: Int, value: Float) = l(value)
    override fun y(descriptor: SerialDescriptor, index: Int, value: Double) = f(value)
    override fun o(descriptor: SerialDescriptor, index: Int, value: Int) = u(value)
    override fun x(descriptor: SerialDescriptor, index: Int, value: Short) = g(value)
    override fun p(descriptor: SerialDescriptor, index: Int, value: Boolean) = i(value)
    override fun q(descriptor: SerialDescriptor, index: Int, value: String) = C(value)
    override fun r(descriptor: SerialDescriptor, index: Int): d_2 {
      u(index)
      return super<f_2>.r(descriptor, index)
    }
    override fun <T> w(
      descriptor: SerialDescriptor,
      index: Int,
      serializer: SerializationStrategy<T>,
      value: T
    ) = c(serializer, value)

    override fun <T : Any> j(
      descriptor: SerialDescriptor,
      index: Int,
      serializer: SerializationStrategy<T>,
      value: T?
    ) = D(serializer, value)

    override val serializersModule: SerializersModule = kotlinx.serialization.modules.e_2().f()
  }
}
