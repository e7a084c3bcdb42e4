@file:JvmName("DiaryStore")

package app.ui.adapter.diary.data.store

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rs.calendar.portable.util.MmkvTUtil
import app.data.local.diary.bean.DiaryBean as DiaryItem

// Reads the diary entries saved under "diary"; an empty list when nothing is stored.
fun loadDiaries(): ArrayList<DiaryItem> {
    val json = MmkvTUtil.getString("diary")
    // Covers both a missing key and an empty string, so callers always get a mutable list.
    if (TextUtils.isEmpty(json)) {
        return ArrayList()
    } else {
        // Gson needs the full generic type from TypeToken; a raw List class would give maps
        // instead of DiaryItem objects.
        val listType =object : TypeToken<List<DiaryItem>>() {}.type
        return Gson().fromJson<ArrayList<DiaryItem>>(json, listType)

    }

}
