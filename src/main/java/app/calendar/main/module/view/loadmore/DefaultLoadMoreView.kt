/*
 * Supplies the default load-more footer: it inflates the brvah_view_load_more layout as the footer
 * root and hands BaseLoadMoreView the loading, end, fail and complete state views, each found by
 * id in the footer's holder.
 */
package app.calendar.main.module.view.loadmore

import android.view.View
import android.view.ViewGroup

import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.chad.library.adapter.base.util.getItemView

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

class DefaultLoadMoreView : BaseLoadMoreView() {
    /**
     * The view is inflated into parent, and the four ids looked up below must exist in this
     * layout.
     */
    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.brvah_view_load_more)
    }

    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView<View>(R.id.load_more_loading_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView<View>(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView<View>(R.id.load_more_load_fail_view)

    override fun getLoadComplete(holder: BaseViewHolder): View =
        holder.getView<View>(R.id.load_more_load_complete_view)
}
