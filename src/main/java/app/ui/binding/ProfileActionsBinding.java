/*
 * Binds a row of four large action labels (edit, delete, update and more) to a Profile, showing or
 * hiding edit and update according to the profile and giving each label a click listener. The
 * constructor builds each listener as a ClickListener that reports to this binding's onClick with
 * its own id: 4 for edit, 2 for delete, 3 for update and 1 for more. invalidateAll then schedules
 * the first pass. executeBindings computes the visibilities under the bits in 0xa and sets the
 * listeners under 0x8.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;

import com.github.kr328.clash.service.model.Profile;

public class ProfileActionsBinding extends ProfileBinding implements ClickListener.ClickHandler  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // With a null id table, mapBindings fills all five slots, the root and the four labels,
        // from binding tags alone.
        sViewsWithIds = null;
    }
    public final android.widget.LinearLayout root;
    public final com.selderix.acc.design.view.LargeActionLabel editAction;
    public final com.selderix.acc.design.view.LargeActionLabel deleteAction;
    public final com.selderix.acc.design.view.LargeActionLabel updateAction;
    public final com.selderix.acc.design.view.LargeActionLabel moreAction;
    public final android.view.View.OnClickListener editListener;
    public final android.view.View.OnClickListener deleteListener;
    public final android.view.View.OnClickListener updateListener;
    public final android.view.View.OnClickListener moreListener;

    public ProfileActionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ProfileActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.editAction = (com.selderix.acc.design.view.LargeActionLabel) bindings[1];
        this.editAction.setTag(null);
        this.deleteAction = (com.selderix.acc.design.view.LargeActionLabel) bindings[2];
        this.deleteAction.setTag(null);
        this.updateAction = (com.selderix.acc.design.view.LargeActionLabel) bindings[3];
        this.updateAction.setTag(null);
        this.moreAction = (com.selderix.acc.design.view.LargeActionLabel) bindings[4];
        this.moreAction.setTag(null);
        setRootTag(root);
            // The listeners are created once here and reused on every rebind, so the ids chosen
            // here decide which callback each label reports.
            this.editListener = new ClickListener(this, 4);
            this.deleteListener = new ClickListener(this, 2);
            this.updateListener = new ClickListener(this, 3);
            this.moreListener = new ClickListener(this, 1);
            invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the only bit this class sets. It lies in both the visibility mask 0xa and the
            // listener mask 0x8, so a full invalidate recomputes both visibilities and reattaches
            // all four listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Profile profileItem = profile;
        boolean profileConfigurable = false;
        // profile.configurable ? 0 : View.GONE
        int editVisibility = 0;
        // profile.configurable && profile.type != File ? 0 : View.GONE
        int updateVisibility = 0;
        boolean ProfileTypeNotFile = false;

        if ((dirtyFlags & 0xaL) != 0) {
            if (profileItem != null) {
                profileConfigurable = profileItem.isConfigurable();
            }

            // These extra bits record which branch was taken: 0x20 for a configurable profile,
            // which alone enables the type check below, and 0x10 otherwise.
            if((dirtyFlags & 0xaL) != 0) {
                if(profileConfigurable) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }

                editVisibility = ((profileConfigurable) ? (0) : (View.GONE));
        }

        if ((dirtyFlags & 0x20L) != 0) {
                // This check runs only when 0x20 was set above, that is, only for a configurable
                // profile.
                ProfileTypeNotFile = ((profileItem != null ? profileItem.getType() : null) != (Profile.Type.File));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Edit needs a configurable profile whatever its type. Configurable and of type File
            // shows edit and hides update; not configurable hides both.
            if (!profileConfigurable) {
                ProfileTypeNotFile = false;
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(ProfileTypeNotFile) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // A configurable profile whose type is not File gets 0 for both edit and update, so
            // both are shown. A null profile is treated as not configurable, so both are
            // View.GONE.
            updateVisibility = ((ProfileTypeNotFile) ? (0) : (View.GONE));
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.editAction.setVisibility(editVisibility);
            this.updateAction.setVisibility(updateVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.editAction.setOnClickListener(editListener);
            this.deleteAction.setOnClickListener(deleteListener);
            this.updateAction.setOnClickListener(updateListener);
            this.moreAction.setOnClickListener(moreListener);
        }
    }
    @Override
    public final void onClick(int callbackId, android.view.View CallbackParam) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
