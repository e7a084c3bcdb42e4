package app.data.local.diary.store.source

import app.data.local.diary.bean.DiaryBean
import app.ui.adapter.diary.data.store.loadDiaries

/** The diaries saved under MMKV "diary". */
object DiaryStore {
    fun getList(): MutableList<DiaryBean> = loadDiaries()
}
