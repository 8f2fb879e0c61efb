/*
 * Renders bound-device rows. Each row shows the device id and an info line built from the id's
 * first two dash-separated parts. An empty slot gets a bind prompt; any other row gets an action
 * label. The current device is told apart by comparing each id with the one stored through
 * updateCurrentDeviceId, which must be set before rows are bound for the labels to match.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.BindPhoneEntity

class DeviceListAdapter :
    BaseQuickAdapter<BindPhoneEntity.DataBean, BaseViewHolder>(R.layout.item_bind_device) {
    var titleView: TextView? = null
    var infoView: TextView? = null
    var actionView: TextView? = null
    var bind: TextView? = null
    var line: View? = null
    var img: ImageView? = null
    var bg: RelativeLayout? = null
    var myDevice_id: String? = null
    override fun convert(holder: BaseViewHolder, item: BindPhoneEntity.DataBean) {
        convertItem(holder, item)
    }

    fun convertItem(holder: BaseViewHolder, item: BindPhoneEntity.DataBean) {
        titleView = holder.getView(R.id.tv_device_id)
        infoView = holder.getView(R.id.tv_device_info)
        actionView = holder.getView(R.id.tv_device_action)
        line = holder.getView(R.id.v_line)
        img = holder.getView(R.id.iv_device)
        bind = holder.getView(R.id.tv_bind)
        bg = holder.getView(R.id.rl_device_bg)
        titleView?.text = item.device_id
        try {
            val device_id = item.device_id
            var strs: Array<String>? = null
            if (device_id != null) {
                val regex: Regex = Regex("-")
                // Splits on every dash and drops trailing empty parts; for "A-B-C" this gives [A,
                // B, C] and the info line becomes "A B".
                strs = regex.split(device_id, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            }
            if (strs != null) {
                // An id with no dash yields a single part, so strs[1] throws and the catch below
                // clears the info text.
                infoView?.text = strs.first() + " " + strs[1]
            }
        } catch (e: Exception) {
            e.printStackTrace()
            infoView?.text = ""
        }
        try {
            if (TextUtils.isEmpty(item.device_id)) {
                actionView?.visibility = View.GONE
                actionView?.text = ""
                img?.background = context.resources.getDrawable(R.mipmap.ic_device_empty)
                bind?.visibility = View.VISIBLE
            } else {
                actionView?.visibility = View.VISIBLE
                bind?.visibility = View.GONE
                // Only the row whose id equals myDevice_id gets the current-device label and
                // background; every other non-empty row gets the unbind label.
                if (myDevice_id == item.device_id) {
                    actionView?.text = "本机"
                    actionView?.background = context.resources.getDrawable(R.drawable.bg_current_device)
                } else {
                    actionView?.text = "解绑"
                    actionView?.background = context.resources.getDrawable(R.drawable.bg_unbind)
                }
                img?.background = context.resources.getDrawable(R.mipmap.ic_device)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Hides the separator on the last row only; with 4 items, position 3 hides it and
        // positions 0 to 2 show it.
        if (holder.layoutPosition == this.itemCount - 1) line?.visibility =
            View.GONE else line?.visibility = View.VISIBLE
    }

    /**
     * Only stores the id; rows already on screen keep their label until they are bound again.
     */
    fun updateCurrentDeviceId(device_id: String?) {
        myDevice_id = device_id
    }
}
