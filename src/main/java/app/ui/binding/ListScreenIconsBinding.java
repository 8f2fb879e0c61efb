/*
 * Binds a list screen with an activity bar, a recycler view and three images held in relative and
 * linear layouts. invalidateAll and model changes from onFieldChange set bits in dirtyFlags and
 * schedule a pass. executeBindings takes the bits, reapplies the paddings with the list's top
 * padding equal to the bar height, and sets the visibility of linearLayout and imageThird from
 * expanded. On a full rebind it also attaches the three image listeners. There is no included
 * binding, so only this binding's own flags count as pending.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;
import com.selderix.acc.design.view.ActivityBarLayout;
import com.selderix.acc.design.view.AppRecyclerView;

import callback.ClickListener;
import viewmodel.ActivityBarViewModel;

/**
 * Screen binding with an activity bar, a list and three images. The image clicks go through
 * ClickListener to onClick, which ignores them.
 */
public class ListScreenIconsBinding extends ListScreenBinding implements ClickListener.ClickHandler
{
    // Clicks on this layout are not handled here.
    @Override
    public final void onClick(int i, View v)
    {
    }

    /**
     * No included layouts, so views come only from tags and the id table.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * content_frame is looked up by id into slot 8, which the constructor casts to FrameLayout.
     * Slots 0 to 7 are read by index.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageView imageFirst;
    public final ImageView imageSecond;
    public final ImageView imageThird;
    public final LinearLayout linearLayout;
    public final View.OnClickListener imageThirdListener;
    public final View.OnClickListener imageFirstListener;
    public final View.OnClickListener imageSecondListener;
    public final RelativeLayout relativeLayout;
    /**
     * Read and written only inside synchronized(this); invalidateAll sets it to 16.
     */
    public long dirtyFlags;

    static
    {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.content_frame, 8);
    }

    public ListScreenIconsBinding(DataBindingComponent bindingcomponent, View view)
    {
        // Nine slots, indices 0 to 8, to cover the highest index the next constructor reads.
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    public ListScreenIconsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Local field count 1 means only the activity bar model is observed. Slots 8, 2 and 1 go
        // to the parent as the FrameLayout, activityBar and recyclerView.
        super(bindingComponent, root, 1, (FrameLayout)bindings[8], (ActivityBarLayout)bindings[2], (AppRecyclerView)bindings[1]);
        // All bits are set here, but invalidateAll() at the end of the constructor replaces them with 16.
        dirtyFlags = -1L;
        activityBar.setTag(null);
        coordinatorLayout = (CoordinatorLayout)bindings[0];
        coordinatorLayout.setTag(null);
        relativeLayout = (RelativeLayout)bindings[3];
        relativeLayout.setTag(null);
        linearLayout = (LinearLayout)bindings[4];
        linearLayout.setTag(null);
        imageFirst = (ImageView)bindings[5];
        imageFirst.setTag(null);
        imageSecond = (ImageView)bindings[6];
        imageSecond.setTag(null);
        imageThird = (ImageView)bindings[7];
        imageThird.setTag(null);
        recyclerView.setTag(null);
        setRootTag(root);
        // Handler ids are not in view order. executeBindings() gives id 1 to imageFirst, 2 to imageSecond and 3
        // to imageThird.
        imageThirdListener = new ClickListener(this, 3);
        imageFirstListener = new ClickListener(this, 1);
        imageSecondListener = new ClickListener(this, 2);
        // Called last, so the three listeners exist before the first pass attaches them.
        invalidateAll();
    }

    /**
     * Bit 1 marks a whole-model change and bit 8 a designState change. Both fall inside mask 27 in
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
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings()
    {
        // Flags are copied and cleared under the lock. A change arriving during binding then sets
        // fresh bits for the next pass instead of being lost.
        long flags;
        synchronized (this)
        {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        int visibility1;
        int visibility2;
        float margin;
        // Read once, so both visibilities in this pass come from the same value.
        boolean expanded = this.expanded;
        // Mask 27 is bits 1, 2, 8 and 16, so a full rebind or any model change reapplies the
        // paddings.
        if ((flags & 27L) != 0L) {
            // Registering null ends observation of slot 0, so no model stays watched after this
            // pass.
            updateRegistration(0, (androidx.databinding.Observable) null);
            // The list's top padding equals the activity bar height, so content starts below the
            // bar.
            margin = 0 + recyclerView.getResources().getDimension(R.dimen.activity_bar_height);
        } else {
            margin = 0.0F;
        }
        // Mask 20 is bits 4 and 16, so a full rebind always sets both visibilities.
        if ((flags & 20L) != 0L) {
            if ((flags & 20L) != 0L) {
                if (expanded) {
                    flags |= 320L;
                } else {
                    flags |= 160L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE. Expanded hides linearLayout and shows
            // imageThird; collapsed does the reverse.
            visibility1 = expanded ? 8 : 0;
            visibility2 = expanded ? 0 : 8;
        } else {
            // Both default to View.VISIBLE here, but the visibility block below is skipped under
            // the same mask.
            visibility1 = 0;
            visibility2 = 0;
        }
        if ((flags & 27L) != 0L) {
            // Everything except the list's top padding is a constant 0, so repeated passes give
            // the same layout.
            ViewBindingAdapter.setPaddingTop(activityBar, 0);
            ViewBindingAdapter.setPaddingStart(coordinatorLayout, 0);
            ViewBindingAdapter.setPaddingEnd(coordinatorLayout, 0);
            // getDimension returns pixels, so a 56dp bar height on a density-2 screen gives 112,
            // which the adapter rounds to a whole pixel size.
            ViewBindingAdapter.setPaddingTop(recyclerView, margin);
            ViewBindingAdapter.setPaddingBottom(recyclerView, 0);
        }
        if ((flags & 20L) != 0L) {
            linearLayout.setVisibility(visibility1);
            imageThird.setVisibility(visibility2);
        }
        // Listeners are set only on a full rebind, bit 16, because they never change after
        // construction.
        if ((flags & 16L) != 0L) {
            imageFirst.setOnClickListener(imageFirstListener);
            imageSecond.setOnClickListener(imageSecondListener);
            imageThird.setOnClickListener(imageThirdListener);
        }
    }

    /**
     * Reports whether any change is still waiting for executeBindings().
     */
    @Override
    public boolean hasPendingBindings()
    {
        // Only this binding's own flags count, because there is no included binding to ask.
        synchronized (this)
        {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    // Marks the whole layout for a full rebind.
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // This assigns rather than ORs, which drops other pending bits. Bit 16 alone passes
            // every mask in executeBindings().
            dirtyFlags = 16L;
        }
        // Schedules a pass instead of running one, so several invalidations before it cost a
        // single pass.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Local field 0 is the activity bar model. Every other field id is ignored.
        switch (localFieldId) {
            case 0:
                // Returning true makes the base class request a rebind for the bits just set.
                return onChangeModel((ActivityBarViewModel)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is taken by id, so every call returns false.
        return false;
    }
}
