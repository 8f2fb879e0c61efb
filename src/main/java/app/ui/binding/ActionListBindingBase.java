/*
 * Keeps the bar, image and list views that the subclass passes up from its mapped view array,
 * after handing the component, root and observable field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selderix.acc.design.view.ActivityBarLayout;

/**
 *
 * ActionListBinding 的基类
 * 用于控制子类布局的字段
 *
 */
public abstract class ActionListBindingBase extends ViewDataBinding {
    public ActionListBindingBase(Object bindingComponent, View root, int localFieldCount,
                                 ActivityBarLayout activityBar, ImageView imageView, RecyclerView recyclerView)
    {
        super(bindingComponent, root, localFieldCount);
        this.activityBar = activityBar;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }
    /**
     * These are final and assigned once in the constructor, so subclasses can use them right after
     * super().
     */
    public final ActivityBarLayout activityBar;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
}
