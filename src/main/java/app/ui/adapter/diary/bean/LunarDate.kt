/*
 * Declares a single-method callback that delivers a text result.
 */
package app.ui.adapter.diary.bean

fun interface DiaryResultListener {
    /**
     * 数据变化回调
     */
    fun onResult(text: String)
}
