/*
 * Gathers app-wide helpers in one object whose members each pass their arguments on to top-level
 * functions and extensions of this package or to the lib.core SpUtils store. Several names share
 * one target, so changing a target changes every alias that reaches it.
 */
package app.permission.util

import android.Manifest
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import lib.core.util.SpUtils

/** The object form of PermissionUtils.kt: each member hands on to its top-level functions. */
object PermissionUtils {
    /**
     * Returns the object itself, so getInstance() calls reach the same members.
     */
    fun getInstance() = this

    /** The stored switch shown on the settings screen. */
    val isEnabled: Boolean get() = SpUtils.getInstance().getBoolean("permission_enabled", true)

    /**
     * Writes the key isEnabled reads; isEnabled passes true as its default until this is set.
     */
    fun setEnabled(enabled: Boolean) = SpUtils.getInstance().put("permission_enabled", enabled)

    fun get(key: String) = SpUtils.getInstance().getLong(key)

    fun put(key: String, value: Any) = SpUtils.getInstance().put(key, value)

    /**
     * Passes every argument unchanged to the activity's checkPermisssion extension; extraAction
     * may be null.
     */
    fun requestPermissions(
        activity: FragmentActivity, fromAction: Boolean, permissions: Array<String>, scene: Int,
        extraAction: (() -> Unit)?
    ) = activity.checkPermisssion(fromAction, permissions, scene, extraAction)

    fun getRequiredPermissions() = storagePermissions

    fun getPermissionRequestCode() = getRequestCode()

    /**
     * checkPrivacy and requestPermission end in the same checkStoragePermission call with block.
     */
    fun checkPrivacy(block: (() -> Unit)?) = checkStoragePermission(block)

    fun requestPermission(activity: Activity, block: (() -> Unit)?) = checkStoragePermission(block)

    /** Asks POST_NOTIFICATIONS where the SDK needs it, then runs block. */
    fun requestNotificationPermission(activity: FragmentActivity, block: (() -> Unit)?) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS needs a runtime grant from API 33 on, so only there is it asked,
            // with fromAction false and scene 0.
            activity.checkPermisssion(false, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0, block)
        } else {
            // Below API 33 block runs at once; a null block is skipped.
            block?.invoke()
        }

    fun requestTimerPermissions(activity: FragmentActivity, block: (() -> Unit)?) =
        requestNotificationPermission(activity, block)

    /**
     * The package-qualified name reaches the top-level function; unqualified, the call would
     * resolve to this member itself.
     */
    fun getNotebookId() = app.permission.util.getNotebookId()

    fun saveNotebookId(id: Int) = app.permission.util.saveNotebookId(id)

    fun getInt(start: Int, end: Int) = randomInt(start, end)

    /**
     * Qualified for the same reason as getNotebookId.
     */
    fun showToast(text: String) = app.permission.util.showToast(text)

    fun runOnUi(activity: Activity, count: Int, block: (() -> Unit)?) = activity.deleteFileDialog(count, block)

    /**
     * Binds block through the click extension, with the view typed as T.
     */
    fun <T : View> setOnClick(view: T, block: (T) -> Unit) = view.click(block)

    fun <T : View> setViewClickListener(view: T, block: (T) -> Unit) = view.click(block)

    /**
     * The activity serves as the Context for reading the status bar height.
     */
    fun adjustLayout(activity: Activity, view: View) = StatusBarUtils.adjustTitleBar(activity, view)

    // Ad gates run their block as loadInter / loadFull do.
    fun runWithPermission(activity: Activity, block: (() -> Unit)?) = activity.loadInter(block)

    /**
     * checkAndRun, runIfAllowed and runWithGuard each call loadFull with block unchanged.
     */
    fun checkAndRun(activity: Activity, block: (() -> Unit)?) = activity.loadFull(block)

    fun runIfAllowed(activity: Activity, block: (() -> Unit)?) = activity.loadFull(block)

    fun runWithGuard(activity: Activity, block: (() -> Unit)?) = activity.loadFull(block)

    /**
     * runAction, checkPermission and showConfirmDialog each call loadInter with block unchanged.
     */
    fun runAction(activity: Activity, block: (() -> Unit)?) = activity.loadInter(block)

    fun checkPermission(activity: Activity, block: (() -> Unit)?) = activity.loadInter(block)

    fun showConfirmDialog(activity: Activity, block: (() -> Unit)?) = activity.loadInter(block)

    // Ad containers stay empty, as loadInterNative leaves them.
    fun showAd(activity: Activity, container: ViewGroup, marginTop: Int = 0, type: Int = 0) =
        activity.loadInterNative(container, marginTop)

    /**
     * This and the next two hand loadInterNative only the container.
     */
    fun attachContainer(activity: Activity, container: ViewGroup) = activity.loadInterNative(container)

    fun attachToLayout(activity: Activity, container: ViewGroup, type: Int) = activity.loadInterNative(container)

    fun loadIntoContainer(activity: Activity, container: ViewGroup, type: Int) = activity.loadInterNative(container)
}

/** Runs block once storage access is there, as PermissionUtils.requestPermission does. */
fun Activity.withPermission(block: () -> Unit) = PermissionUtils.requestPermission(this, block)
