package lib.lunar.core

import java.util.Date

/**
 * The 干支 of a date's lunar year and day, and the year's 生肖, from cn.6tail lunar (the year turns at 正月初一).
 */
class Lunar(date: Date) {
    private val lunar = com.nlf.calendar.Lunar.fromDate(date)
    val yearName: String = lunar.yearInGanZhi
    val dayName: String = lunar.dayInGanZhi
    val attribute: String = lunar.yearShengXiao
}
