/*
 * Callback that receives a single string result.
 */
package app.notebook

interface StringCallback {
    fun onResult(result: String)
}
