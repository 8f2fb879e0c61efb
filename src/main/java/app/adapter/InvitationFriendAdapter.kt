/*
 * Fills each referral row from one BonusStatementEntity and turns missing values into "+0" or an
 * empty time.
 */
package app.adapter

import app.core.AppHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.BonusStatementEntity

/** One row per duration bonus a referred friend brought: the friend, the bonus and its time. */
class InvitationFriendAdapter :
    BaseQuickAdapter<BonusStatementEntity, BaseViewHolder>(R.layout.item_invitation_friend) {
    override fun convert(holder: BaseViewHolder, item: BonusStatementEntity) {
        holder.setText(R.id.tv_friend_name, item.order_user_name)
        // A bonus of 30 shows as "+30", and a null bonus shows as "+0", never as an empty cell.
        holder.setText(R.id.tv_friend_bonus, "+" + (item.bonus_duration ?: 0))
        // A null created_at skips formatDateTime and sets null text, which the TextView shows as
        // empty.
        holder.setText(R.id.tv_friend_time, item.created_at?.let { AppHelper.formatter.formatDateTime(it) })
    }
}
