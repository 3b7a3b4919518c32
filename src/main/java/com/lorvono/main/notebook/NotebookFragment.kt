/*
 * Shows the stored notebooks in a list and opens AddNotebookActivity for a new entry or a tapped
 * one, passing this fragment as the callback. refreshList reads NotebookRepository into the
 * notebooks field and hands it to the adapter, and both onResult and onRefresh call it. The
 * adapter is null until initView runs, so a refresh before then only updates the field.
 */
package com.lorvono.main.notebook

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.LayoutStyler
import app.common.util.ViewClicks
import app.feature.ui.base.BaseFragment
import app.notebook.Notebook
import app.notebook.NotebookAdapter
import app.notebook.NotebookRepository
import app.notebook.StringCallback
import app.permission.util.withPermission
import com.lq.clean.speed.R

class NotebookFragment : BaseFragment(), StringCallback {

    var adapter: NotebookAdapter? = null
    var notebooks: MutableList<Notebook> = mutableListOf()
    /**
     * Captured once when the fragment is created, so every new notebook started here gets this
     * same time.
     */
    var time = NotebookRepository.getCurrentTime()

    override fun onResume() {
        super.onResume()
    }

    override fun onResult(status: String) {
        // Any other status leaves the list as it is.
        if ("add" == status || "delete" == status) {
            refreshList()
        }
    }

    /**
     * 刷新列表
     */
    fun refreshList() {
        notebooks = NotebookRepository.loadNotebooks().toMutableList()
        if (notebooks.isNotEmpty()) {
            adapter?.setNewData(notebooks)
        } else {
            adapter?.setNewData(notebooks)
            // The empty layout is set only when the repository returns no notebooks.
            adapter?.setEmptyView(R.layout.notebook_list_empty)
        }
    }

    override fun onRefresh() {
        refreshList()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_notebook
    }

    override fun initView() {
        LayoutStyler.setup(requireContext(), requireView().findViewById<RelativeLayout>(R.id.rl_notebook_top))
        ViewClicks.click(requireView().findViewById<ImageView>(R.id.iv_notebook_add), ViewClicks.Action {
            requireActivity().withPermission {
                AddNotebookActivity.start(requireActivity(), Notebook(time = time), this@NotebookFragment)
            }
        })

        // Vertical scrolling is turned off for the list itself.
        val linearLayoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val notebookRecycler = requireView().findViewById<RecyclerView>(R.id.recycler_notebook)
        notebookRecycler.layoutManager = linearLayoutManager
        adapter = NotebookAdapter()
        notebookRecycler.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            requireActivity().withPermission {
                // Position indexes the notebooks field, which is the same list last given to the
                // adapter, so a tap opens the entry that is shown.
                AddNotebookActivity.start(requireActivity(), notebooks[position], this@NotebookFragment)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
