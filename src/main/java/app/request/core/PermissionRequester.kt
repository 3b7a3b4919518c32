/*
 * requestPermissions wraps the names in a Request, whose then answers at once when all are granted
 * or adds a RequestFragment holding the names and callback. That fragment launches the system
 * request in onCreate, and on the answers removes itself and passes one Result to the callback.
 */
package app.request.core

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks for runtime permissions through a headless fragment; then's block gets the answer when the
 * user gives it, or at once when everything is already granted.
 */
class PermissionRequester(private val activity: FragmentActivity) {
    class Result(val isGranted: Boolean)

    inner class Request(private val permissions: Array<out String>) {
        fun then(block: (Result) -> Unit) {
            // all is true for an empty array, so asking for nothing answers granted without a
            // fragment.
            if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
                block(Result(true))
                return
            }
            val fragment = RequestFragment()
            fragment.permissions = permissions
            fragment.block = block
            // commitAllowingStateLoss does not throw once the activity has saved its state.
            activity.supportFragmentManager.beginTransaction().add(fragment, "permission_requester").commitAllowingStateLoss()
        }
    }

    fun requestPermissions(vararg permissions: String) = Request(permissions)

    class RequestFragment : Fragment() {
        // Set only by then and not saved, so a fragment re-created by the system starts with both
        // empty.
        var permissions: Array<out String> = emptyArray()
        var block: ((Result) -> Unit)? = null

        // Registered in a property initializer, so before onCreate, as the result API requires.
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { answers ->
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            // An empty answer map counts as denied, as does any single refusal.
            block?.invoke(Result(answers.isNotEmpty() && answers.values.all { it }))
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // With no block, as after re-creation, the fragment removes itself without asking.
            if (block == null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            else launcher.launch(arrayOf(*permissions))
        }
    }
}
