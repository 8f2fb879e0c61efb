/*
 * Binds a list screen to an ActivityBarViewModel held in the state variable and turns its design
 * state into window insets on the root coordinator. setState, or setVariable, stores the model and
 * registers it as observed field 0. Changes it reports come back through onFieldChange, which sets
 * dirty bits, and executeBindings then reads the design state and pushes its four insets to the
 * coordinator. The dirty bits are shared under the binding's lock: 0x1 for the whole model, 0x2
 * for its designState property and 0x4 for a full invalidate.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;

public class DesignListBinding extends RecyclerBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.B, 1);
        sViewsWithIds.put(R.id.n, 2);
        sViewsWithIds.put(R.id.l, 3);
        sViewsWithIds.put(R.id.q, 4);
        sViewsWithIds.put(R.id.e, 5);
        // There are seven slots in all. Slot 0 is the coordinator, and these six ids fill slots 1
        // to 6, which the constructor casts to a text view, an image view, the recycler view and
        // three buttons.
        sViewsWithIds.put(R.id.o, 6);
    }
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

    public DesignListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public DesignListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the number of observable local fields, which matches the single
        // registration slot that setState uses.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
    public void setState(viewmodel.ActivityBarViewModel State) {
        // Registering under slot 0 makes later property changes of this model reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, State);
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return handleFieldChange((viewmodel.ActivityBarViewModel) object, fieldId);
        }
        return false;
    }
    private boolean handleFieldChange(viewmodel.ActivityBarViewModel State
            , int fieldId) {
        // Any other property id returns false, so changes to unrelated properties of the model do
        // not schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.designState) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        viewmodel.ActivityBarViewModel State = state;
        boolean hasDesignState = false;
        int stateStateBottom = 0;
        int stateStateEnd = 0;
        int stateStateStart = 0;
        int stateStateTop = 0;
        model.DesignStateModel stateState = null;

        // Every bit this class sets falls inside mask 0x7, so any pending change rereads the whole
        // design state. When State or its design state is null the four insets stay 0, and those
        // zeros are still applied below; for example, setState(null) puts all four coordinator
        // insets back to 0.
        if ((dirtyFlags & 0x7L) != 0) {
            stateState = State != null ? State.getDesignState() : null;
            hasDesignState = (stateState) != (null);

            if (hasDesignState) {
                stateStateBottom = stateState.getBottom();
                stateStateTop = stateState.getTop();
                stateStateEnd = stateState.getEnd();
                stateStateStart = stateState.getStart();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            adapters.BindingAdapters.setBottomInset(this.coordinator, stateStateBottom);
            adapters.BindingAdapters.setTopInset(this.coordinator, stateStateTop);
            adapters.BindingAdapters.setStartInset(this.coordinator, stateStateStart);
            adapters.BindingAdapters.setEndInset(this.coordinator, stateStateEnd);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != com.selderix.acc.design.BR.state) return false;
        setState((viewmodel.ActivityBarViewModel) variable);
        return true;
    }
}
