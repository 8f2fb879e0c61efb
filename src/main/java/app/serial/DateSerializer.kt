package app.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import w8.e_2
import w8.f_2
import java.util.Date

object DateSerializer : KSerializer<Date> {
  override val descriptor: SerialDescriptor
    get() = PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG)

  /**
   * Stores value.time, milliseconds since the epoch, as the LONG the descriptor declares.
   */
  override fun serialize(encoder: f_2, value: Date) {
    encoder.z(value.time)
  }

  override fun deserialize(decoder: e_2): Date = Date(decoder.p())
}
