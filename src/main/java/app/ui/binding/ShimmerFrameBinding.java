/*
 * Abstract ViewDataBinding base that adds a single ShimmerFrameLayout reference; subclasses pass
 * the binding component, root view and local field count straight to the superclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerFrameBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerFrameLayout shimmer;

  protected ShimmerFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerFrameLayout shimmer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shimmer = shimmer;
  }
}
