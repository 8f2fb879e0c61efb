/*
 * Abstract base for bindings of a single Profile, which is stored in the public profile variable
 * for a subclass's executeBindings to read.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.service.model.Profile;

public abstract class ProfileBinding extends ViewDataBinding {
  public Profile profile;

  public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
