package app.common.base.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list adapter whose rows may hold any item type; each subclass casts in convert. */
abstract class BaseListAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId)
