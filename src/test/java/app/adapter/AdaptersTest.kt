package app.adapter

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selderix.acc.R
import com.selderix.acc.model.BindPhoneEntity
import com.selderix.acc.model.GoodsTypeEntity
import com.selderix.acc.model.OrderListEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AdaptersTest {
    private fun <T : Any> rows(adapter: BaseQuickAdapter<T, BaseViewHolder>, items: List<T>): List<BaseViewHolder> {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        list.adapter = adapter
        adapter.setList(items)
        return items.indices.map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) } }
    }

    private fun BaseViewHolder.text(id: Int) = getView<TextView>(id).text.toString()

    @Test
    fun deviceRowsMarkThisDeviceOfferUnbindingAndPromptOnEmptySlots() {
        val adapter = DeviceListAdapter()
        adapter.updateCurrentDeviceId("Pixel-7-abc")
        val (mine, other, empty) = rows(adapter, listOf(
            BindPhoneEntity.DataBean(device_id = "Pixel-7-abc"),
            BindPhoneEntity.DataBean(device_id = "Galaxy-S9-xyz"),
            BindPhoneEntity.DataBean()))

        assertEquals("本机", mine.text(R.id.tv_device_action))
        assertEquals("Pixel 7", mine.text(R.id.tv_device_info))
        assertEquals("解绑", other.text(R.id.tv_device_action))
        assertEquals(View.VISIBLE, empty.getView<View>(R.id.tv_bind).visibility)
        assertEquals(View.GONE, empty.getView<View>(R.id.tv_device_action).visibility)
        assertEquals(View.GONE, empty.getView<View>(R.id.v_line).visibility)
    }

    @Test
    fun planRowsShowThePricePerDayUnlessTheDescriptionNamesIt() {
        val (plain, described) = rows(GoodsTypeDialogAdapter(), listOf(
            GoodsTypeEntity(price = "30", duration = 30),
            GoodsTypeEntity(price = "30", duration = 30,
                des = """{"name":"月卡","averagePrice":"每天1元","discount":{"coupon":"8折","isShow":true}}""")))

        assertEquals("折合￥ 1.00/天", plain.text(R.id.Q0))
        assertEquals(View.GONE, plain.getView<View>(R.id.e4).visibility)
        assertEquals("月卡", described.text(R.id.S0))
        assertEquals("每天1元", described.text(R.id.Q0))
        assertEquals("8折", described.text(R.id.e4))
    }

    @Test
    fun orderRowRecycledFromAPendingOrderShowsAFinishedOrderAsPaid() {
        val adapter = OrderListAdapter()
        val (row) = rows(adapter, listOf(
            OrderListEntity.DataBean(trade_status = "WAIT_BUYER_PAY", price = "30"),
            OrderListEntity.DataBean(trade_status = "TRADE_FINISHED", price = "30")))
        adapter.bindViewHolder(row, 1)

        assertEquals("已支付", row.text(R.id.B2))
    }
}
