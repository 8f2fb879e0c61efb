/*
 * Serializes java.util.Date as a single long holding its milliseconds since the epoch, so it can
 * travel through any format's long encoding. For example, Date(0) encodes as 0 and decodes back to
 * the same instant.
 */
package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Date

object DateSerializer : KSerializer<Date> {
  override val descriptor: SerialDescriptor
    get() = PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG)

  override fun serialize(encoder: Encoder, value: Date) {
    encoder.encodeLong(value.time)
  }

  override fun deserialize(decoder: Decoder): Date = Date(decoder.decodeLong())
}
