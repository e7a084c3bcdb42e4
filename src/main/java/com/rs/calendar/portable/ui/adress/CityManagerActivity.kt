/*
 * Screen for managing the user's saved cities: it lists them, deletes one, sets the default, picks
 * one, reorders them by dragging and checks for a new app version. CityUtils holds the saved list.
 * Every change is written through CityUtils, and setData then reloads the list into the adapter,
 * so the adapter always shows what was saved. Leaving the screen can post a MessageEvent on
 * EventBus through mHandler 100 ms after finish() is called. The flags change, isDefoultChange and
 * isClick are shared between the click handlers and onBackPressed, and they decide whether an
 * event is posted and which one.
 */
package com.rs.calendar.portable.ui.adress

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.rs.calendar.portable.R
import com.rs.calendar.portable.api.NEW_URL
import com.rs.calendar.portable.api.QBWNLRetrofitClient
import com.rs.calendar.portable.bean.AdressManagerBean
import com.rs.calendar.portable.bean.MessageEvent
import com.rs.calendar.portable.bean.UpdateInfoBean
import com.rs.calendar.portable.bean.UpdateRequest
import com.rs.calendar.portable.dialog.NewVersionDialog
import com.rs.calendar.portable.ui.base.BaseVMActivity
import com.rs.calendar.portable.ui.mine.FeedbackActivity
import com.rs.calendar.portable.ui.mine.ProtectActivity
import com.rs.calendar.portable.util.AppSizeUtils
import com.rs.calendar.portable.util.AppUtils
import com.rs.calendar.portable.util.ChannelUtil
import com.rs.calendar.portable.util.CityUtils
import com.rs.calendar.portable.util.RxUtils
import com.rs.calendar.portable.util.StatusBarUtil
import com.rs.calendar.portable.util.ToastUtils
import com.rs.calendar.portable.vm.ZSWeatherViewModel
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class CityManagerActivity : BaseVMActivity<ZSWeatherViewModel>() {
    /**
     * versionDialog holds the last update dialog shown, and updateJob holds the most recent
     * version check; each tap on the update row replaces updateJob, so only the latest check can
     * be cancelled.
     */
    var versionDialog: NewVersionDialog? = null
    var updateJob: Job? = null


    /**
     * Starts false and is set to true only when edit mode is entered; tapping finish does not
     * reset it, so any use of edit mode makes onBackPressed post an event. onBackPressed reads it
     * with !!, and the shown code never assigns null.
     */
    private var change: Boolean? = false
    /**
     * Set once a set-default tap succeeds; onBackPressed uses it to choose between posting the
     * default city's id and a generic change event.
     */
    var isDefoultChange=false
    private val adapter: CityManagerAdapter by lazy {
        CityManagerAdapter()
    }

    override fun initVM() = getViewModel(ZSWeatherViewModel::class)

    override fun startObserve() {

    }

    /**
     * Replaces the adapter contents with a fresh copy of the saved list; it is called after each
     * successful delete or default change so the rows match what was saved.
     */
    private fun setData() {
        val data = CityUtils.getSelectCitys()
        adapter.setNewInstance(data)

    }
     /**
      * Blocks a second city-row tap in the short window between posting the selection and
      * finishing; it is never reset because the screen closes right after.
      */
     var isClick : Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ll_top))
        findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
        findViewById<TextView>(R.id.btn_finish).visibility = View.GONE
        findViewById<SwipeRecyclerView>(R.id.recycler_city).layoutManager = LinearLayoutManager(this)
        findViewById<SwipeRecyclerView>(R.id.recycler_city).adapter = adapter
        val animator = DefaultItemAnimator()
        // Add and remove animations run for 1000 ms, so a deleted row visibly fades before the
        // list settles.
        animator.removeDuration = 1000
        animator.addDuration = 1000
        findViewById<SwipeRecyclerView>(R.id.recycler_city).itemAnimator = animator
        adapter.setEmptyView(R.layout.layout_emptyview)
        // The clicked row's bean is read from the adapter data at the reported position; each
        // branch acts on that single city.
        adapter.setOnItemChildClickListener { quickAdapter, view, position ->
            val bean = quickAdapter.data[position] as AdressManagerBean
            when (view.id) {
                R.id.delete -> {
                    // The deletion guards run in order: the location city, then the default city,
                    // then the last remaining city. For example, a list holding one non-default,
                    // non-location city stops at the size check and shows the "city cannot be
                    // empty" toast.
                    if(bean.isLocation){
                        ToastUtils.showLong("不能删除定位城市")
                        return@setOnItemChildClickListener
                    }
                    if(bean.isDefault){
                        ToastUtils.showLong("不能删除默认城市")
                        return@setOnItemChildClickListener
                    }
                    val citys = CityUtils.getSelectCitys()
                    if (citys.size == 1) {
                        ToastUtils.showLong("城市不能为空")
                        return@setOnItemChildClickListener
                    }
                    // The list is reloaded only when CityUtils reports the delete succeeded, so a
                    // failed delete leaves the rows unchanged.
                    if (CityUtils.deleteCity(
                            bean
                        )
                    ) {
                        setData()
                    }
                }
                R.id.set_default -> {
                    // On success, the default flag is recorded for onBackPressed and the list is
                    // reloaded so the rows show the new default.
                    if (CityUtils.updateCity(bean)) {
                        isDefoultChange=true
                        setData()
                    }

                }
                R.id.rl_city ->{
                    // In edit mode, row taps are ignored so that delete, set-default and drag are
                    // the only actions.
                    if (adapter.getEdit()) {
                        return@setOnItemChildClickListener
                    }
                    if (isClick) {
                        return@setOnItemChildClickListener
                    }
                    isClick=true
                    // The selection event is posted 100 ms later on the main looper while finish()
                    // runs at once; onDestroy keeps pending posts when the screen is finishing, so
                    // the event still arrives.
                    mHandler.postDelayed(
                        {
                            EventBus.getDefault()
                                .post(MessageEvent(bean.cityId,"city_select"))
                        }, 100
                    )
                    finish()
                }
                else -> {}
            }
        }


        // 拖动排序，首项不参与交换
        findViewById<SwipeRecyclerView>(R.id.recycler_city).setOnItemMoveListener(object :
            OnItemMoveListener {
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {

            }

            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder,
                tagHolder: RecyclerView.ViewHolder
            ): Boolean {
                // Position 0 is pinned. Dragging row 2 onto row 0 returns false and nothing moves,
                // while dragging row 2 onto row 1 swaps them, saves the whole reordered list and
                // animates the move.
                val from = srcHolder.adapterPosition
                val to = tagHolder.adapterPosition
                if (from == 0 || to == 0) {
                    return false
                } else {
                    // The swap happens in the adapter's list first, so the list saved by setCitys
                    // already has the new order before the view is told about the move.
                    java.util.Collections.swap(adapter.data, from, to)
                    CityUtils.setCitys(adapter.data)
                    adapter.notifyItemMoved(from, to)
                    return true
                }

            }

        })
        RxUtils.doubleClick(findViewById<ImageButton>(R.id.ibn_back), object : RxUtils.OnEvent{
            override fun onEventClick() {
            onBackPressed()

            }

        } )
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_search), object : RxUtils.OnEvent{
            override fun onEventClick() {
                // Search and add both open the city picker and close this screen with finish()
                // directly, so onBackPressed is skipped and no city event is posted on this path.
                CitySelectActivity.show(this@CityManagerActivity, CitySelectActivity.TYPE_FROM_HOME)
                finish()
            }

        } )
        RxUtils.doubleClick(findViewById<TextView>(R.id.btn_add), object : RxUtils.OnEvent{
            override fun onEventClick() {
                // The string passed to MobclickAgent.onEvent is the analytics event id for this
                // button; each button in this screen sends its own id.
                MobclickAgent.onEvent(this@CityManagerActivity,"tjcs")
                CitySelectActivity.show(this@CityManagerActivity, CitySelectActivity.TYPE_FROM_HOME)
                finish()
            }

        } )
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_edit), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@CityManagerActivity,"bjcs")
                change = true
                adapter.isEdit(true)
                adapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.btn_add).visibility = View.GONE
                findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
                findViewById<TextView>(R.id.btn_finish).visibility = View.VISIBLE
                // Long-press drag is turned on only while editing; the finish button turns it off
                // again, so rows cannot be reordered outside edit mode.
                findViewById<SwipeRecyclerView>(R.id.recycler_city).isLongPressDragEnabled = true

            }

        } )
        RxUtils.doubleClick(findViewById<TextView>(R.id.btn_finish), object : RxUtils.OnEvent{
            override fun onEventClick() {
                adapter.isEdit(false)
                adapter.notifyDataSetChanged()
                findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_finish).visibility = View.GONE
                findViewById<SwipeRecyclerView>(R.id.recycler_city).isLongPressDragEnabled = false

            }

        } )
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_setting), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@CityManagerActivity,"setting")
                startActivity(Intent(this@CityManagerActivity, ProtectActivity::class.java))

            }

        } )
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_feedback), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@CityManagerActivity,"yjfk")
                startActivity(Intent(this@CityManagerActivity, FeedbackActivity::class.java))

            }

        } )
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_updateVersion), object : RxUtils.OnEvent{
            override fun onEventClick() {
                MobclickAgent.onEvent(this@CityManagerActivity,"jcgx")
                updateVervion()

            }

        } )
        setData()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_city_manager
    }

    override fun initData() {


    }
    /**
     * Main-looper handler shared by the city-row tap and onBackPressed to delay the EventBus
     * posts; it is a property initializer, so it exists before initView runs.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())


    /**
     * An event is posted only if edit mode was used or the saved list is empty. If the default
     * changed and the default city has a non-zero id, that id is sent as "city_select". Otherwise
     * -1 is sent as "city_select_change". For example, after deleting cities in edit mode without
     * changing the default, isDefoultChange is false, so -1 is posted.
     */
    override fun onBackPressed() {
        val cities = CityUtils.getSelectCitys()
        if(change!!||cities.isEmpty()){
            val defaultCity = cities.find { it.isDefault }
            if(isDefoultChange&&defaultCity!=null&&defaultCity.cityId!=0){
                mHandler.postDelayed(
                    {
                        EventBus.getDefault()
                            .post(MessageEvent(defaultCity.cityId,"city_select"))
                    }, 100
                )

            }else{
                mHandler.postDelayed(
                    {
                        EventBus.getDefault()
                            .post(MessageEvent(-1,"city_select_change"))
                    }, 100
                )
            }

        }
        finish()
    }

    /**
     * The handler and updateJob are not tied to the lifecycle, so the update request is dropped
     * here; pending posts are dropped only when the screen is not finishing, since finishing
     * leaves the city events that must still be posted.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isFinishing) mHandler.removeCallbacksAndMessages(null )
        updateJob?.cancel()
    }
    /**
     * Builds the update request from a fixed app source, the channel from ChannelUtil and a fixed
     * config key, then runs the check in a coroutine on the main dispatcher.
     */
    fun updateVervion(){
        val updateRequest = UpdateRequest()
        updateRequest.appSource = "wxtq"
        updateRequest.channelName = ChannelUtil.getChannel(this)
        updateRequest.configKey = "version_message_info"
        updateJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val commResponse =
                    QBWNLRetrofitClient(NEW_URL).service.getUpdate(updateRequest)
                val data = commResponse.data
                // A non-200 code, missing data or an empty configValue are all shown to the user
                // as "already the latest version".
                if (commResponse.code != 200 || data == null || data.configValue.isNullOrEmpty()
                ) {
                    ToastUtils.showShort("您已是最新版本")
                    return@launch
                }
                // configValue is itself a JSON string and is parsed into UpdateInfoBean before the
                // status field is checked; a parse failure falls through to the catch block.
                val infoBean = Gson().fromJson(
                    data.configValue,
                    UpdateInfoBean::class.java
                )
                if (data.status != 1) {
                    ToastUtils.showShort("您已是最新版本")
                    return@launch
                }
                // A missing bean or versionId ends the check silently, with no toast.
                if (infoBean == null || infoBean.versionId == null) {
                    return@launch
                }
                // AppSizeUtils.isUpdata compares the installed version name with the server's
                // versionId; only a true result opens the dialog with its body, download URL and
                // must-update flag.
                if (AppSizeUtils.isUpdata(
                        AppUtils.getAppVersionName(),
                        infoBean.versionId!!
                    )
                ) {
                    versionDialog = NewVersionDialog(
                        this@CityManagerActivity,
                        infoBean.versionId!!,
                        infoBean.versionBody!!,
                        infoBean.downloadUrl!!,
                        infoBean.mustUpdate!!
                    )
                    versionDialog!!.show()
                } else {
                    ToastUtils.showShort("您已是最新版本")
                }
            } catch (e: Exception) {
                ToastUtils.showShort("您已是最新版本")
            }
        }
    }

}
