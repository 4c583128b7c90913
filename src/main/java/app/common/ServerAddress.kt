package app.common

/**
 * The one setting that points the app at another server: the system property
 * `costcontroll.server` (for example "http://127.0.0.1:8080"). When it is set, every address the
 * app builds (the two API clients, the text files, the image and video domains) keeps its path
 * and query and goes to that server; unset, the addresses named in the code stay as they are.
 */
object ServerAddress {
    private val origin = Regex("^https?://[^/]+")

    fun rewrite(url: String): String {
        val server = System.getProperty("costcontroll.server")?.trimEnd('/')
        if (server.isNullOrEmpty()) return url
        return origin.replace(url, Regex.escapeReplacement(server))
    }
}
