/*
 * Builds a reminder screen where the user enters a name and a number, picks an interval from a
 * two-column grid and a display style from another activity, then starts or resumes a countdown by
 * posting TimerState events on the default EventBus. Timer data lives in TimerPrefs. initView
 * turns a finished timer back into Stopped. The start button resets the countdown, stores the
 * chosen interval as the timer seconds, and then saveSettings reads the saved state to choose
 * between Start and Resume. A flag written in initView and cleared in onResume makes the ad
 * container reach PermissionUtils.showAd once per view build.
 */
package com.quamerel.timer.ui

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.common.util.ClickUtil
import com.common.util.LanguageUtil
import com.common.util.SpUtil
import com.core.ui.base.BaseFragment
import com.core.ui.timer.TimeItem
import com.core.ui.timer.TimeItemAdapter
import app.timer.TimerPrefs
import com.core.ui.timer.TimerState
import app.timer.startTimerService
import app.permission.util.PermissionUtils
import com.lq.clean.speed.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReminderFragment : BaseFragment() {
    /**
     * Created in initView and kept so the grid's click listener can refresh every item.
     */
    private var adapter: TimeItemAdapter? = null

    /**
     * Style id sent to StyleSelectActivity and carried in every Start or Resume event;
     * saveSettings unwraps it with !!, so it must be non-null when the start button runs.
     */
    private var selectedStyle: Int? = 1
    /**
     * Holds the TimeItem.time of the selected grid item, defaulting to 5 to match the item created
     * as selected.
     */
    private var interval: Int? = 5
    /**
     * Five choices with only the first selected; the click handler keeps exactly one selected.
     */
    private val timeItems: ArrayList<TimeItem> =
        arrayListOf(TimeItem(5, true), TimeItem(10, false), TimeItem(20, false), TimeItem(30, false), TimeItem(40, false))


    override fun getLayoutId() = R.layout.fragment_reminder

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result from the style picker, launched with request code 101 and answered with
        // result code 103, is handled here.
        if (requestCode == 101 && resultCode == 103) {
            // An intent lacking the extra yields 0, which matches no branch below, so the label
            // keeps its previous text.
            selectedStyle = data?.getIntExtra("selectStyle", 0)
            // Maps style ids 1 to 4 to fixed label texts in tv_style.
            when (selectedStyle) {
                1 -> {
                    requireView().findViewById<TextView>(R.id.tv_style).text = "星光璀璨"
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.tv_style).text = "纵享丝滑"
                }
                3 -> {
                    requireView().findViewById<TextView>(R.id.tv_style).text = "流光溢彩"
                }
                4 -> {
                    requireView().findViewById<TextView>(R.id.tv_style).text = "生意盎然"
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView; doing it here rather than in onDestroyView
        // keeps the subscription across view rebuilds.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Finished) {
        // Answers a Finished event by posting Idle on the same bus, where every Idle subscriber
        // receives it.
        EventBus.getDefault().post(TimerState.Idle)
    }

    override fun onResume() {
        super.onResume()
        // initView sets this flag to true on each view build, so the ad is shown on the first
        // resume after a build; the flag is cleared before showAd runs.
        if (SpUtil.getBoolean("isFirstMul")) {
            SpUtil.put("isFirstMul", false)
            PermissionUtils.showAd(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_a_container))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Paused) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(state: TimerState.Stopped) {

    }

    /**
     * Called by the start button before the new seconds are stored; it posts Stopped and writes a
     * countdown of 9999 to TimerPrefs.
     */
    fun resetTimer() {
        EventBus.getDefault().post(TimerState.Stopped)
        TimerPrefs.setCountdown(9999)
    }

    /**
     * Each event carries the current name and number text, the ring checkbox and the style, with
     * the fifth argument always false. Stopped and Idle start from TimerPrefs.getTimerSeconds,
     * Running restarts from its own seconds, and other states post nothing; for example, a stored
     * interval of 10 with state Stopped posts Start(10, ...).
     */
    fun saveSettings() {
        // Resume a paused timer, otherwise start a new one from the current state
        when (val state = TimerPrefs.loadTimerState()) {
            is TimerState.Stopped -> EventBus.getDefault().post(TimerState.Start(
                TimerPrefs.getTimerSeconds(), requireView().findViewById<EditText>(R.id.et_name).text.toString(), requireView().findViewById<EditText>(R.id.et_number).text.toString(), requireView().findViewById<CheckBox>(R.id.cb_ring).isChecked, false, selectedStyle!!
            ))
            is TimerState.Running -> EventBus.getDefault().post(TimerState.Start(
                state.seconds, requireView().findViewById<EditText>(R.id.et_name).text.toString(), requireView().findViewById<EditText>(R.id.et_number).text.toString(), requireView().findViewById<CheckBox>(R.id.cb_ring).isChecked, false, selectedStyle!!
            ))
            is TimerState.Paused -> EventBus.getDefault().post(TimerState.Resume(
                state.seconds, requireView().findViewById<EditText>(R.id.et_name).text.toString(), requireView().findViewById<EditText>(R.id.et_number).text.toString(), requireView().findViewById<CheckBox>(R.id.cb_ring).isChecked, false, selectedStyle!!
            ))
            is TimerState.Idle -> EventBus.getDefault().post(TimerState.Start(
                TimerPrefs.getTimerSeconds(), requireView().findViewById<EditText>(R.id.et_name).text.toString(), requireView().findViewById<EditText>(R.id.et_number).text.toString(), requireView().findViewById<CheckBox>(R.id.cb_ring).isChecked, false, selectedStyle!!
            ))
            else -> {}
        }
    }

    override fun initView() {
        LanguageUtil.setHeaderLeftTitle(requireActivity(), false)
        // Registration happens when the view is built, but unregistering happens only in
        // onDestroy, so a view rebuilt while the fragment lives finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The timer service is started before any event from this screen is posted.
        startTimerService(requireContext())
        // Arms the one-shot flag that onResume reads.
        SpUtil.put("isFirstMul", true)

        // A finished timer is set back to Stopped with 0 seconds and its end flag cleared, so
        // saveSettings takes the Start path instead of Resume.
        if (TimerPrefs.isTimerEnd()) {
            TimerPrefs.saveTimerState(TimerState.Stopped)
            TimerPrefs.setTimerSeconds(0)
            TimerPrefs.setTimerEnd(false)
        }

        // Any change of the ring box, checked or unchecked, asks for notification permission; the
        // callback does nothing.
        requireView().findViewById<CheckBox>(R.id.cb_ring).setOnCheckedChangeListener { _, _ ->
            PermissionUtils.requestNotificationPermission(requireActivity()) {

            }
        }

        // Limits the name to 8 characters and the number to 11; assigning the array replaces any
        // filters already on the fields.
        requireView().findViewById<EditText>(R.id.et_name).filters = arrayOf(InputFilter.LengthFilter(8))
        requireView().findViewById<EditText>(R.id.et_number).filters = arrayOf(InputFilter.LengthFilter(11))


        // Spaces typed into the field are removed again
        requireView().findViewById<EditText>(R.id.et_name)?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Splits on spaces and joins the pieces, so "a b c" becomes "abc". setText fires
                // this watcher again, but the new text has no space, so the recursion stops there.
                if (s.toString().contains(" ")) {
                    val value: List<String>? = s?.toString()?.split(" ")
                    val buffer = StringBuffer()
                    val size: Int = value?.size!!
                    for (i in 0 until size) {
                        buffer.append(value[i])
                    }
                    requireView().findViewById<EditText>(R.id.et_name)?.setText(buffer.toString())
                    // Puts the cursor at the change offset; typing a space after "abc" gives start
                    // 3, text "abc" and cursor 3.
                    requireView().findViewById<EditText>(R.id.et_name)?.setSelection(start)
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })


        requireView().findViewById<EditText>(R.id.et_number)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Strips spaces from the number field the same way as the name field.
                if (s.toString().contains(" ")) {
                    val value: List<String>? = s?.toString()?.split(" ")
                    val buffer = StringBuffer()
                    val size: Int = value?.size!!
                    for (i in 0 until size) {
                        buffer.append(value[i])
                    }
                    requireView().findViewById<EditText>(R.id.et_number)?.setText(buffer.toString())
                    requireView().findViewById<EditText>(R.id.et_number)?.setSelection(start)
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Two columns with vertical scrolling switched off, so the grid never scrolls on its own.
        val gridLayoutManager = object : GridLayoutManager(requireActivity(), 2, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_time_item).layoutManager = gridLayoutManager
        adapter = TimeItemAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_time_item).adapter = adapter
        adapter?.setList(timeItems)
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // All items are cleared first, so the toggle below always sets the clicked item to
                // true; clicking position 2 selects 20 and sets interval to 20.
                for (item in timeItems) {
                    item.isSelected = false
                }
                timeItems[position].isSelected = !timeItems[position].isSelected
                // A full refresh redraws both the old and the new selection.
                this@ReminderFragment.adapter?.notifyDataSetChanged()
                interval = timeItems[position].time


            }
        })

        // The picker opens only inside the notification permission callback, receives the current
        // style as "style", and reports back to onActivityResult under code 101.
        ClickUtil.setOnClick(requireView().findViewById<RelativeLayout>(R.id.rl_select_style), object : ClickUtil.OnClickCallback {
            override fun onClick() {
                PermissionUtils.requestNotificationPermission(requireActivity()) {
                    val intent = Intent(requireContext(), StyleSelectActivity::class.java)
                    intent.putExtra("style", selectedStyle)
                    startActivityForResult(intent, 101)
                }
            }
        })

        ClickUtil.setOnClick(requireView().findViewById<TextView>(R.id.tv_ml_click), object : ClickUtil.OnClickCallback {
            override fun onClick() {
                // The order matters: the reset runs first, then the interval is stored, because
                // saveSettings reads getTimerSeconds for Stopped and Idle. An interval of 30
                // therefore posts Start with 30 seconds.
                PermissionUtils.requestTimerPermissions(requireActivity()) {
                    resetTimer()
                    TimerPrefs.setTimerSeconds(interval!!)
                    saveSettings()
                }
            }
        })

    }

    /**
     * EventBus registration is left in place here; onDestroy removes it.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
