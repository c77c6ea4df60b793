/*
 * Keeps two text input fields and the enabled state of titleText in step with a CodeInputState
 * view model, in both directions. Model changes arrive through onFieldChange and set bits in
 * mDirtyFlags. executeBindings later reads and clears those bits and pushes only the affected
 * values into the views. User edits flow back through the two InverseBindingListeners into setCode
 * and setReference.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import app.adapters.TextInputBindingAdapter;
import app.input.CodeInputState;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.courier.widget.CourierInfoWidget;

public class TrackCourierBinding extends QuasaLiaBinding
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps layout ids to slots 4 to 9 of the array that mapBindings returns.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Copies the text of firstInput into the model's code; with no model set, the edit is dropped.
   */
  private InverseBindingListener firstFieldWatcher = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      String str = TextInputBindingAdapter.getText(firstInput);
      CodeInputState viewModel = TrackCourierBinding.this.mViewModel;
      boolean bool = viewModel != null;
      if (bool)
        viewModel.setCode(str);
    }
  };

  /**
   * Attached to thirdInput; copies its text into the model's reference, or drops it when no model
   * is set.
   */
  private InverseBindingListener secondFieldWatcher = new InverseBindingListener()
  {
    @Override
    public void onChange()
    {
      String str = TextInputBindingAdapter.getText(thirdInput);
      CodeInputState viewModel = TrackCourierBinding.this.mViewModel;
      boolean bool = viewModel != null;
      if (bool)
        viewModel.setReference(str);
    }
  };

  private final ScrollView scrollRoot;

  /**
   * Bit 1 is the model itself, bits 2, 4 and 8 are its properties 6, 18 and 11, and bit 16 means
   * rebind everything. Starting at -1 keeps hasPendingBindings true until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public TrackCourierBinding(DataBindingComponent dataBindingComponent, View view)
  {
    this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, includedLayouts, sViewsWithIds));
  }

  /**
   * Clears the view tags and registers the root. invalidateAll then sets bit 16, so the first pass
   * writes every view and attaches both watchers.
   */
  private TrackCourierBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr)
  {
    super(dataBindingComponent, view, 1, (TextInputLayoutField) objArr[1], (TextInputLayoutField) objArr[9], (TextInputLayoutField) objArr[2], (ImageView) objArr[6], (TextView) objArr[3], (TextView) objArr[8], (TextView) objArr[7], (View) objArr[5], (CourierInfoWidget) objArr[4]);
    firstInput.setTag(null);
    thirdInput.setTag(null);
    ScrollView scrollView = (ScrollView) objArr[0];
    scrollRoot = scrollView;
    scrollView.setTag(null);
    titleText.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  // Sets the dirty bit belonging to the changed view-model property.
  private boolean onChangeViewModel(CodeInputState codeInputState, int i)
  {
    if (i == 0)
    {
      synchronized (this)
      {
        mDirtyFlags |= 1L;
        return true;
      }
    }
    else if (i == 6)
    {
      synchronized (this)
      {
        mDirtyFlags |= 2L;
        return true;
      }
    }
    else if (i == 18)
    {
      synchronized (this)
      {
        mDirtyFlags |= 4L;
        return true;
      }
    }
    else
    {
      if (i != 11)
        return false;
      synchronized (this)
      {
        mDirtyFlags |= 8L;
        return true;
      }
    }
  }

  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (mDirtyFlags != 0L)
        return true;
      return false;
    }
  }

  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 16L;
    }
    requestRebind();
  }

  /**
   * updateRegistration with field id 0 makes later property changes from this model arrive at
   * onFieldChange, and setting bit 1 refreshes all three bound values. notifyPropertyChanged(19)
   * announces the change using the same id that setVariable accepts.
   */
  @Override
  public void setViewModel(CodeInputState codeInputState)
  {
    updateRegistration(0, codeInputState);
    super.mViewModel = codeInputState;
    synchronized (this)
    {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int i, Object obj, int i2)
  {
    if (i != 0)
      return false;
    return onChangeViewModel((CodeInputState) obj, i2);
  }

  /**
   * Snapshots and clears the flags under the lock, so a change arriving mid-pass sets fresh bits
   * for the next pass. Each value is read only if its mask matches. For example, a change to
   * property 18 sets bit 4, which matches 0x15 but not 0x13 or 0x19, so only the reference is read
   * and only thirdInput is updated. A null model leaves both texts null and the title disabled.
   */
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    CodeInputState codeInputState = mViewModel;
    String str = null;
    String str2 = null;
    boolean bool = false;
    if ((0x1fL & dirtyFlags) != 0L)
    {
      if ((dirtyFlags & 0x19L) != 0L && codeInputState != null)
        bool = codeInputState.isValid();
      if ((dirtyFlags & 0x15L) != 0L && codeInputState != null)
        str = codeInputState.getReference();
      if ((dirtyFlags & 0x13L) != 0L && codeInputState != null)
        str2 = codeInputState.getCode();
    }
    if ((0x13L & dirtyFlags) != 0L)
      TextInputBindingAdapter.setText(firstInput, str2);
    // The 0x10 bit is only set by a full invalidation, so the listeners are attached once.
    if ((0x10L & dirtyFlags) != 0L)
    {
      TextInputBindingAdapter.setTextAttrChanged(firstInput, firstFieldWatcher);
      TextInputBindingAdapter.setTextAttrChanged(thirdInput, secondFieldWatcher);
    }
    if ((dirtyFlags & 0x15L) != 0L)
      TextInputBindingAdapter.setText(thirdInput, str);
    if ((dirtyFlags & 0x19L) != 0L)
      titleText.setEnabled(bool);
  }

  static {
    sViewsWithIds.put(R.id.widgetCourierInfo, 4);
    sViewsWithIds.put(R.id.vDivider, 5);
    sViewsWithIds.put(R.id.ivTrackCourier, 6);
    sViewsWithIds.put(R.id.tvTrackTitle, 7);
    sViewsWithIds.put(R.id.tvTrackSubtitle, 8);
    sViewsWithIds.put(R.id.etMobileNumber, 9);
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setViewModel((CodeInputState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
