package serializer

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.library.common.datastore.models.SharedData
import java.io.InputStream
import java.io.OutputStream

/**
 * Reads and writes the cross-process SharedData proto; an unreadable file is reported as
 * corruption so DataStore's corruption handler replaces it.
 */
object sharedDataSerializer : Serializer<SharedData> {
    override val defaultValue: SharedData = SharedData.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): SharedData =
        try {
            SharedData.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read SharedData", e)
        }

    override suspend fun writeTo(t: SharedData, output: OutputStream) = t.writeTo(output)
}
