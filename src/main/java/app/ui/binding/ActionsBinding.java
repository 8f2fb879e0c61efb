/*
 * Binds a row of four action labels inside a LinearLayout to the selectionState, enabled and
 * visible fields inherited from ToggleBinding. executeBindings takes and clears the dirtyFlags
 * mask under the lock, works out a visibility for each label, and touches only the views whose
 * bits were set. Only invalidateAll puts bits into the field, so assigning the inherited fields
 * shows nothing until invalidateAll is called. Each label gets its own ClickListener built with
 * this handler.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import app.ui.model.ItemModel;

import com.selderix.acc.design.view.LargeActionLabel;

public class ActionsBinding extends ToggleBinding implements ClickListener.ClickHandler {
    /**
     * Both are null, so mapBindings uses no included layouts and no id-mapped views; all five
     * views come from the layout's binding tags.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final LargeActionLabel firstAction;
    public final LargeActionLabel secondAction;
    public final LargeActionLabel thirdAction;
    public final LargeActionLabel fourthAction;
    public final View.OnClickListener thirdActionListener;
    public final View.OnClickListener firstActionListener;
    public final View.OnClickListener fourthActionListener;
    public final View.OnClickListener secondActionListener;
    public final LinearLayout container;


    /**
     * Starts at -1 (every bit set) until the constructor's invalidateAll replaces it with 0x20.
     * The higher bits such as 0x200 or 0x20000 are set only on the local copy inside
     * executeBindings.
     */
    public long dirtyFlags = -1;

    public ActionsBinding(DataBindingComponent bindingComponent, View view) {
        // 5 slots: container 0, then the four labels 1 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    public ActionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.container = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find each view, which frees the view's tag.
        this.container.setTag(null);
        this.firstAction = (LargeActionLabel) bindings[1];
        this.firstAction.setTag(null);
        this.secondAction = (LargeActionLabel) bindings[2];
        this.secondAction.setTag(null);
        this.thirdAction = (LargeActionLabel) bindings[3];
        this.thirdAction.setTag(null);
        this.fourthAction = (LargeActionLabel) bindings[4];
        this.fourthAction.setTag(null);
        setRootTag(view);
        // Each listener is built with this handler and a distinct int, 1 to 4, one per label.
        this.thirdActionListener = new ClickListener(this, 3);
        this.firstActionListener = new ClickListener(this, 1);
        this.fourthActionListener = new ClickListener(this, 4);
        this.secondActionListener = new ClickListener(this, 2);
        // Sets 0x20, so the first executeBindings attaches the listeners and applies every
        // visibility.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackView) {
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed under the same lock that invalidateAll uses, so a
        // concurrent invalidation either lands in this pass or stays pending for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean visibleBool = this.visible;
        boolean enabledBool = this.enabled;
        ItemModel selectionState = this.selectionState;

        // third and fourth actions: hidden while enabled
        long enabledFlags = dirtyFlags & 0x22L;
        boolean notEnabledBool;
        int enabledVisibility;
        // Example: with mask 0x20 and enabled true, enabledVisibility is GONE; with enabled false
        // it is VISIBLE. When neither 0x2 nor 0x20 is set, the VISIBLE default is never applied,
        // because the same mask guards the setVisibility calls.
        if (enabledFlags != 0) {
            notEnabledBool = !enabledBool;
            if (enabledFlags != 0) {
                if (!enabledBool) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x200L) != 0) {
                if (!enabledBool) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            enabledVisibility = enabledBool ? View.GONE : View.VISIBLE;
        } else {
            notEnabledBool = false;
            enabledVisibility = View.VISIBLE;
        }

        // stateFlags covers bits 0x1, 0x2, 0x8 and 0x20. Trace with mask 0x20 and a null
        // selectionState: isDone counts as false, so notSelectionStateDone is true and bits 0x200
        // and 0x20000 are both added.
        long stateFlags = dirtyFlags & 0x2bL;
        boolean notSelectionStateDone;
        if (stateFlags != 0) {
            boolean selectionStateDone = selectionState != null ? selectionState.isDone() : false;
            notSelectionStateDone = !selectionStateDone;
            if (stateFlags != 0) {
                if (!selectionStateDone) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                if (!selectionStateDone) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            notSelectionStateDone = false;
        }

        // Requires bit 0x20000, which is set only when the selection is not done; a null
        // selectionState counts as a count of 0. For example, not done with count 3 gives true,
        // and count 0 gives false.
        boolean hasCount = (dirtyFlags & 0x20000L) != 0 && (selectionState != null ? selectionState.getCount() : 0L) > 0L;

        // Bit 0x200 means the selection is not done. notEnabledBool is worked out again here
        // because the first-action rule below needs it even when the 0x22 block above was skipped.
        if ((dirtyFlags & 0x200L) != 0) {
            notEnabledBool = !enabledBool;
            if ((dirtyFlags & 0x22L) != 0) {
                if (!enabledBool) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x200L) != 0) {
                if (!enabledBool) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }

        // second action: shown when not done and the count is positive
        long countFlags = dirtyFlags & 0x28L;
        int countVisibility;
        if (countFlags != 0) {
            // A done selection hides the second label whatever the count.
            if (!notSelectionStateDone) {
                hasCount = false;
            }
            if (countFlags != 0) {
                dirtyFlags |= hasCount ? 0x80L : 0x40L;
            }
            // Example: not done with count 2 gives VISIBLE, done with count 2 gives GONE, and not
            // done with count 0 gives GONE.
            countVisibility = hasCount ? View.VISIBLE : View.GONE;
        } else {
            countVisibility = View.VISIBLE;
        }

        // Without bit 0x200 (the selection is done, or no state bit was dirty), visibleBool is
        // forced to false; with it, not being enabled forces it to true.
        if ((dirtyFlags & 0x200L) != 0) {
            if (notEnabledBool) {
                visibleBool = true;
            }
        } else {
            visibleBool = false;
        }

        // first action: shown when not done and either visible or not enabled
        long firstFlags = dirtyFlags & 0x2bL;
        int firstVisibility;
        if (firstFlags != 0) {
            if (!notSelectionStateDone) {
                visibleBool = false;
            }
            if (firstFlags != 0) {
                dirtyFlags |= visibleBool ? 0x8000L : 0x4000L;
            }
            // Example: not done, visible false and enabled false gives VISIBLE; not done, visible
            // false and enabled true gives GONE; done always gives GONE.
            firstVisibility = visibleBool ? View.VISIBLE : View.GONE;
        } else {
            firstVisibility = View.VISIBLE;
        }

        // Listeners are attached only when bit 0x20 is set, that is, after invalidateAll, not on
        // every pass.
        if ((dirtyFlags & 0x20L) != 0) {
            this.firstAction.setOnClickListener(this.firstActionListener);
            this.secondAction.setOnClickListener(this.secondActionListener);
            this.thirdAction.setOnClickListener(this.thirdActionListener);
            this.fourthAction.setOnClickListener(this.fourthActionListener);
        }
        // Each setter is guarded by the same mask that computed its value, so a default VISIBLE is
        // never pushed to a view whose inputs were not dirty.
        if ((dirtyFlags & 0x2bL) != 0) {
            this.firstAction.setVisibility(firstVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.secondAction.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.thirdAction.setVisibility(enabledVisibility);
            this.fourthAction.setVisibility(enabledVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the mask; only invalidateAll sets it again.
            return dirtyFlags != 0;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
