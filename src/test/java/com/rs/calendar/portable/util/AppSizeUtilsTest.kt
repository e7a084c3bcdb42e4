package com.rs.calendar.portable.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppSizeUtilsTest {

    @Test
    fun onlyANewerRemoteVersionCountsComparedPartByPartAsNumbers() {
        assertTrue(AppSizeUtils.isUpdata("1.9.2", "1.10.0"))
        assertTrue(AppSizeUtils.isUpdata("1.0", "1.0.1"))
        assertFalse(AppSizeUtils.isUpdata("1.1.0", "1.1.0"))
        assertFalse(AppSizeUtils.isUpdata("2.0.0", "1.10.0"))
    }
}
