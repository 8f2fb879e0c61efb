/*
 * Installs a process-wide uncaught exception handler. It saves SDK-related crashes as instrument
 * report files, then passes every exception on to the previous handler. enable is the entry point:
 * it first uploads stored reports when automatic event logging is on, then installs the handler
 * once. sendCrashReports loads the stored files, keeps the valid ones, sorts them and posts up to
 * five. handleUploadResponse clears the sent reports only when the server answers with success.
 */
package app.crash

import com.facebook.FacebookSdk
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import org.json.JSONException
import java.lang.Thread.UncaughtExceptionHandler

class CrashReporter private constructor(defaultHandler: UncaughtExceptionHandler?) : UncaughtExceptionHandler {
    private val defaultHandler: UncaughtExceptionHandler?

    init {
        this.defaultHandler = defaultHandler
    }

    /**
     * Only exceptions that InstrumentUtility attributes to the SDK are recorded. Every exception still
     * reaches the handler that was installed before.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save()
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e)
        }
    }

    companion object {
        private var installedHandler: CrashReporter? = null
        private val TAG: String = CrashReporter::class.java.canonicalName

        /**
         * Synchronized together with the null check so concurrent calls cannot install two
         * handlers; later calls still trigger an upload but leave the handler chain unchanged.
         */
        @Synchronized
        fun enable() {
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendCrashReports()
            }
            if (installedHandler != null) {
                return
            }
            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            installedHandler = CrashReporter(previousHandler)
            Thread.setDefaultUncaughtExceptionHandler(installedHandler)
        }

        fun sendCrashReports() {
            // Nothing is read or sent while data processing is restricted.
            if (Utility.isDataProcessingRestricted) {
                return
            }
            val reports = InstrumentUtility.listExceptionReportFiles()
            val validReports = ArrayList<InstrumentData>(reports.size)
            for (report in reports) {
                validReports.add(InstrumentData.Builder.load(report))
            }
            var validReportsArray = ArrayList<InstrumentData>()
            for (report in validReports) {
                if (report.isValid) {
                    validReportsArray.add(report)
                }
            }
            // Ordering follows InstrumentData.compareTo, so the reports sent are the first five in
            // that order.
            validReportsArray.sortWith { report1, report2 -> compareReports(report1, report2) }
            var jsonArray = JSONArray()
            // at most five reports are sent at once
            for (i in 0 until minOf(validReportsArray.size, 5)) {
                jsonArray.put(validReportsArray.get(i))
            }
            // The callback receives take(5) of the same sorted list, so exactly the reports placed
            // in jsonArray are cleared; with 7 valid reports, indices 0 to 4 are sent and cleared
            // and the other 2 wait for a later call.
            InstrumentUtility.sendReports("crash_reports", jsonArray) { response ->
                handleUploadResponse(validReportsArray.take(5), response)
            }
        }

        private fun compareReports(o1: InstrumentData, o2: InstrumentData): Int {
            return o1.compareTo(o2)
        }

        private fun handleUploadResponse(validReportsArray: List<InstrumentData>, response: GraphResponse) {
            try {
                var error = response.error
                if (error == null) {
                    val jsonResponse = response.jsonObject
                    // A response without a success key throws JSONException, which is swallowed,
                    // so the reports stay stored.
                    if (jsonResponse != null && jsonResponse.getBoolean("success")) {
                        for (report in validReportsArray) {
                            report.clear()
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        }
    }
}
