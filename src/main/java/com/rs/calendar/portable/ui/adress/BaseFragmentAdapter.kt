/*
 * Serves each page of a ViewPager2 from the given list. The page count is the list size, and
 * position n returns the nth fragment.
 */
package com.rs.calendar.portable.ui.adress

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a ViewPager2: the given fragments, in order.
 */
class BaseFragmentAdapter(activity: FragmentActivity, fm: FragmentManager, private val fragments: ArrayList<Fragment>) :
    FragmentStateAdapter(fm, activity.lifecycle) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
