/*
 * A prompt dialog whose content depends on the type given to the constructor. Types 1 and 2 load
 * an image with Glide, fill the title and message, and only dismiss when the image is tapped. Type
 * 4 shows the same content as type 2, but its tap starts the intent field. The cancel icon
 * dismisses for every type, and for type 4 it first stores true under "isFirst" through SPUtils,
 * as the type 4 tap also does. Any other type leaves the content views unchanged, and callers
 * using type 4 must assign intent before the image is tapped.
 */
package com.rs.calendar.portable.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rs.calendar.portable.R
import com.rs.calendar.portable.util.SPUtils
import java.util.Random
import com.bumptech.glide.Glide

class HomeDialog(context: Context, type: Int):
    BaseDialog(context) {

    private val contentViewId: Int
    var type:Int?=-1
    var hcontext:Context?
    var intent:Intent?=null

    override fun getContentViewId(): Int {
        return contentViewId
    }
    init {
        contentViewId = 2131492935
        hcontext = context
        this.type = type
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun init() {

        findViewById<ImageView>(R.id.iv_push_cancle).setOnClickListener(View.OnClickListener {
            if (type == 4) {
                SPUtils.getInstance().put("isFirst", true)
            }
            dismiss()
        })

        when (type) {
            1->{
                Glide.with(hcontext!!).load(2131558559).into(findViewById<ImageView>(R.id.tv_submit_te))
                val tvTitle = findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "深度清理"
                val tvContent = findViewById<TextView>(R.id.tv_content)
                tvContent.text = "手机垃圾过多"
                findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener(View.OnClickListener {
                    dismiss()
                })
            }
            2->{
                Glide.with(hcontext!!).load(2131558558).into(findViewById<ImageView>(R.id.tv_submit_te))
                val tvTitle = findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "网络加速"
                val tvContent = findViewById<TextView>(R.id.tv_content)
                // nextInt(10) yields 0 to 9, so the shown percentage is between 20 and 29; for
                // example, a draw of 7 shows 27. A new value is drawn each time init runs.
                tvContent.text = "当前网络可提速${20+Random().nextInt(10)}%"
                findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener(View.OnClickListener {
                    dismiss()
                })
            }
            4->{
                Glide.with(hcontext!!).load(2131558558).into(findViewById<ImageView>(R.id.tv_submit_te))
                val tvTitle = findViewById<TextView>(R.id.tv_title)
                tvTitle.text = "网络加速"
                val tvContent = findViewById<TextView>(R.id.tv_content)
                tvContent.text = "当前网络可提速${20+Random().nextInt(10)}%"
                findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener(View.OnClickListener {
                    if (type == 4){
                        SPUtils.getInstance().put("isFirst",true)
                    }
                    // hcontext is the context passed to the constructor, and startActivity
                    // receives whatever the caller last assigned to intent.
                    hcontext!!.startActivity(intent)
                    dismiss()
                })
            }
        }
    }


}
