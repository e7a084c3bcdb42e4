package com.calendar.app.base.global

/**
 * The app-wide singleton that the settings screen fetches on setup and on each push-switch tap.
 */
class QBWNLAC private constructor() {

    companion object {
        private val instance = QBWNLAC()

        fun getInstance() = instance
    }
}
