/*
 * Builds a consent dialog that a touch outside cannot close, showing privacy and user-agreement
 * text with two tappable links and reporting the user's choice through AgreementCallBack.
 * showAgreementDialog creates the dialog for an activity, stores the callback and the owner
 * activity, then shows it. onCreate sets up the window and calls initView, which wires the links
 * and buttons. Agreeing calls onAgree and closes the dialog, the cancel button only calls onDelay
 * and leaves it open, and the back key finishes the owner activity.
 */
package com.rs.calendar.portable.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.rs.calendar.portable.R.id
import com.rs.calendar.portable.R.layout
import com.rs.calendar.portable.ui.webview.WebHelper
import com.rs.calendar.portable.util.SpanUtils
import com.umeng.umzid.R

class AgreementDialog : Dialog {
    private var mCallBack: AgreementCallBack? = null

    fun setCallBack(callback: AgreementCallBack?) {
        this.mCallBack = callback
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, theme: Int) : super(context, theme) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout.dialog_agreement)
        setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own shape show, while the width fills
        // the screen and the height wraps the content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
    }

    private fun initView() {
        val title = findViewById<TextView>(id.tv_title)
        title.text = "欢迎使用${context.getString(R.string.app_name)}"
        val agreement = findViewById<TextView>(id.tv_agreement)
        // A clear highlight color stops a tapped link span from flashing a colored background.
        agreement.setHighlightColor(Color.TRANSPARENT)
        SpanUtils.with(agreement)
                .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
                .append("《隐私政策》").setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showPrivacy(context)
                    }

                    // Draws this link in the link color with an underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")    //设置文字颜色
                        ds.isUnderlineText = true      //设置下划线
                    }
                })
                .append("和").append("《用户服务协议》").setForegroundColor(Color.parseColor("#48C9E6")).setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Helper.showAgreement(context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#48C9E6")    //设置文字颜色
                        ds.isUnderlineText = true      //设置下划线
                    }
                })
                .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
                .create()

        // mCallBack must be set before a tap, since !! throws NullPointerException on null;
        // onDelay leaves the dialog showing.
        findViewById<TextView>(id.tv_cancel).setOnClickListener {
            mCallBack!!.onDelay()
        }

        findViewById<TextView>(id.tv_agree).setOnClickListener {
            mCallBack!!.onAgree()
            dismiss()
        }
    }

    /**
     * Every key is consumed by returning true; the back key also finishes the owner activity,
     * which is null unless showAgreementDialog or a caller set it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }

    companion object {
        /**
         * A null activity shows nothing; otherwise the activity becomes the owner so the back key
         * can finish it.
         */
        fun showAgreementDialog(activity: Activity?, callback: AgreementCallBack?) {
            activity?.let { AgreementDialog(it) }?.apply {
                setCallBack(callback)
                ownerActivity = activity!!
                show()
            }
        }
    }

    object Helper {
        fun showPrivacy(context: Context) {
            WebHelper.showWeb1(context, "privacy_agreement", "隐私协议", 1)
        }

        fun showAgreement(context: Context) {
            WebHelper.showWeb1(context, "user_agreement", "用户协议", 1)
        }
    }

}
