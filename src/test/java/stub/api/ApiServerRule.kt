package stub.api

import org.junit.rules.ExternalResource

/**
 * Starts the stand-in ApiServer on a free port and points the app's Retrofit base URL
 * (system property api.base.url) at it for the test; stops it and restores the property after.
 */
class ApiServerRule : ExternalResource() {
    lateinit var server: ApiServer
    private var previous: String? = null

    override fun before() {
        server = ApiServer.start(0)
        previous = System.setProperty("api.base.url", "http://127.0.0.1:${server.port()}/")
    }

    override fun after() {
        server.stop()
        if (previous == null) System.clearProperty("api.base.url") else System.setProperty("api.base.url", previous!!)
    }
}
