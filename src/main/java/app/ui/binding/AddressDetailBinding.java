/*
 * Keeps an address form layout in step with an AddressFormState view model and writes two text
 * inputs back into it. Observed property changes (onFieldChange, onChangeViewModelField) and
 * setViewModel each set a bit in dirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object lock, re-reads only the getters whose mask matches, and
 * pushes the values to icons, text, visibility and the button's enabled state. Bit 0x1 (the whole
 * model) and bit 0x2000 (invalidateAll) appear in every mask, so either one forces every getter to
 * be re-read. Edits in the two text inputs flow back through the two InverseBindingListener
 * fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.BindingAdapters;
import app.adapters.TextInputBindingAdapter;
import app.address3.AddressFormState;
import com.ixdenix.user.R;

public class AddressDetailBinding extends SaveAddressBinding {

    /**
     * No included layouts are declared here, so the app bar slot is bound by hand in the
     * constructor through its id entry below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array built by mapBindings: slots 13 to 21 come from this
     * table, while the constructor also reads slots 0 to 12.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includeAppBar, 13);
        sViewsWithIds.put(R.id.sv_content, 14);
        sViewsWithIds.put(R.id.iv_address_detail, 15);
        sViewsWithIds.put(R.id.tv_address_type_title, 16);
        sViewsWithIds.put(R.id.tv_additional_info_title, 17);
        sViewsWithIds.put(R.id.tv_additional_info_subtitle, 18);
        sViewsWithIds.put(R.id.v_address_border, 19);
        sViewsWithIds.put(R.id.v_divider, 20);
        sViewsWithIds.put(R.id.btnCancel, 21);
    }
    // views
    private final TextView labelTextView;
    /**
     * Together with labelTextView above, these are views held only by this class: labelTextView is
     * slot 6, these are slots 7 and 8, and rootLayout is slot 0 of the mapBindings array.
     */
    private final TextView subLabelTextView;
    private final TextView valueTextView;
    private final ConstraintLayout rootLayout;

    /**
     * Reverse binding for addressField: on each text change it copies the field's text into the
     * model's additionalInfo, and does nothing while no model is set; it is attached in
     * executeBindings only when bit 0x2000 is set.
     */
    private androidx.databinding.InverseBindingListener titleWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String titleValue = TextInputBindingAdapter.getText(addressField);

            AddressFormState modelState = viewModel;
            if (modelState != null) {
                modelState.setAdditionalInfo(titleValue);
            }
        }
    };
    /**
     * Reverse binding for landmarkField: it copies that field's text into the model's
     * addressTitle, with the same no-model rule as titleWatcher.
     */
    private androidx.databinding.InverseBindingListener subtitleWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String subtitleValue = TextInputBindingAdapter.getText(landmarkField);

            AddressFormState modelState = viewModel;
            if (modelState != null) {
                modelState.setAddressTitle(subtitleValue);
            }
        }
    };
    /**
     * Pending-change bits, guarded by this object's lock: bits 0x1 to 0x1000 stand for the model
     * and its observed properties, and 0x2000 stands for a full rebind. The field starts at -1
     * (all bits set), but the constructor's invalidateAll replaces that with 0x2000.
     */
    private long dirtyFlags = -1;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so a change that arrives while the
        // views are being updated sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelAddressTitle = null;
        boolean viewModelIsAddLandMarkSwitchCheck = false;
        boolean viewModelIsMapSwitchCheck = false;
        boolean viewModelIsSaveInfoSwitchCheck = false;
        boolean viewModelIsHomeAddress = false;
        java.lang.String viewModelAddress = null;
        boolean viewModelIsValidAddress = false;
        boolean viewModelIsLocationActive = false;
        boolean viewModelIsFavourite = false;
        int modelIsVisibleLandMarkViewGONEViewVISIBLE = 0;
        boolean viewModelIsMapFilled = false;
        app.address3.AddressFormState viewModel = this.viewModel;
        java.lang.String viewModelAdditionalInfo = null;
        boolean viewModelIsBtnClickable = false;

        // 0x3fff covers bits 0x1 through 0x2000. If none of them is set, no getter is read and
        // every view write below is skipped too, since each write mask lies inside this range.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each block re-reads one getter when its own property bit, the whole-model bit 0x1 or
            // the full-rebind bit 0x2000 is set. For example, property id 11 sets 0x1000, and
            // 0x1000 & 0x3001 is nonzero, so isVisible is read and the button is updated while
            // every other mask misses. A null model leaves the default false or null.
            if (((dirtyFlags & 0x3001L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isBtnClickable
                    viewModelIsBtnClickable = viewModel.isVisible();
                }
            }
            if (((dirtyFlags & 0x2801L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.addressTitle
                    viewModelAddressTitle = viewModel.getAddressTitle();
                }
            }
            if (((dirtyFlags & 0x2041L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isValidAddress
                    viewModelIsValidAddress = viewModel.isSaved();
                }
            }
            if (((dirtyFlags & 0x2081L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isMapFilled
                    viewModelIsMapFilled = viewModel.isRequired();
                }
            }
            if (((dirtyFlags & 0x2201L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.address
                    viewModelAddress = viewModel.getAddress();
                }
            }
            if (((dirtyFlags & 0x2401L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.additionalInfo
                    viewModelAdditionalInfo = viewModel.getAdditionalInfo();
                }
            }
            if (((dirtyFlags & 0x2005L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isAddLandMarkSwitchCheck
                    viewModelIsAddLandMarkSwitchCheck = viewModel.isLocationSet();
                }
            }
            if (((dirtyFlags & 0x2011L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isSaveInfoSwitchCheck
                    viewModelIsSaveInfoSwitchCheck = viewModel.isError();
                }
            }
            if (((dirtyFlags & 0x2009L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isHomeAddress
                    viewModelIsHomeAddress = viewModel.isOptional();
                }
            }
            // The landmarkField visibility is derived from the same value: true gives
            // View.VISIBLE, and false or a null model gives View.GONE.
            if (((dirtyFlags & 0x2101L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isMapSwitchCheck
                    viewModelIsMapSwitchCheck = viewModel.isRequiresConfirm();
                }
                if (((dirtyFlags & 0x2101L) != 0)) {
                    if (viewModelIsMapSwitchCheck) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }


                // read viewModelIsMapSwitchCheck ? View.VISIBLE : View.GONE
                modelIsVisibleLandMarkViewGONEViewVISIBLE = ((viewModelIsMapSwitchCheck) ? (android.view.View.VISIBLE)
                        : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x2003L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isFavourite
                    viewModelIsFavourite = viewModel.isEnabled();
                }
            }
            if (((dirtyFlags & 0x2021L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.isLocationActive
                    viewModelIsLocationActive = viewModel.isValid();
                }
            }
        }
        // The same mask guards each read and its write, so a view changes only when its property,
        // the model or the full rebind is dirty.
        if ((dirtyFlags & 0x3001L) != 0) {

            this.addressButton.setEnabled(viewModelIsBtnClickable);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            BindingAdapters.bindIconState(this.locationIcon, viewModelIsLocationActive);
        }
        // One flag drives two views: bindViewState is applied to both locationIcon and
        // subLabelTextView.
        if ((dirtyFlags & 0x2041L) != 0) {

            BindingAdapters.bindViewState(this.locationIcon, viewModelIsValidAddress);
            BindingAdapters.bindViewState(this.subLabelTextView, viewModelIsValidAddress);
        }
        if ((dirtyFlags & 0x2003L) != 0) {

            BindingAdapters.bindIconState(this.contactIcon, viewModelIsFavourite);
        }
        if ((dirtyFlags & 0x2005L) != 0) {

            BindingAdapters.bindViewState(this.contactIcon, viewModelIsAddLandMarkSwitchCheck);
            BindingAdapters.bindViewState(this.hintText, viewModelIsAddLandMarkSwitchCheck);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            BindingAdapters.bindIconState(this.mapIcon, viewModelIsMapFilled);
        }
        if ((dirtyFlags & 0x2101L) != 0) {

            BindingAdapters.bindViewState(this.mapIcon, viewModelIsMapSwitchCheck);
            BindingAdapters.bindViewState(this.valueTextView, viewModelIsMapSwitchCheck);
            this.landmarkField.setVisibility(modelIsVisibleLandMarkViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2009L) != 0) {

            BindingAdapters.bindIconState(this.favouriteIcon, viewModelIsHomeAddress);
        }
        if ((dirtyFlags & 0x2011L) != 0) {

            BindingAdapters.bindViewState(this.favouriteIcon, viewModelIsSaveInfoSwitchCheck);
            BindingAdapters.bindViewState(this.labelTextView, viewModelIsSaveInfoSwitchCheck);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            TextInputBindingAdapter.setText(this.addressField, viewModelAdditionalInfo);
        }
        // Text-change listeners are attached only on a full rebind (bit 0x2000), not on each
        // property change.
        if ((dirtyFlags & 0x2000L) != 0) {

            TextInputBindingAdapter.setTextAttrChanged(this.addressField, titleWatcher);
            TextInputBindingAdapter.setTextAttrChanged(this.landmarkField, subtitleWatcher);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            TextInputBindingAdapter.setText(this.landmarkField, viewModelAddressTitle);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

            TextViewBindingAdapter.setText(this.labelText, viewModelAddress);
        }
    }

    /**
     * Requests a full rebind. Setting only bit 0x2000 is enough because every read and write mask
     * in executeBindings contains it. It replaces any pending bits rather than adding to them,
     * which loses nothing because 0x2000 already selects every update.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is waiting for executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * mapBindings walks the root's views into a 22-slot array using sViewsWithIds, and the private
     * constructor then picks the views out of that array.
     */
    public AddressDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AddressDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, and field 0 is the view model registered in
        // setViewModel. Slot 13 holds the included app bar, which is bound with AppBarBinding only
        // when it is present and is otherwise null.
        super(bindingComponent, root, 1
                , (com.ixdenix.lib.uikit.button.CustomGeryButton) bindings[21]
                , (androidx.appcompat.widget.AppCompatButton) bindings[12]
                , (bindings[13] != null) ? app.ui.binding.AppBarBinding.bind((View) bindings[13]) : null
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ScrollView) bindings[14]
                , (com.ixdenix.inputfield.TextInputLayoutField) bindings[10]
                , (com.ixdenix.inputfield.TextInputLayoutField) bindings[11]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[20]
        );
        // Clears the binding tags the layout placed on each bound view.
        this.addressButton.setTag(null);
        this.locationIcon.setTag(null);
        this.contactIcon.setTag(null);
        this.mapIcon.setTag(null);
        this.favouriteIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelTextView = (android.widget.TextView) bindings[6];
        this.labelTextView.setTag(null);
        this.subLabelTextView = (android.widget.TextView) bindings[7];
        this.subLabelTextView.setTag(null);
        this.valueTextView = (android.widget.TextView) bindings[8];
        this.valueTextView.setTag(null);
        this.addressField.setTag(null);
        this.landmarkField.setTag(null);
        this.hintText.setTag(null);
        this.labelText.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then schedules the
        // first full pass so that every view is written once.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; any other id is ignored and reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField((app.address3.AddressFormState) object, fieldId);
        }
        return false;
    }
    // each observable field id of the view model marks its own dirty flag bit
    private boolean onChangeViewModelField(app.address3.AddressFormState ViewModel, int fieldId) {
        // Field id 0 sets 0x1, which is in every mask and so re-reads the whole model. Each other
        // listed id sets a single property bit; for example, 21 sets 0x80 and refreshes only
        // mapIcon through isRequired. Unknown ids return false and leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.address3.AddressFormState ViewModel) {
        // Registers the new model as observed local field 0 before storing it, so that its
        // property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so the next pass reads every getter of the new model.
            dirtyFlags |= 0x1L;
        }
        // 19 is the same variable id that setVariable accepts.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Generic entry point for data binding. Only id 19 is handled, and it is routed to
     * setViewModel with a cast, so a value of another type throws ClassCastException; any other id
     * returns false and sets nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setViewModel((app.address3.AddressFormState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
