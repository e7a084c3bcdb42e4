package lib.calendar.core.base.view.util

import com.nlf.calendar.Solar

object LunarFormatter {

    /**
     * The lunar month and day of a solar date (month 1-12), e.g. ["正月", "初一"] or ["闰四月", "十五"].
     */
    fun getLunarParts(year: Int, month: Int, day: Int): Array<String> {
        val lunar = Solar.fromYmd(year, month, day).lunar
        return arrayOf(lunar.monthInChinese + "月", lunar.dayInChinese)
    }
}
