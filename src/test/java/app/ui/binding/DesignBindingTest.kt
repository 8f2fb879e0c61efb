package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.selderix.acc.design.R
import model.DesignStateModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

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
}
