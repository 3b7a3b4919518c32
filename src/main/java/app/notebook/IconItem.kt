/*
 * Holds the drawable resource id chosen as a notebook entry's icon.
 */
package app.notebook

class IconItem(val iconRes: Int = 0)
