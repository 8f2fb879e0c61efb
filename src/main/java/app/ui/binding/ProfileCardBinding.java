/*
 * Binds a profile card made of title, subtitle, traffic, total, expiry and updated-time texts, a
 * progress bar, a radio button and two clickable frames. executeBindings() takes and clears
 * dirtyFlags, then reads the profile and listener fields from the base class. It turns profile
 * values into temporary flag bits, and these bits pick which strings to format and which views to
 * show. Only the full-rebind bit 32 from invalidateAll() or bit 4 makes it read profile values. A
 * model _all or currentTime change only refreshes the updated-time text.
 */
package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selderix.acc.design.BR;
import com.selderix.acc.design.R;
import com.selderix.acc.design.util.DurationUtils;
import com.selderix.acc.design.util.FormatUtils;
import com.github.kr328.clash.service.model.Profile;

import model.ProfileItemModel;

public class ProfileCardBinding extends ProfileItemBindingBase {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    public final TextView totalText;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView trafficText;
    public final TextView expireText;
    public long dirtyFlags;

    public ProfileCardBinding(DataBindingComponent bindingcomponent, View view)
    {
        // Ten slots are mapped, and the constructor below reads them by index.
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 10, INCLUDES, VIEWS_WITH_IDS));
    }

    public ProfileCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slots 8, 1, 9 and 0 are the updated text, radio button, content frame and root container
        // passed to the base class; 1 is the count of observable local fields.
        super(bindingComponent, root, 1, (TextView)bindings[8], (RadioButton)bindings[1], (FrameLayout)bindings[9], (RelativeLayout)bindings[0]);
        dirtyFlags = -1L;
        updatedText.setTag(null);
        radioButton.setTag(null);
        titleText = (TextView)bindings[2];
        titleText.setTag(null);
        subtitleText = (TextView)bindings[3];
        subtitleText.setTag(null);
        trafficText = (TextView)bindings[4];
        trafficText.setTag(null);
        totalText = (TextView)bindings[5];
        totalText.setTag(null);
        expireText = (TextView)bindings[6];
        expireText.setTag(null);
        progressBar = (ProgressBar)bindings[7];
        progressBar.setTag(null);
        contentFrame.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Records which model field changed: _all sets bit 1 and currentTime sets bit 16. Both fall
     * inside mask 0x35 but not 0x24, so they refresh only the updated-time text. Unknown field ids
     * return false.
     */
    private boolean onChangeModel(ProfileItemModel model, int fieldId)
    {
        if (fieldId == BR._all) {
            synchronized (this)
            {
                dirtyFlags |= 1L;
            }
            return true;
        }
        if (fieldId == BR.currentTime) {
            synchronized (this)
            {
                dirtyFlags |= 16L;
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
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The fields are copied to locals once, so the whole pass uses the same values even if
        // they are reassigned meanwhile.
        View.OnClickListener editListener = editClickListener;
        Profile profile = this.profile;
        View.OnClickListener deleteListener = deleteClickListener;
        String elapsedText;
        boolean active;
        long expire;
        String name;
        long upload;
        boolean pending;
        long total;
        boolean hasExpire;
        boolean hasUpload;
        boolean hasTotal;
        int expireVisibility;
        int progressVisibility;
        int trafficVisibility;
        // The labelled block lets the profile-read path break out early. Every other path falls
        // through to the defaults at its end, so all locals are assigned before use.
        values: {
            if ((flags & 0x35L) != 0L) {
                elapsedText = DurationUtils.formatElapsed(0L - (profile != null ? profile.getUpdatedAt() : 0L),
                        getRoot().getContext());
                // Mask 0x24 is bits 4 and 32, where 32 is the full-rebind bit set by invalidateAll(). Only
                // then are profile values read.
                long profileChanged = flags & 0x24L;
                if (profileChanged != 0L) {
                    if (profile != null) {
                        active = profile.getActive();
                        expire = profile.getExpire();
                        name = profile.getName();
                        upload = profile.getUpload();
                        pending = profile.getPending();
                        total = profile.getTotal();
                    } else {
                        expire = 0L;
                        upload = 0L;
                        total = 0L;
                        name = null;
                        active = false;
                        pending = false;
                    }
                    if (profileChanged != 0L) {
                        if (pending) {
                            // Bit 0x80000 marks a pending profile and 0x40000 a ready one. Both
                            // fall in mask 0xc0000, so the type text is formatted either way.
                            flags |= 0x80000L;
                        } else {
                            flags |= 0x40000L;
                        }
                    }
                    // Expiry counts when it is above 0, but upload and total count only when above
                    // 1. For example, an upload of 1 gives hasUpload false and noUpload true, so
                    // the traffic text is hidden.
                    boolean noExpire = expire == 0L;
                    hasExpire = expire > 0L;
                    hasUpload = upload > 1L;
                    boolean noUpload = upload < 2L;
                    hasTotal = total > 1L;
                    boolean noTotal = total < 2L;
                    if ((flags & 0x24L) != 0L) {
                        // Each pair of bits records one outcome so later steps can test a single
                        // bit instead of recomputing it. Further down, 0x200 stands for hasExpire,
                        // 0x8000 for hasUpload, and 0x20000 and 0x200000 for hasTotal.
                        flags |= noExpire ? 128L : 64L;
                    }
                    if ((flags & 0x24L) != 0L) {
                        flags |= hasExpire ? 0x200L : 0x100L;
                    }
                    if ((flags & 0x24L) != 0L) {
                        flags |= hasUpload ? 0x8000L : 0x4000L;
                    }
                    if ((flags & 0x24L) != 0L) {
                        flags |= noUpload ? 8192L : 4096L;
                    }
                    if ((flags & 0x24L) != 0L) {
                        flags |= hasTotal ? 2228224L : 1114112L;
                    }
                    if ((flags & 0x24L) != 0L) {
                        flags |= noTotal ? 2048L : 1024L;
                    }
                    // 8 is View.GONE and 0 is View.VISIBLE. A zero expiry hides the expiry text, a
                    // total below 2 hides the progress bar, and an upload below 2 hides both the
                    // traffic and total texts.
                    expireVisibility = noExpire ? 8 : 0;
                    progressVisibility = noTotal ? 8 : 0;
                    trafficVisibility = noUpload ? 8 : 0;
                    break values;
                }
                expire = 0L;
                upload = 0L;
                total = 0L;
                name = null;
            } else {
                expire = 0L;
                upload = 0L;
                total = 0L;
                elapsedText = null;
                name = null;
            }
            // These are the defaults when profile values were not read: unchecked, not pending,
            // and every view visible.
            active = false;
            hasExpire = false;
            pending = false;
            hasTotal = false;
            hasUpload = false;
            expireVisibility = 0;
            progressVisibility = 0;
            trafficVisibility = 0;
        }
        // Bit 8 or the full-rebind bit 32 re-sets the delete listener at the end of the pass.
        long deleteChanged = flags & 0x28L;
        // The expiry date is formatted only when expire is above 0.
        String expireDate = (flags & 0x200L) != 0L ? FormatUtils.formatExpireDate(expire) : null;
        // Bit 0x20000 comes only from the hasTotal value 2228224 (0x220000), so the share is
        // counted only when total is above 1.
        long totalFlag = flags & 0x20000L;
        String typeText;
        String subtitle;
        // The type text is needed when either pending bit was set, which happens whenever profile
        // values were read.
        if ((flags & 0xc0000L) != 0L) {
            typeText = FormatUtils.formatType(profile != null ? profile.getType() : null, getRoot().getContext());
            // A pending profile shows its type inside the pending_format string; otherwise the
            // plain type becomes the subtitle further down.
            subtitle = (flags & 0x80000L) != 0L
                    ? subtitleText.getResources().getString(R.string.pending_format, typeText)
                    : null;
        } else {
            subtitle = null;
            typeText = null;
        }
        // Bit 0x200000 also comes only from the hasTotal value, so the total is formatted only
        // when it is above 1.
        String totalSize = (0x200000L & flags) != 0L ? FormatUtils.formatBytes(total) : null;
        String usedSize;
        int progress;
        // Used traffic is computed when upload or total is above 1.
        if ((flags & 0x28000L) != 0L) {
            // Used traffic is upload plus download. For example, 2,500,000 used of 5,000,000 total
            // gives 2,500,000 * 1000 / 5,000,000 = 500, a share in thousandths.
            long used = upload + (profile != null ? profile.getDownload() : 0L);
            // The used size gets a trailing slash, and it is built only when upload is above 1.
            usedSize = (flags & 0x8000L) != 0L ? FormatUtils.formatBytes(used) + "/" : null;
            if (totalFlag != 0L) {
                // Total is at least 2 on this branch, so the division never has a zero divisor;
                // the share in thousandths is passed to toProgress.
                progress = FormatUtils.toProgress(used * 1000L / total);
            } else {
                progress = 0;
            }
        } else {
            usedSize = null;
            progress = 0;
        }
        long profileDirty = flags & 0x24L;
        String trafficValue;
        String totalValue;
        String expireValue;
        // When profile values were read, hidden values are bound as empty strings rather than
        // null. Otherwise they are null, but the views that would use them are not written in that
        // case.
        if (profileDirty != 0L) {
            expireValue = hasExpire ? expireDate : "";
            trafficValue = hasUpload ? usedSize : "";
            if (!hasTotal) {
                progress = 0;
            }
            if (!pending) {
                subtitle = typeText;
            }
            totalValue = hasTotal ? totalSize : "";
        } else {
            subtitle = null;
            trafficValue = null;
            totalValue = null;
            expireValue = null;
            progress = 0;
        }
        // This runs for any of bits 1, 4, 16 and 32.
        if ((flags & 0x35L) != 0L) {
            TextViewBindingAdapter.setText(updatedText, elapsedText);
        }
        if (profileDirty != 0L) {
            // The profile-derived views are written only when profile values were read in this
            // pass.
            CompoundButtonBindingAdapter.setChecked(this.radioButton, active);
            TextViewBindingAdapter.setText(titleText, name);
            TextViewBindingAdapter.setText(subtitleText, subtitle);
            trafficText.setVisibility(trafficVisibility);
            TextViewBindingAdapter.setText(trafficText, trafficValue);
            totalText.setVisibility(trafficVisibility);
            TextViewBindingAdapter.setText(totalText, totalValue);
            expireText.setVisibility(expireVisibility);
            TextViewBindingAdapter.setText(expireText, expireValue);
            progressBar.setVisibility(progressVisibility);
            progressBar.setProgress(progress);
        }
        // Bit 2 or the full-rebind bit 32 re-sets the edit listener on the content frame.
        if ((flags & 0x22L) != 0L) {
            this.contentFrame.setOnClickListener(editListener);
        }
        if (deleteChanged != 0L) {
            this.container.setOnClickListener(deleteListener);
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
            // Bit 32 alone passes every mask in executeBindings(), so a full rebind recomputes all values.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only observable, and onChangeModel() maps its changes to
                // dirty bits.
                return onChangeModel((ProfileItemModel) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
