package update

/** Progress of the update download that [Tracker] runs; called on the main thread. */
interface DownloadListener {
    fun start()
    fun onSuccess(path: String)
    /** Percent, 0..100. */
    fun onProgress(progress: Float)
    fun onError(msg: String)
}
