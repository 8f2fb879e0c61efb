package app.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.core.view.GravityCompat
import com.selderix.acc.R
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DrawerMainBindingTest {
    @Test
    fun homeLayoutBindsTheDrawerTitleBarAndConnectButton() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DrawerMainBinding.inflate(LayoutInflater.from(context))

        assertSame(binding.drawerLayout, binding.root)
        assertSame(binding.headerBinding.ripple, binding.headerBinding.actionText.parent.parent)
        binding.drawerLayout.openDrawer(GravityCompat.START, false)
        assertTrue(binding.drawerLayout.isDrawerOpen(binding.navigationView))
    }
}
