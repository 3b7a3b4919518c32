/*
 * Unchecked exception carrying a mutable numeric code and message.
 */
package app.api.client

class ApiException(@JvmField var code: Int, override var message: String) : RuntimeException()
