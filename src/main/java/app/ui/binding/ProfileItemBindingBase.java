/*
 * Base for the profile card binding. It keeps the updated text, radio button, content frame and
 * container that the subclass passes up, plus the profile and click-listener fields that its
 * executeBindings() reads.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.service.model.Profile;

/**
 *
 * ProfileCardBinding 的基类
 * 用于控制子类布局的字段
 *
 */
abstract public class ProfileItemBindingBase extends ViewDataBinding {
    public ProfileItemBindingBase(Object bindingComponent, View root, int localFieldCount,
                                 TextView updatedText, RadioButton radioButton, FrameLayout contentFrame, RelativeLayout container)
    {
        super(bindingComponent, root, localFieldCount);
        this.updatedText = updatedText;
        this.radioButton = radioButton;
        this.contentFrame = contentFrame;
        this.container = container;
    }

    /**
     * Plain fields: assigning them marks nothing dirty here, so views refresh only when executeBindings() next
     * runs.
     */
    public Profile profile;
    /**
     * Attached to the container when bit 8 or the full-rebind bit is set.
     */
    public View.OnClickListener deleteClickListener;
    /**
     * Attached to the content frame when bit 2 or the full-rebind bit is set.
     */
    public View.OnClickListener editClickListener;

    public final TextView updatedText;
    public final RadioButton radioButton;
    public final FrameLayout contentFrame;
    public final RelativeLayout container;
}
