package core.app.image

/**
 * Points the app's image urls at the image host. The host is the system property "kjv.image.host",
 * by default the local stand-in server; urls written for the remote image host get its path under
 * that host.
 */
object ImageUrlBuilder {
    const val HOST_PROPERTY = "kjv.image.host"
    const val DEFAULT_HOST = "http://127.0.0.1:8787"
    private const val REMOTE_HOST = "https://cdn.example"

    fun build(url: String): String {
        if (!url.startsWith(REMOTE_HOST)) {
            return url
        }
        return System.getProperty(HOST_PROPERTY, DEFAULT_HOST) + url.substring(REMOTE_HOST.length)
    }
}
