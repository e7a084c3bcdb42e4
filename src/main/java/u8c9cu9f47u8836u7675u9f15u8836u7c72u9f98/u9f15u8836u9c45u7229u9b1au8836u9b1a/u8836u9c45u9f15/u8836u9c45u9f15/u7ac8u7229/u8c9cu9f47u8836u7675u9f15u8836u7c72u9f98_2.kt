package u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid: [space] pixels between the cells and around them.
 */
class u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98_2(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space / 2, space / 2, space / 2, space / 2)
    }
}
