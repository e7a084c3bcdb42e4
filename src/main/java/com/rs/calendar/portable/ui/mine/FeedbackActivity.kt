/*
 * Collects user feedback and submits it through the view model. A radio group sets a numeric type
 * code, and the commit button validates the idea and phone fields. It then packs them, with app
 * version and device id, into a FeedbackBean passed to the view model's launchUI. The reply comes
 * back through the feedbackState LiveData observed in startObserve, which shows it and closes the
 * screen. A separate dialog copies a fixed contact string to the clipboard.
 */
package com.rs.calendar.portable.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.rs.calendar.portable.R
import com.rs.calendar.portable.bean.FeedbackBean
import com.rs.calendar.portable.ui.base.BaseVMActivity
import com.rs.calendar.portable.util.AppUtils
import com.rs.calendar.portable.util.DeviceUtils
import com.rs.calendar.portable.util.StatusBarUtil
import com.rs.calendar.portable.util.StringUtils
import com.rs.calendar.portable.util.ToastUtils
import com.rs.calendar.portable.vm.ZSFeedbackViewModel
import app.theme.feedback.GetFeedbackContinuation
import kotlinx.android.synthetic.main.activity_feedback.*

import androidx.lifecycle.Observer

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 意见反馈
 */
class FeedbackActivity  : BaseVMActivity<ZSFeedbackViewModel>(){

    //反馈类型
    var feedbackType = 1

    /**
     * 添加联系客服dialog
     */
    private var mDialog : Dialog? = null
    /**
     * The Dialog is built on the first call and kept in mDialog. Every call sets layout_contact as
     * its content again and rebinds the click handlers before showing it.
     */
    private fun showContact() {
        if (mDialog == null){
            mDialog = Dialog(this, R.style.dialog)
        }
        mDialog!!.setContentView(R.layout.layout_contact)
        mDialog!!.findViewById<View>(R.id.iv_delete).setOnClickListener {
            mDialog!!.dismiss()
        }
        mDialog!!.findViewById<View>(R.id.tv_cancle).setOnClickListener {
            mDialog!!.dismiss()
        }
        // Accept copies the fixed text to the system clipboard and shows a toast but leaves the
        // dialog open; only the delete and cancel views dismiss it.
        mDialog!!.findViewById<View>(R.id.tv_accept).setOnClickListener {
            val clipboard: ClipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData: ClipData = ClipData.newPlainText("Label", "123456789")
            clipboard.setPrimaryClip(clipData)
            Toast.makeText(this.application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // Tapping outside the dialog also dismisses it.
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }

    /**
     * Koin supplies the view model that the base class exposes as mViewModel.
     */
    override fun initVM(): ZSFeedbackViewModel? = getViewModel()

    override fun setLayoutId(): Int = R.layout.activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        // Pads the top bar below the status bar and turns off the dark status-bar mode.
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, false)
        tv_title!!.text = "意见反馈"

        iv_back!!.setOnClickListener {
            finish()
        }

        et_idea!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // This checks the whole text length, not the size of the change. So every edit
                // made while the field holds 200 or more characters shows the toast again, such as
                // typing at 200 or deleting from 202 to 201.
                if (et_idea.text.length >= 200){
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {
            }

        })

        et_phone!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
            }

        })

        // Type codes are 1, 2, 3 and 99. Each branch stores its code and colours the checked
        // button orange and the other three grey; any other id changes nothing.
        rg_feedback.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.rb_jy ->{
                    feedbackType = 1
                    rb_jy.setTextColor(resources.getColor(R.color.color_FFFD8948))
                    rb_ts.setTextColor(resources.getColor(R.color.color_FF666666))
                    rb_gz.setTextColor(resources.getColor(R.color.color_FF666666))
                    rb_qt.setTextColor(resources.getColor(R.color.color_FF666666))
                }

                R.id.rb_ts ->{
                    feedbackType = 2
                    rb_jy.setTextColor(resources.getColor(R.color.color_FF666666))
                    rb_ts.setTextColor(resources.getColor(R.color.color_FFFD8948))
                    rb_gz.setTextColor(resources.getColor(R.color.color_FF666666))
                    rb_qt.setTextColor(resources.getColor(R.color.color_FF666666))
                }

                R.id.rb_gz ->{
                    feedbackType = 3
                    rb_jy.setTextColor(resources.getColor(R.color.color_FF666666))
                    rb_ts.setTextColor(resources.getColor(R.color.color_FF666666))
                    rb_gz.setTextColor(resources.getColor(R.color.color_FFFD8948))
                    rb_qt.setTextColor(resources.getColor(R.color.color_FF666666))
                }

                R.id.rb_qt ->{
                    feedbackType = 99
                    rb_jy.setTextColor(resources.getColor(R.color.color_FF666666))
                    rb_ts.setTextColor(resources.getColor(R.color.color_FF666666))
                    rb_gz.setTextColor(resources.getColor(R.color.color_FF666666))
                    rb_qt.setTextColor(resources.getColor(R.color.color_FFFD8948))
                }
            }
        }

        // The phone check runs first on the untrimmed text, so anything not exactly 11 characters,
        // like 10 digits or 11 with a space, gets the phone message. Next, content or phone that
        // is empty after trim fails; trim drops leading and trailing characters up to the space
        // code, so spaces-only content counts as empty.
        tv_commit.setOnClickListener {
           //获取输入的联系人
           if(et_phone.text.toString().length != 11){

               ToastUtils.showShort("请输入正确的手机号码")
               return@setOnClickListener
           }

           if(StringUtils.isEmpty(et_idea.text.toString().trim { it <= ' ' })||
               StringUtils.isEmpty(et_phone.text.toString().trim { it <= ' ' })||
               et_phone.text.toString().length != 11){
               ToastUtils.showShort("反馈内容或者联系人不能为空")
               return@setOnClickListener
           }
            // The bean gets a fixed source string, the current version name and device id, both
            // trimmed texts and the last selected type code.
            val feedback = FeedbackBean()
            feedback.appSource = "qbwnl"
            feedback.appVersion = AppUtils.getAppVersionName()
            feedback.deviceId = DeviceUtils.getUniqueDeviceId()
            feedback.content = et_idea.text.toString().trim { it <= ' ' }
            feedback.contactInformation = et_phone.text.toString().trim { it <= ' ' }
            feedback.feedbackType = feedbackType
            // The continuation gets the view model, the bean and null; the reply arrives later
            // through feedbackState.
            mViewModel!!.launchUI(GetFeedbackContinuation(this.mViewModel!!, feedback, null))
       }

        tv_lxkf.setOnClickListener {
            showContact()
        }

    }

    /**
     * Nothing is loaded when the screen starts.
     */
    override fun initData() {

    }

    override fun startObserve() {
        // Every posted message is shown as a toast and finishes the activity, whatever the message
        // says.
        mViewModel!!.feedbackState.observe(this, Observer {
            ToastUtils.showShort(it)
            finish()
        })
    }
}
