/*
 * Binds an activity-bar screen made of a bar, an image, an action label, a title and a list. The
 * views come from a seven-slot array filled by mapBindings. They are cached as fields and their
 * tags are cleared, and then invalidateAll() sets the full-rebind bit and requests a pass. Each
 * executeBindings() takes and clears dirtyFlags under the object lock and zeroes the bar, layout
 * and list paddings. On a full rebind it also attaches two click listeners and indents the title.
 * Model change callbacks only set dirty bits for the next pass.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;
import com.selderix.acc.design.view.ActionLabel;
import com.selderix.acc.design.view.ActivityBarLayout;

import callback.ClickListener;
import viewmodel.ActivityBarViewModel;

public class ActionListBinding extends ActionListBindingBase implements ClickListener.ClickHandler {


    // Clicks on this layout are not handled here.
    @Override
    public final void onClick(int source, View view)
    {
    }

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final ActionLabel actionLabel;
    public final CoordinatorLayout coordinatorLayout;
    public final View.OnClickListener leftClickListener;
    public final View.OnClickListener rightClickListener;
    public final RelativeLayout relativeLayout;
    public final TextView titleText;
    public long dirtyFlags;

    public ActionListBinding(DataBindingComponent bindingcomponent, View view)
    {
        // Seven slots are mapped, and the constructor below reads indices 0 to 6 in a fixed order,
        // so the layout's numbering must match those casts.
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    public ActionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slot 1 is the bar, 3 the image and 6 the list, and these go to the base class; 1 is the
        // number of observable local fields, matching the single case in onFieldChange().
        super(bindingComponent, root, 1, (ActivityBarLayout)bindings[1], (ImageView)bindings[3], (RecyclerView)bindings[6]);
        dirtyFlags = -1L;
        activityBar.setTag(null);
        imageView.setTag(null);
        coordinatorLayout = (CoordinatorLayout)bindings[0];
        coordinatorLayout.setTag(null);
        relativeLayout = (RelativeLayout)bindings[2];
        relativeLayout.setTag(null);
        actionLabel = (ActionLabel)bindings[4];
        actionLabel.setTag(null);
        titleText = (TextView)bindings[5];
        titleText.setTag(null);
        recyclerView.setTag(null);
        setRootTag(root);
        // executeBindings() attaches handler id 1 to imageView and id 2 to actionLabel.
        rightClickListener = new ClickListener(this, 2);
        leftClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 1 marks a whole-model change and bit 4 a designState change. Both fall inside mask 15 in
     * executeBindings().
     */
    private boolean onChangeModel(ActivityBarViewModel model, int fieldId)
    {
        if (fieldId == BR._all) {
            synchronized (this)
            {
                dirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == BR.designState) {
            synchronized (this)
            {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings()
    {
        long flags;
        synchronized (this)
        {
            // Copying and clearing under the lock means a bit set while this pass runs stays in
            // dirtyFlags for the next pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((flags & 15L) != 0L) {
            // Passing null for local field 0 drops any observable registered there before the
            // views are updated.
            updateRegistration(0, (androidx.databinding.Observable) null);
        }
        if ((flags & 15L) != 0L) {
            // These four paddings are set to 0 whenever any of bits 1, 2, 4 or 8 is set, whatever
            // the model holds.
            ViewBindingAdapter.setPaddingTop(activityBar, 0);
            ViewBindingAdapter.setPaddingStart(coordinatorLayout, 0);
            ViewBindingAdapter.setPaddingEnd(coordinatorLayout, 0);
            ViewBindingAdapter.setPaddingBottom(recyclerView, 0);
        }
        if ((flags & 8L) != 0L) {
            imageView.setOnClickListener(leftClickListener);
            actionLabel.setOnClickListener(rightClickListener);
            // The start padding is the icon width plus padding on both sides; for an icon size of
            // 24 and padding of 8 that is 24 + 8 * 2 = 40, in the pixel units getDimension()
            // returns.
            ViewBindingAdapter.setPaddingStart(titleText, titleText.getResources().getDimension(R.dimen.icon_size) + titleText.getResources().getDimension(R.dimen.icon_padding) * 2.0F);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // Any bit still set, including the full-rebind bit, means executeBindings() has work
            // left.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // This replaces the -1 set in the constructor. Bit 8 lies inside both masks in executeBindings().
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only tracked observable; any other id is ignored and
                // reports no change.
                return onChangeModel((ActivityBarViewModel)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }
}
