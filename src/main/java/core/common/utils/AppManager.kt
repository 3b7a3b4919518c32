/*
 * Gives lib.core.util.ActivityStack the name AppManager in this package.
 */
package core.common.utils

typealias AppManager = lib.core.util.ActivityStack
