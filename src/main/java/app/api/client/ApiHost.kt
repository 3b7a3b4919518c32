package app.api.client

/**
 * Only host types 1, 3 and 4 map to a base URL; any other value throws when a service is created.
 * Host type 1 is the app's own server: the system property api.host (a URL ending in "/") names it,
 * by default the replacement stubs/server/ApiServer.java on this machine.
 */
fun baseUrlFor(type: Int): String = when (type) {
    // The property is read on every call, so a value set at runtime applies to any service created
    // afterwards.
    1 -> System.getProperty("api.host") ?: "http://127.0.0.1:8080/"
    3 -> "https://api.jisuapi.com/"
    4 -> "https://api.kuyinyun.com/"
    else -> throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
}
