package app.data.local.diary.bean

/**
 * One diary as stored in the MMKV "diary" JSON list. id 0 marks a diary not saved yet;
 * date is [year, month, day].
 */
class DiaryBean(
    var id: Int = 0,
    var date: IntArray? = null,
    var title: String? = null,
    var content: String? = null,
    var weather: LunarDate? = null,
    var feel: TextHelper? = null,
    var background: Background? = null
)

/** A weather choice: icon resource and label. */
class LunarDate(var icon: Int, var name: String)

/** A feel choice: icon resource and label. */
class TextHelper(var icon: Int, var name: String)

/** A background choice: image resource. */
class Background(var icon: Int)
