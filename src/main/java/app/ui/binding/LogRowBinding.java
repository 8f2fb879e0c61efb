/*
 * Binds one log row's three text views from the LogMessage held in the parent's message field.
 * invalidateAll sets the full-rebind bit and requests a pass. executeBindings takes the bits under
 * the lock and, when mask 3 matches, writes the level name, the formatted time and the message
 * text.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.util.FormatUtils;
import com.github.kr328.clash.core.model.LogMessage;

import java.util.Date;


/**
 * Binding for one log row showing the level, time and text of a LogMessage.
 */
public class LogRowBinding extends LogItemBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * No view is looked up by id; all four slots are read by index.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final TextView dateText;
    public final TextView levelText;
    public final TextView messageText;
    public final LinearLayout rootLayout;
    /**
     * Read and written only inside synchronized(this), in executeBindings, hasPendingBindings and
     * invalidateAll.
     */
    public long dirtyFlags;

    public LogRowBinding(DataBindingComponent bindingcomponent, View view)
    {
        // Four slots by index: root layout 0, level 1, date 2 and message 3.
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    public LogRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 0);
        // The all-ones start value is replaced by 2 when invalidateAll runs at the end of the
        // constructor.
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        levelText = (TextView)bindings[1];
        levelText.setTag(null);
        dateText = (TextView)bindings[2];
        dateText.setTag(null);
        messageText = (TextView)bindings[3];
        messageText.setTag(null);
        setRootTag(root);
        // Runs last, after the text views are assigned, so a pass never reads them unset.
        invalidateAll();
    }

    @Override
    public void executeBindings()
    {
        long flags;
        synchronized (this)
        {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        LogMessage logmessage;
        // The texts start as null, so a null message clears all three fields.
        String dateString = null;
        String level = null;
        String message = null;
        // Read once into a local, so all three texts come from the same LogMessage.
        logmessage = this.message;
        if ((flags & 3L) != 0L) {
            LogMessage.Level logLevel = null;
            Date date = null;
            if (logmessage != null) {
                logLevel = logmessage.getLevel();
                date = logmessage.getTime();
                message = logmessage.getMessage();
            }
            // A message without a level leaves the level text null.
            if (logLevel != null) {
                level = logLevel.name();
            }
            // The date is formatted even when it is null, so FormatUtils receives null when no
            // message is set.
            dateString = FormatUtils.formatDateTime(date, getRoot().getContext(), false, true);
        }
        if ((flags & 3L) != 0L) {
            // TextViewBindingAdapter.setText returns early when the text is unchanged, so a
            // repeated pass does not reset the views.
            TextViewBindingAdapter.setText(levelText, level);
            TextViewBindingAdapter.setText(dateText, dateString);
            TextViewBindingAdapter.setText(messageText, message);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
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
            // Bit 2 is the full-rebind bit, and mask 3 in executeBindings() includes it.
            dirtyFlags = 2L;
        }
        // Schedules a pass rather than binding now.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Local field count is 0, so no field change can mark this binding dirty.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id, so every call returns false.
        return false;
    }
}
