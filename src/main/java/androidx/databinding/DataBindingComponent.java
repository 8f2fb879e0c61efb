package androidx.databinding;

/**
 * The app's binding component. The data-binding compiler writes it into the app with one getter per
 * instance binding adapter; the bindings here use static adapters only, so it has no members.
 */
public interface DataBindingComponent {
}
