/*
 * A stored notebook entry, saved as part of one JSON list.
 */
package app.notebook

class Notebook(
    var id: Int = 0,
    var time: IntArray? = null,
    var title: String? = "",
    var content: String? = "",
    var icon: IconItem? = null
)
