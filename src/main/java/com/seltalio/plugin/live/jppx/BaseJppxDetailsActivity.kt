/*
 * Hosts a details fragment and a course list fragment in one container and switches between them
 * by hiding and showing, keeping an array of tab TextViews selected in step. A subclass must
 * assign mTabs before initFragment and set index before each switchContent call, because both read
 * those fields. mFragment tracks which fragment was last brought forward. Both fragments get this
 * activity as their lister, so their events come back through JppxDetailListener and
 * OnFragmentKcLister.
 */
package com.seltalio.plugin.live.jppx

import android.support.v4.app.Fragment
import android.widget.FrameLayout
import android.widget.TextView

import com.seltalio.plugin.afinal.activity.BaseActivity
import com.seltalio.plugin.live.jppx.fragment.FragmentDetails
import com.seltalio.plugin.live.jppx.fragment.FragmentKcList

abstract class BaseJppxDetailsActivity : BaseActivity(), JppxDetailListener,
        FragmentKcList.OnFragmentKcLister {

    var frameLayout: FrameLayout? = null;
    var mTabs: Array<TextView>? = null;
    var detailsFragment: FragmentDetails? = null;
    var kcListFragment: FragmentKcList? = null;
    /**
     * Tab that is currently marked selected; switchContent clears it before selecting index.
     */
    var currentTabIndex: Int = 0;
    /**
     * Target tab for the next switchContent call; callers set it first.
     */
    var index: Int = 0;
    /**
     * Fragment treated as shown; switchContent hides it when moving to another one.
     */
    var mFragment: Fragment? = null;

    protected fun initFragment(layoutid: Int) {
        detailsFragment = FragmentDetails();
        kcListFragment = FragmentKcList(this);
        val fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(layoutid, kcListFragment!!);
        // Added after the list, so details sits above it in the container and counts as the shown
        // fragment.
        fragmentTransaction.add(layoutid, detailsFragment!!);
        // Allowing state loss lets this commit run after state is saved, at the cost of the
        // transaction possibly not surviving a restore.
        fragmentTransaction.commitAllowingStateLoss();
        mFragment = detailsFragment;
        currentTabIndex = 0;
        // Throws if mTabs has not been assigned yet, so subclasses fill it before calling.
        mTabs!![currentTabIndex].isSelected = true
        detailsFragment!!.lister = this;
        kcListFragment!!.lister = this;
    }


    fun switchContent(to: Fragment, layoutid: Int) {
        try {
            // Switching to the fragment already shown skips the transaction, but the tab selection
            // below still updates.
            if (mFragment != to) {
                var transaction = supportFragmentManager
                        .beginTransaction();
                if (!to.isAdded) { // 先判断是否被add过
                    transaction.hide(mFragment)
                            .add(layoutid, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(mFragment).show(to)
                            .commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
                }
                // Updated before the tab changes, so an exception from a short mTabs leaves
                // mFragment moved but currentTabIndex unchanged.
                mFragment = to;
            }

            mTabs!![currentTabIndex].isSelected = false
            // 把当前tab设为选中状态
            mTabs!![index].isSelected = true
            currentTabIndex = index;
        } catch (ex: Exception) {
            ex.printStackTrace();
        }
    }

}
