/*
 * Shared helpers for an Android app: UI shortcuts (toasts, typed click listeners, dp conversion),
 * a stored notebook id, a list of installed user apps, and the storage-permission flow. The
 * permission path runs checkPermisssion, then hasPermissions, then checkPermissionGranted. When
 * something is missing, a PermissionDialog is shown, and only its click starts a
 * PermissionRequester, whose result either runs the caller's block or shows a PermissionTipDialog.
 * Several functions take a nullable block that runs only when their condition holds. Load-named
 * functions and three main-thread Handlers are also exposed at top level.
 */
package app.permission.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.gsjjej.jsshsjj.App
import com.gsjjej.jsshsjj.R
import com.bratedex.bcbnnene.AppInfo
import app.ui.dialog.PermissionDialog
import app.ui.dialog.PermissionTipDialog
import app.ui.dialog.DeleteConfirmDialog
import app.request.core.PermissionRequester
import app.base.util.SpUtils
import app.base.util.ToastUtils
import app.base.util.ThreadUtils
import java.util.Random

/**
 * Posts to the UI thread so it can be called from any thread, and uses the application context so
 * the toast does not depend on a live activity.
 */
fun showToast(str: String) {
    ThreadUtils.runOnUiThread(Runnable {
        Toast.makeText(
            App.getContext(),
            str, Toast.LENGTH_LONG
        ).show()
    })
}

/**
 * The listener receives a plain View, and the cast restores the receiver's own type so the block
 * can use T's members without casting.
 */
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener { block(it as T) }

/**
 * Uses the system display metrics and truncates the result; for example, 10 at density 2.75 gives
 * 27.5, returned as 27.
 */
fun Number.dp2px(): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()
}

fun getNotebookId(): Int {
    return SpUtils.getInt("notebook_id")
}

fun saveNotebookId(id: Int) {
    SpUtils.putInt("notebook_id", id)
}

/**
 * Collects up to max non-system apps that have a non-empty label and an icon, skipping three fixed
 * package names.
 */
fun FragmentActivity.getAppList(max: Int = 12): List<AppInfo> {
    val appInfos: MutableList<AppInfo> = mutableListOf()
    // MATCH_UNINSTALLED_PACKAGES also returns apps that were removed but whose data was kept.
    for (app in packageManager.getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
        if ((app.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
            continue
        }
        val appName = app.loadLabel(packageManager).toString()
        val pkgName = app.packageName
        val icon = app.loadIcon(packageManager)
        // Once max entries are held, the next non-system app ends the loop; with max 0 it ends at
        // the first one, leaving the list empty so the fallback below fills it with four entries.
        if (appInfos.size == max) break
        if ("com.lq.clean.speed" == pkgName || "com.cmic.mmnes" == pkgName || pkgName == "com.xd.clear.photosynthesis") {
            continue
        }
        if (icon == null || appName.isEmpty()) continue
        appInfos.add(AppInfo(appName, pkgName, icon, false))
    }
    // No user app qualified: fall back to a fixed set of well-known apps
    if (appInfos.size == 0) {
        appInfos.add(
            AppInfo(
                "微信", "",
                resources.getDrawable(R.mipmap.ic_launcher_wechat, null), false
            )
        )
        appInfos.add(
            AppInfo(
                "抖音", "",
                resources.getDrawable(R.mipmap.ic_launcher_douyin, null), false
            )
        )
        appInfos.add(
            AppInfo(
                "支付宝", "",
                resources.getDrawable(R.mipmap.ic_launcher_alipay, null), false
            )
        )
        appInfos.add(
            AppInfo(
                "钉钉", "",
                resources.getDrawable(R.mipmap.ic_launcher_dingding, null), false
            )
        )
    }
    // Shuffling makes the order differ on each call, including for the fallback entries.
    appInfos.shuffle()
    println("返回数据的个数" + appInfos.size)
    return appInfos
}

const val REQUEST_CODE = 1111

fun getRequestCode() = REQUEST_CODE

val storagePermissions = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE,
)

/**
 * On Android 11+ without all-files access, only a toast is shown and block is skipped; on older
 * versions block runs without checking runtime permissions.
 */
fun checkStoragePermission(block: (() -> Unit)?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
        ToastUtils.show("无法使用文件权限")
    } else {
        block?.invoke()
    }
}

/**
 * Returns false at the first permission not granted; an empty argument list returns true.
 */
fun hasPermissions(
    vararg permissions: String
): Boolean {
    permissions.forEach {
        if (!checkPermissionGranted(it)) {
            return false
        }
    }
    return true
}

fun checkPermissionGranted(permission: String): Boolean {
    // Before Android 6.0 permissions are granted at install time, so there is nothing to check at
    // runtime.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return true
    }
    return ContextCompat.checkSelfPermission(
        App.getContext(), permission
    ) == PackageManager.PERMISSION_GRANTED
}

fun FragmentActivity.checkPermisssion(
    fromAction: Boolean,
    permissions: Array<String>, scene: Int,
    block: (() -> Unit)?
) {
    // On Android 11+ this scene needs the all-files-access setting instead of runtime permissions
    if (scene == 2 && fromAction && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val permissionDialog = PermissionDialog(this, scene)
            permissionDialog.setClickCallback(object : PermissionDialog.ClickCallback {
                override fun onClick() {
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    // block is not run on this path; the settings screen's result comes back
                    // through the activity's onActivityResult with REQUEST_CODE.
                    startActivityForResult(intent, getRequestCode())
                }
            })
            permissionDialog.show()
            return
        } else {
            block?.invoke()
            return
        }
    }
    if (hasPermissions(*permissions)) {
        block?.invoke()
    } else {
        val permissionDialog = PermissionDialog(this, scene)
        permissionDialog.setClickCallback(object : PermissionDialog.ClickCallback {
            override fun onClick() {
                // The runtime request starts only after the user taps the dialog; the spread
                // operator passes the array as varargs.
                PermissionRequester(this@checkPermisssion).requestPermissions(*permissions)
                    .then { result ->
                        if (result.isGranted) {
                            block?.invoke()
                        } else {
                            // On denial the caller's block is dropped and only a tip dialog for
                            // the same scene is shown.
                            PermissionTipDialog(this@checkPermisssion, scene).show()
                        }
                    }
            }

        })
        permissionDialog.show()
    }
}

/**
 * block runs only from the confirm dialog's click callback, never directly from this call.
 */
fun Activity.deleteFileDialog(type: Int, block: (() -> Unit)?) {
    val dialog = DeleteConfirmDialog(this, type)
    dialog.setClickCallback(object : DeleteConfirmDialog.ClickCallback {
        override fun onClick() {
            block?.invoke()
        }

    })
    dialog.show()
}


/**
 * Both bounds are inclusive: randomInt(3, 5) calls nextInt(3), giving 0..2, plus 3 gives 3..5.
 * When end < start the bound is not positive and nextInt throws IllegalArgumentException.
 */
fun randomInt(start: Int, end: Int) = Random().nextInt(end - start + 1) + start

fun Activity.loadInterNative(view: ViewGroup, marginTop: Int = 0) {

}

/**
 * Runs block at once on the calling thread, as do loadInter and loadFull; a null block does
 * nothing.
 */
fun Activity.loadRewardvideo(block: (() -> Unit)?) {
    block?.invoke()
}

fun Activity.loadInter(block: (() -> Unit)?) {
    block?.invoke()
}

fun Activity.loadFull(block: (() -> Unit)?) {
    block?.invoke()
}

/**
 * Each handler posts to the main thread; as separate instances, removeCallbacksAndMessages(null)
 * on one leaves the others' pending work alone.
 */
val handler1 = Handler(Looper.getMainLooper())

val handler2 = Handler(Looper.getMainLooper())

val handler3 = Handler(Looper.getMainLooper())
