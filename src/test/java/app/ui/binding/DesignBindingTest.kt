package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.github.kr328.clash.service.model.Profile
import com.google.android.material.switchmaterial.SwitchMaterial
import com.selderix.acc.design.R
import com.selderix.acc.design.view.LargeActionLabel
import model.DesignStateModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DesignBindingTest {
    @Test
    fun mapperBindsTheRecyclerListWhichPadsByTheInsets() {
        val context = RuntimeEnvironment.getApplication()
        val binding = DataBindingUtil.inflate<RecyclerListBinding>(
            LayoutInflater.from(context), R.layout.common_recycler_list, null, false)

        binding.setViewModel(DesignStateModel(top = 24, bottom = 8))
        binding.executePendingBindings()

        val toolbar = context.resources.getDimensionPixelSize(R.dimen.toolbarHeight)
        assertEquals(24 + toolbar, binding.recyclerView.paddingTop)
        assertEquals(8, binding.recyclerView.paddingBottom)
    }

    private val context get() = RuntimeEnvironment.getApplication()

    private fun profile(type: Profile.Type, upload: Long = 0, download: Long = 0, total: Long = 0) =
        Profile(UUID.randomUUID(), "订阅", type, "", false, 0, upload, download, total, 0, 0, true, false)

    @Test
    fun profileActionsOfAFileProfileOfferEditNotUpdateAndEachActionItsOwnListener() {
        val root = LinearLayout(context)
        val labels = Array(4) { LargeActionLabel(context, null) }
        val binding = ProfileActionsBinding(null, root, arrayOf<Any>(root, *labels))

        binding.profile = profile(Profile.Type.File)
        binding.executePendingBindings()

        assertEquals(View.VISIBLE, binding.editAction.visibility)
        assertEquals(View.GONE, binding.updateAction.visibility)
        assertSame(binding.editListener, shadowOf(binding.editAction).onClickListener)
        assertSame(binding.moreListener, shadowOf(binding.moreAction).onClickListener)
    }

    @Test
    fun profileCardOfASmallSubscriptionShowsItsUsedShare() {
        val root = RelativeLayout(context)
        val binding = ProfileCardBinding(null, root, arrayOf<Any>(root, RadioButton(context), TextView(context),
            TextView(context), TextView(context), TextView(context), TextView(context),
            ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal),
            TextView(context), FrameLayout(context)))
        binding.progressBar.max = 1000

        binding.profile = profile(Profile.Type.Url, upload = 100, download = 150, total = 500)
        binding.executePendingBindings()

        assertEquals(500, binding.progressBar.progress)
    }

    @Test
    fun switchRowPutsItsTitleInTheTitleView() {
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val root = RelativeLayout(themed).apply { tag = "layout/switch_item_0" }
        val title = TextView(themed).apply { id = R.id.itemTitle }
        listOf(View(themed).apply { id = R.id.itemDivider }, title, TextView(themed).apply { id = R.id.itemSummary },
            SwitchMaterial(themed).apply { id = R.id.itemSwitch }).forEach(root::addView)
        val binding = SwitchItemBinding(null, root)

        binding.title.text = "自动连接"

        assertEquals("自动连接", title.text.toString())
    }
}
