/*
 * Abstract base for a log-row binding whose only variable is the LogMessage to show; subclasses
 * supply the views and the binding logic.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.kr328.clash.core.model.LogMessage;

public abstract class LogItemBinding extends ViewDataBinding {
  public LogMessage message;

  public LogItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
