package app.api.client

/**
 * Only host types 1, 3 and 4 map to a base URL; any other value throws when a service is created.
 */
fun baseUrlFor(type: Int): String = when (type) {
    1 -> "https://app-api.example/"
    3 -> "https://api.jisuapi.com/"
    4 -> "https://api.kuyinyun.com/"
    else -> throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
}
