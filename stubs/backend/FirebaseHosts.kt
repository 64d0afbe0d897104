/*
 * Stand-in for the way to Firebase's installation and Remote Config servers, which can't be had here.
 * Their clients (served SDKs, kept real) name their https hosts themselves and take no setting, so this
 * JVM's https URLs to those two hosts go to the URL that the setting wory.firebase.url names (the
 * backend stand-in, which answers them: Endpoints.firebase); every other URL keeps Java's own handler.
 */
package backend

import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.net.URLStreamHandlerFactory

internal object FirebaseHosts : URLStreamHandlerFactory {
    private val hosts = setOf("firebaseinstallations.googleapis.com", "firebaseremoteconfig.googleapis.com")

    /** Made before the factory is set, so it carries Java's own https handler for the other hosts. */
    private val javaHttps = URL("https://localhost/")

    /** Points the two hosts at [url]; the factory is set once per JVM (another class loader may have set it). */
    fun pointAt(url: String) {
        System.setProperty("wory.firebase.url", url)
        runCatching { URL.setURLStreamHandlerFactory(this) }
    }

    override fun createURLStreamHandler(protocol: String): URLStreamHandler? = if (protocol != "https") null else object : URLStreamHandler() {
        override fun openConnection(u: URL): URLConnection {
            val target = System.getProperty("wory.firebase.url")
            return if (u.host in hosts && target != null) URL(target.trimEnd('/') + u.file).openConnection()
            else URL(javaHttps, u.toExternalForm()).openConnection()
        }
    }
}
