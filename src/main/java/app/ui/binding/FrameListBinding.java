/*
 * Declares the typed fields for a data-binding layout holding a FrameLayout and a RecyclerView; it
 * is abstract, so a concrete ViewDataBinding subclass supplies the binding logic and passes the
 * views to this constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FrameListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView recycler;

  protected FrameListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull FrameLayout frame, @NonNull RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.recycler = recycler;
  }
}
