/*
 * Lists junk files loaded on a background thread, lets the user check entries one by one or all at
 * once, and deletes the checked files. loadData fills items off the main thread, and only when
 * that work completes does initRecycler create the adapter. Until then, the select-all and clear
 * handlers bound in initData see a null adapter and find no data. Every change to the check state
 * or to the list ends in updateSummary, which recomputes the selected count, the total size and
 * the clear button state. The subscription is disposed on back press and on destroy.
 */
package com.lorvono.app.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lorvono.app.base.BaseActivity
import com.lorvono.common.ClickBinder
import com.lorvono.common.StatusBarUtils
import com.lorvono.common.ToastUtils
import com.lorvono.common.file.JunkFileManager
import com.lorvono.common.file.JunkItem
import com.lorvono.common.file.SizeFormatter
import app.permission.util.PermissionUtils
import com.lorvono.ui.adapter.JunkAdapter
import com.custom.widget.NumberRollView
import com.lq.clean.speed.R
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class JunkCleanActivity : BaseActivity() {
    /**
     * Mirrors the select-all icon: the icon's click handler toggles it, and each item click copies
     * it back from the icon.
     */
    private var allSelected = false
    private var disposable: Disposable? = null
    private var adapter: JunkAdapter? = null
    /**
     * Replaced as a whole by loadData's background work; initRecycler hands it to the adapter only
     * after that work completes.
     */
    private var items = mutableListOf<JunkItem>()

    override fun getLayoutId(): Int = R.layout.activity_junk_clean


    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtils.applyPadding(this,findViewById(R.id.rl_waste))
        StatusBarUtils.setLightStatusBar(this, false)
        ClickBinder.bind(findViewById(R.id.iv_back)) {
            onBackPressed()
        }



        ClickBinder.bind(findViewById(R.id.tv_clear)) {
            PermissionUtils.requestPermission(this) {
                // 收集已选中的项，确认后删除
                val selectedItems = adapter?.data?.filter { it.isChecked }
                // selectedItems is captured before these callbacks run, so the deletion uses the
                // entries that were checked at the time of the tap. A null adapter passes a count
                // of 0.
                PermissionUtils.runOnUi(this, selectedItems?.size ?: 0) {
                    PermissionUtils.runAction(this) {
                        removeSelected(selectedItems)
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.iv_all_selected).setOnClickListener {
            allSelected = !allSelected
            adapter?.data?.forEach {
                it.isChecked = allSelected
            }
            findViewById<ImageView>(R.id.iv_all_selected).isSelected = allSelected
            // 更新列表、底部清理按钮和大小
            adapter?.notifyDataSetChanged()
            updateSummary()
        }

        loadData()

    }

    private fun loadData() {
        // 在后台线程读取文件列表，完成后在主线程初始化列表
        disposable = Flowable.create(FlowableOnSubscribe<Int> {
            // The flow emits no items and only completes, so doOnComplete is the point where the
            // loaded list is shown on the main thread.
            items = JunkFileManager.getInstance(this).getFilesByType(1)
            it.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { initRecycler() }
            .subscribe()
    }

    private fun removeSelected(selectedItems: List<JunkItem>?) {
        // A null or empty selection returns early, with no toast and no change to the list.
        if (selectedItems.isNullOrEmpty()) return

        // 删除已选中的文件，并从当前列表中移除
        selectedItems.forEach { item ->
            // 删除文件
            val success = JunkFileManager.getInstance(this).deleteFile(item)
            // Only files that were deleted leave the adapter data, and the toast below relies on
            // this. For example, if 3 files are checked and 1 fails to delete, that one stays in
            // the list and the partial-failure message is shown.
            if (success) {
                // 从列表中移除该项
                adapter?.data?.remove(item)
            }
        }
        // 更新列表展示、清理按钮和大小
        adapter?.notifyDataSetChanged()
        updateSummary()
        // 展示清理提示; files that failed to delete are still in the list
        ToastUtils.showToast(if (selectedItems.any { adapter?.data?.contains(it) == true }) "部分文件删除失败" else "清理成功")
        findViewById<ImageView>(R.id.iv_all_selected).isSelected = false
    }

    override fun setupTopBar() {
        PermissionUtils.showAd(this, findViewById(R.id.fl_g_a))
    }

    private fun initRecycler() {
        adapter = JunkAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@JunkCleanActivity)
            adapter =this@JunkCleanActivity.adapter
        }
        // The adapter is assigned just above, so it is non-null at this point.
        adapter!!.apply {
            setEmptyView(R.layout.layout_junk_empty)
            setList(items)
            // 设置 item 点击事件
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    (adapter.data[position] as JunkItem).let { item ->
                        item.isChecked = !item.isChecked
                        adapter.notifyItemChanged(position)
                        // 根据选中数量更新全选状态，并更新底部清理按钮和大小
                        val selectedCount = this@JunkCleanActivity.adapter?.data?.count { it.isChecked }
                        findViewById<ImageView>(R.id.iv_all_selected).isSelected =
                            selectedCount != null && selectedCount == this@JunkCleanActivity.adapter?.data?.size
                        allSelected=findViewById<ImageView>(R.id.iv_all_selected).isSelected
                        updateSummary()

                    }
                }

            })
        }
        // Runs once after the list is set. An empty result shows "0/0", and the select-all icon is
        // disabled because items is empty.
        updateSummary()
    }
    override fun onBackPressed() {
        disposable?.dispose()
        super.onBackPressed()

    }
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
    private fun updateSummary() {
        // Enablement depends on items, the loaded list, not on the current adapter data.
        findViewById<ImageView>(R.id.iv_all_selected).isEnabled = items.size > 0
        val selectedCount = adapter?.data?.filter { it.isChecked }?.size
        if (selectedCount != null && selectedCount > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "已选：$selectedCount/${adapter?.data?.size}"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            // Sizes are summed as Double and then truncated to Long. For example, sizes of 1500
            // and 2500 give 4000.0, which becomes 4000 before formatting.
            val size = adapter?.data?.filter { it.isChecked }!!
                .sumOf { it.size.toDouble() }.toLong()
            findViewById<NumberRollView>(R.id.tv_rubbish_size).text =
                "${SizeFormatter.formatSize(size)}"
            findViewById<TextView>(R.id.tv_clear).text = "${SizeFormatter.formatSize(size)}"
        } else {
            // This branch covers both a null adapter and a selection of zero entries.
            findViewById<TextView>(R.id.tv_select_count).text = "已选：0/${adapter?.data?.size}"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<NumberRollView>(R.id.tv_rubbish_size).text = "0MB"
            findViewById<TextView>(R.id.tv_clear).text = "0MB"
        }
    }

}
