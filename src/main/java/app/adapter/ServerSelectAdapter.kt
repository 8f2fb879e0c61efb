/*
 * Renders server rows with a flag, a name, membership badges and a mark for the current node.
 * Badge visibility depends on the row's name and on the membership level read from UserSession.
 * The mark compares each row's name with the node name saved under "clash_node_marks" in SPUtils.
 * refreshSelection rereads that saved name and rebinds all rows, so it must run after the saved
 * node changes for the mark to move.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.core.AppHelper
import app.core.UserSession
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.manager.clash.ClashManager
import com.selderix.acc.model.SelectServersCountryEntity

class ServerSelectAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.r0) {
    /**
     * These fields hold the views of the holder bound last; bindServerItem reassigns them at the
     * start of every bind.
     */
    private var flagIcon: ImageView? = null
    private var nameText: TextView? = null
    private var speedText: TextView? = null
    private var markView: ImageView? = null
    private var checkIcon: ImageView? = null
    private var itemLayout: RelativeLayout? = null
    private var vipIcon: ImageView? = null

    private var recommendIcon: ImageView? = null
    private var tagText: TextView? = null

    private var selectedPosition = 0
    /**
     * AppHelper is built on first use, which happens during a bind.
     */
    private val appHelper by lazy {
        AppHelper(context)
    }
    private var currentNodeMark: String? = null
    /**
     * Both membership flags are computed once, on first access, and kept for this adapter's
     * lifetime; a later membership change shows up only in a new adapter.
     */
    private val freeMember: Boolean by lazy {
        return@lazy checkFreeMember()
    }
    private val vipMember: Boolean by lazy {
        return@lazy checkVipMember()
    }
    init {
        try {
            // The saved node is read once at construction; if the read throws, the error is only
            // logged and the mark stays null, which makes row 0 appear as current.
            currentNodeMark = SPUtils.getInstance().getString("clash_node_marks")
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
    }

    fun bindServerItem(holder: BaseViewHolder, item: SelectServersCountryEntity) {
        flagIcon = holder.getView(R.id.X0)
        nameText = holder.getView(R.id.C)
        speedText = holder.getView(R.id.B)
        markView = holder.getView(R.id.V0)
        checkIcon = holder.getView(R.id.b1)
        itemLayout = holder.getView(R.id.h3)
        vipIcon = holder.getView(R.id.c1)
        recommendIcon = holder.getView(R.id.d1)
        tagText = holder.getView(R.id.y4)
        nameText?.text = item.name
        item.name?.let {
            val resource = appHelper.findCountryIcon(it)
            flagIcon?.setImageResource(resource)
        }
        // Rows with the fixed auto-mode label, or names listed in ClashManager.guestList, never
        // show badges; a null guest list counts as not listed.
        val isAutoMode = nameText?.text == "自动匹配最快网络"
        val isGuest = ClashManager.guestList.value?.contains(nameText?.text) == true
        // Badge rules, in order: auto, guest or VIP (level 2) hides both icons. Free (level 0)
        // shows the VIP icon, with the recommend icon following standardShow. Any other case,
        // including no user, shows the VIP icon only when item.show is false.
        if (isAutoMode || isGuest || vipMember){
            vipIcon?.visibility = View.INVISIBLE
            recommendIcon?.visibility = View.INVISIBLE

        }else if (freeMember){
            vipIcon?.visibility = View.VISIBLE
            recommendIcon?.visibility= if (item.standardShow==true) View.VISIBLE else View.INVISIBLE
        }else{
            recommendIcon?.visibility = View.INVISIBLE
            this@ServerSelectAdapter.vipIcon?.visibility =
                if (item.show == false) View.VISIBLE else View.INVISIBLE
        }

        val selected = currentNodeMark
        // With no saved node, row 0 is marked as current; otherwise only the row whose name equals
        // the saved mark gets h0. Example: with "Japan" saved, only the Japan row is marked and
        // row 0 gets g0.
        if (holder.layoutPosition == 0 && currentNodeMark.isNullOrEmpty()){
            markView?.background = (context.resources.getDrawable(R.mipmap.h0))
        }
        else if (item.name == selected){
            markView?.background = (context.resources.getDrawable(R.mipmap.h0))
        }else{
            markView?.background = (context.resources.getDrawable(R.mipmap.g0))
        }

    }

    fun refreshSelection(position: Int) {
        selectedPosition = position
        try {
            currentNodeMark = SPUtils.getInstance().getString("clash_node_marks")
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Level 0 counts as free; with no user info the result is false.
         */
        fun checkFreeMember(): Boolean {
            val userAccountInfo = UserSession.userInfo
            return if (userAccountInfo != null) {
                val memberLevel = userAccountInfo.member_level
                memberLevel == 0
            } else {
                false
            }
        }

        /**
         * Level 2 counts as VIP; a null user yields false.
         */
        fun checkVipMember() = UserSession.userInfo?.let {
            it.member_level == 2
        } ?: false
    }

    /**
     * Each item must be a SelectServersCountryEntity; any other type fails the cast.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindServerItem(holder, item as SelectServersCountryEntity)
    }
}
