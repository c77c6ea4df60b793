/*
 * A compound view that shows a city, a zone and an optional area as clickable texts, with an icon,
 * a background and a close button, and reports clicks to an AddressBarCallBack. Construction
 * inflates the binding, reads default texts, close visibility, icon and background from XML
 * attributes, colours the texts, makes itself the click listener and shows the defaults. Callers
 * replace the texts with setAddressTexts, which uses the normal text colour and shows close if
 * allowed. Clicking close runs updateViews, which restores the defaults in the sub-text colour,
 * hides close and notifies onAddressUpdated. The arrow on the zone appears only while the area row
 * is visible.
 */
package com.ixdenix.user.ui.zenlevik.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixdenix.user.R;

import res.InstructionsWidgetStyleable;

import runtime.NullChecks;

import ui.MelleTecAddressBarBinding;

public final class MelleTecAreaAddressBarWidget extends ConstraintLayout implements View.OnClickListener {
    /**
     * Set once in initView. Every access checks for null and raises the uninitialized-property
     * error before initView has run.
     */
    private MelleTecAddressBarBinding binding;
    /**
     * May be null. Every call is null-checked, so events that happen before a callback is set are
     * dropped.
     */
    private AddressBarCallBack addressBarCallBack;
    /**
     * Defaults to true and may be overridden by an attribute. Only setAddressTexts applies it,
     * because updateViews always hides close.
     */
    private boolean closeVisible;
    /**
     * city, zone and area hold the attribute defaults. They are never null ("" when an attribute
     * is missing) and updateViews restores them.
     */
    private String city;
    private String zone;
    private String area;

    /**
     * The normal colour marks caller-supplied texts, while applyTextColors uses the sub-text
     * colour for the defaults.
     */
    private final void setTextColor(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_normal));
    }

    private final void initView(AttributeSet attributeSet) {
        // The binding must exist before setAttributes, which sets the icon and background on it.
        // updateViews runs last, while the callback is still null, so no onAddressUpdated is sent
        // during construction.
        MelleTecAddressBarBinding inflatedBinding = MelleTecAddressBarBinding.inflate(LayoutInflater.from(getContext()), this, true);
        NullChecks.checkExpressionValueIsNotNull(inflatedBinding, "inflate(...)");
        this.binding = inflatedBinding;
        setAttributes(attributeSet);
        applyTextColors();
        setClickListeners();
        updateViews();
    }

    /**
     * All five views share this listener, and onClick tells them apart by view id.
     */
    private final void setClickListeners() {
        MelleTecAddressBarBinding melleTecAddressBarBinding = this.binding;
        MelleTecAddressBarBinding melleTecAddressBarBinding2 = null;
        if (melleTecAddressBarBinding == null) {
            NullChecks.throwUninitializedProperty("binding");
            melleTecAddressBarBinding = null;
        }
        melleTecAddressBarBinding.tvCity.setOnClickListener(this);
        MelleTecAddressBarBinding melleTecAddressBarBinding3 = this.binding;
        if (melleTecAddressBarBinding3 == null) {
            NullChecks.throwUninitializedProperty("binding");
            melleTecAddressBarBinding3 = null;
        }
        melleTecAddressBarBinding3.tvZone.setOnClickListener(this);
        MelleTecAddressBarBinding melleTecAddressBarBinding4 = this.binding;
        if (melleTecAddressBarBinding4 == null) {
            NullChecks.throwUninitializedProperty("binding");
            melleTecAddressBarBinding4 = null;
        }
        melleTecAddressBarBinding4.tvArea.setOnClickListener(this);
        MelleTecAddressBarBinding melleTecAddressBarBinding5 = this.binding;
        if (melleTecAddressBarBinding5 == null) {
            NullChecks.throwUninitializedProperty("binding");
            melleTecAddressBarBinding5 = null;
        }
        melleTecAddressBarBinding5.ivClose.setOnClickListener(this);
        MelleTecAddressBarBinding melleTecAddressBarBinding6 = this.binding;
        if (melleTecAddressBarBinding6 == null) {
            NullChecks.throwUninitializedProperty("binding");
        } else {
            melleTecAddressBarBinding2 = melleTecAddressBarBinding6;
        }
        melleTecAddressBarBinding2.clRoot.setOnClickListener(this);
    }

    // Restores the attribute texts, shows the area row and hides the close button
    private final void updateViews() {
        MelleTecAddressBarBinding melleTecAddressBarBinding = this.binding;
        MelleTecAddressBarBinding melleTecAddressBarBinding2 = null;
        if (melleTecAddressBarBinding == null) {
            NullChecks.throwUninitializedProperty("binding");
            melleTecAddressBarBinding = null;
        }
        melleTecAddressBarBinding.tvCity.setText(this.city);
        MelleTecAddressBarBinding melleTecAddressBarBinding3 = this.binding;
        if (melleTecAddressBarBinding3 == null) {
            NullChecks.throwUninitializedProperty("binding");
            melleTecAddressBarBinding3 = null;
        }
        melleTecAddressBarBinding3.tvZone.setText(this.zone);
        MelleTecAddressBarBinding melleTecAddressBarBinding4 = this.binding;
        if (melleTecAddressBarBinding4 == null) {
            NullChecks.throwUninitializedProperty("binding");
            melleTecAddressBarBinding4 = null;
        }
        melleTecAddressBarBinding4.tvArea.setText(this.area);
        MelleTecAddressBarBinding melleTecAddressBarBinding5 = this.binding;
        if (melleTecAddressBarBinding5 == null) {
            NullChecks.throwUninitializedProperty("binding");
            melleTecAddressBarBinding5 = null;
        }
        TextView tvArea = melleTecAddressBarBinding5.tvArea;
        NullChecks.checkExpressionValueIsNotNull(tvArea, "tvArea");
        // Brings back an area row hidden by setAddressTexts with a null area, together with the
        // zone arrow that goes with it.
        if (tvArea.getVisibility() != 0) {
            MelleTecAddressBarBinding melleTecAddressBarBinding6 = this.binding;
            if (melleTecAddressBarBinding6 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding6 = null;
            }
            melleTecAddressBarBinding6.tvArea.setVisibility(0);
            MelleTecAddressBarBinding melleTecAddressBarBinding7 = this.binding;
            if (melleTecAddressBarBinding7 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding7 = null;
            }
            melleTecAddressBarBinding7.tvZone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_courier_intercity, 0);
        }
        MelleTecAddressBarBinding melleTecAddressBarBinding8 = this.binding;
        if (melleTecAddressBarBinding8 == null) {
            NullChecks.throwUninitializedProperty("binding");
        } else {
            melleTecAddressBarBinding2 = melleTecAddressBarBinding8;
        }
        // Close is hidden whatever closeVisible says, since the defaults are now showing.
        melleTecAddressBarBinding2.ivClose.setVisibility(8);
        // Recolours all three texts to the sub-text colour, replacing the normal colour that
        // setAddressTexts applied.
        applyTextColors();
        AddressBarCallBack addressBarCallBack = this.addressBarCallBack;
        if (addressBarCallBack != null) {
            // The callback is told only after all views show the defaults.
            addressBarCallBack.onAddressUpdated();
        }
    }

    /**
     * Applies one colour to all three texts. It is used both at construction and when resetting.
     */
    private final void applyTextColors() {
        int color = ContextCompat.getColor(getContext(), R.color.sub_text_color);
        MelleTecAddressBarBinding melleTecAddressBarBinding = this.binding;
        MelleTecAddressBarBinding melleTecAddressBarBinding2 = null;
        if (melleTecAddressBarBinding == null) {
            NullChecks.throwUninitializedProperty("binding");
            melleTecAddressBarBinding = null;
        }
        melleTecAddressBarBinding.tvCity.setTextColor(color);
        MelleTecAddressBarBinding melleTecAddressBarBinding3 = this.binding;
        if (melleTecAddressBarBinding3 == null) {
            NullChecks.throwUninitializedProperty("binding");
            melleTecAddressBarBinding3 = null;
        }
        melleTecAddressBarBinding3.tvZone.setTextColor(color);
        MelleTecAddressBarBinding melleTecAddressBarBinding4 = this.binding;
        if (melleTecAddressBarBinding4 == null) {
            NullChecks.throwUninitializedProperty("binding");
        } else {
            melleTecAddressBarBinding2 = melleTecAddressBarBinding4;
        }
        melleTecAddressBarBinding2.tvArea.setTextColor(color);
    }

    private final void setAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, InstructionsWidgetStyleable.MelleTecAreaAddressBar);
        NullChecks.checkExpressionValueIsNotNull(typedArray, "obtainStyledAttributes(...)");
        MelleTecAddressBarBinding melleTecAddressBarBinding = null;
        // A missing boolean keeps the current closeVisible, which the constructor set to true.
        // Missing strings fall back to "" so the fields stay non-null.
        this.closeVisible = typedArray.getBoolean(4, this.closeVisible);
        String city = typedArray.getString(2);
        if (city == null) {
            city = "";
        }
        this.city = city;
        String zone = typedArray.getString(5);
        if (zone == null) {
            zone = "";
        }
        this.zone = zone;
        String area = typedArray.getString(0);
        this.area = area != null ? area : "";
        int resourceId = typedArray.getResourceId(3, 0);
        // getResourceId returns the default 0 when no icon is given, and the icon view is then
        // hidden.
        if (resourceId != 0) {
            MelleTecAddressBarBinding melleTecAddressBarBinding2 = this.binding;
            if (melleTecAddressBarBinding2 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding2 = null;
            }
            melleTecAddressBarBinding2.ivIcon.setImageResource(resourceId);
            MelleTecAddressBarBinding melleTecAddressBarBinding3 = this.binding;
            if (melleTecAddressBarBinding3 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding3 = null;
            }
            melleTecAddressBarBinding3.ivIcon.setVisibility(0);
        } else {
            MelleTecAddressBarBinding melleTecAddressBarBinding4 = this.binding;
            if (melleTecAddressBarBinding4 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding4 = null;
            }
            melleTecAddressBarBinding4.ivIcon.setVisibility(8);
        }
        Drawable drawable = typedArray.getDrawable(1);
        // The background from the layout stays unless the attribute supplies a drawable.
        if (drawable != null) {
            MelleTecAddressBarBinding melleTecAddressBarBinding5 = this.binding;
            if (melleTecAddressBarBinding5 == null) {
                NullChecks.throwUninitializedProperty("binding");
            } else {
                melleTecAddressBarBinding = melleTecAddressBarBinding5;
            }
            melleTecAddressBarBinding.clRoot.setBackground(drawable);
        }
        // The TypedArray must not be read after recycle, so all reads happen above.
        typedArray.recycle();
    }

    /**
     * A null city or zone leaves that text as it is, but a null area hides the area row and
     * removes the zone arrow. Example: setAddressTexts("X", null, null) shows city X in the normal
     * colour, keeps the zone text, hides tvArea and clears the zone arrow. Close then follows
     * closeVisible.
     */
    public final void setAddressTexts(String str, String str2, String str3) {
        MelleTecAddressBarBinding melleTecAddressBarBinding = null;
        if (str != null) {
            MelleTecAddressBarBinding melleTecAddressBarBinding2 = this.binding;
            if (melleTecAddressBarBinding2 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding2 = null;
            }
            melleTecAddressBarBinding2.tvCity.setText(str);
            MelleTecAddressBarBinding melleTecAddressBarBinding3 = this.binding;
            if (melleTecAddressBarBinding3 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding3 = null;
            }
            TextView tvCity = melleTecAddressBarBinding3.tvCity;
            NullChecks.checkExpressionValueIsNotNull(tvCity, "tvCity");
            setTextColor(tvCity);
        }
        if (str2 != null) {
            MelleTecAddressBarBinding melleTecAddressBarBinding4 = this.binding;
            if (melleTecAddressBarBinding4 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding4 = null;
            }
            melleTecAddressBarBinding4.tvZone.setText(str2);
            MelleTecAddressBarBinding melleTecAddressBarBinding5 = this.binding;
            if (melleTecAddressBarBinding5 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding5 = null;
            }
            TextView tvZone = melleTecAddressBarBinding5.tvZone;
            NullChecks.checkExpressionValueIsNotNull(tvZone, "tvZone");
            setTextColor(tvZone);
        }
        if (str3 != null) {
            MelleTecAddressBarBinding melleTecAddressBarBinding6 = this.binding;
            if (melleTecAddressBarBinding6 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding6 = null;
            }
            melleTecAddressBarBinding6.tvArea.setText(str3);
            MelleTecAddressBarBinding melleTecAddressBarBinding7 = this.binding;
            if (melleTecAddressBarBinding7 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding7 = null;
            }
            melleTecAddressBarBinding7.tvArea.setVisibility(0);
            MelleTecAddressBarBinding melleTecAddressBarBinding8 = this.binding;
            if (melleTecAddressBarBinding8 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding8 = null;
            }
            TextView tvArea = melleTecAddressBarBinding8.tvArea;
            NullChecks.checkExpressionValueIsNotNull(tvArea, "tvArea");
            setTextColor(tvArea);
            MelleTecAddressBarBinding melleTecAddressBarBinding9 = this.binding;
            if (melleTecAddressBarBinding9 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding9 = null;
            }
            melleTecAddressBarBinding9.tvZone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_courier_intercity, 0);
        }
        if (str3 == null) {
            MelleTecAddressBarBinding melleTecAddressBarBinding10 = this.binding;
            if (melleTecAddressBarBinding10 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding10 = null;
            }
            melleTecAddressBarBinding10.tvArea.setVisibility(8);
            MelleTecAddressBarBinding melleTecAddressBarBinding11 = this.binding;
            if (melleTecAddressBarBinding11 == null) {
                NullChecks.throwUninitializedProperty("binding");
                melleTecAddressBarBinding11 = null;
            }
            // Null drawables clear all four compound drawables on the zone, including the arrow.
            melleTecAddressBarBinding11.tvZone.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        }
        MelleTecAddressBarBinding melleTecAddressBarBinding12 = this.binding;
        if (melleTecAddressBarBinding12 == null) {
            NullChecks.throwUninitializedProperty("binding");
        } else {
            melleTecAddressBarBinding = melleTecAddressBarBinding12;
        }
        // 0 is VISIBLE and 8 is GONE.
        melleTecAddressBarBinding.ivClose.setVisibility(this.closeVisible ? 0 : 8);
    }

    public final AddressBarCallBack getAddressBarCallBack() {
        return this.addressBarCallBack;
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        Integer numValueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (numValueOf == null || numValueOf.intValue() != R.id.tvCity) {
            if (numValueOf == null || numValueOf.intValue() != R.id.tvZone) {
                if (numValueOf == null || numValueOf.intValue() != R.id.tvArea) {
                    if (numValueOf == null || numValueOf.intValue() != R.id.ivClose) {
                        if (numValueOf != null && numValueOf.intValue() == R.id.clRoot) {
                            AddressBarCallBack addressBarCallBack = this.addressBarCallBack;
                            if (addressBarCallBack != null) {
                                addressBarCallBack.onRootClick();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Close has no callback method of its own. It resets the bar, and the callback
                    // learns of it through onAddressUpdated.
                    updateViews();
                    return;
                }
                AddressBarCallBack addressBarCallBack2 = this.addressBarCallBack;
                if (addressBarCallBack2 != null) {
                    addressBarCallBack2.onAreaClick();
                    return;
                }
                return;
            }
            AddressBarCallBack addressBarCallBack3 = this.addressBarCallBack;
            if (addressBarCallBack3 != null) {
                addressBarCallBack3.onZoneClick();
                return;
            }
            return;
        }
        AddressBarCallBack addressBarCallBack4 = this.addressBarCallBack;
        if (addressBarCallBack4 != null) {
            addressBarCallBack4.onCityClick();
        }
    }

    /**
     * Passing null stops all callbacks.
     */
    public final void setAddressBarCallBack(AddressBarCallBack addressBarCallBack) {
        this.addressBarCallBack = addressBarCallBack;
    }

    public MelleTecAreaAddressBarWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        NullChecks.checkParameterIsNotNull(context, "context");
        NullChecks.checkParameterIsNotNull(attributeSet, "attrs");
        // The defaults are set before initView because setAttributes uses closeVisible as its
        // fallback. Both constructors require non-null attrs.
        this.closeVisible = true;
        this.city = "";
        this.zone = "";
        this.area = "";
        initView(attributeSet);
    }

    public MelleTecAreaAddressBarWidget(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        NullChecks.checkParameterIsNotNull(context, "context");
        NullChecks.checkParameterIsNotNull(attributeSet, "attrs");
        this.closeVisible = true;
        this.city = "";
        this.zone = "";
        this.area = "";
        initView(attributeSet);
    }

    /**
     * onAddressUpdated follows a reset from the close button, and each of the other methods
     * matches one clicked view.
     */
    public interface AddressBarCallBack {
        void onAddressUpdated();

        void onAreaClick();

        void onCityClick();

        void onRootClick();

        void onZoneClick();
    }
}
