/*
 * Supplies an alternative load-more footer: it inflates brvah_quick_view_load_more and returns
 * that layout's loading, end, fail and complete state views by id to BaseLoadMoreView.
 */
package app.widget.recycler.adapter.base.loadmore

import android.view.View
import android.view.ViewGroup

import com.chad.library.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.chad.library.adapter.base.util.getItemView

class QuickLoadMoreView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.brvah_quick_view_load_more)
    }

    /**
     * These lookups reuse the same four ids as the default footer, so brvah_quick_view_load_more
     * must declare every one of them.
     */
    override fun getLoadingView(holder: BaseViewHolder): View =
        holder.getView<View>(R.id.load_more_loading_view)

    override fun getLoadEndView(holder: BaseViewHolder): View =
        holder.getView<View>(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View =
        holder.getView<View>(R.id.load_more_load_fail_view)

    override fun getLoadComplete(holder: BaseViewHolder): View =
        holder.getView<View>(R.id.load_more_load_complete_view)
}
