/*
 * Binds the views of a card whose root is a CardView holding an icon, a title and a subtitle, a
 * radio group with two radio buttons, an action button, a divider, a list and an arrow icon. It
 * offers only bind, which takes an existing view; CardButtonBinding.bind calls it on the view with
 * id radio_card. bind checks ten child ids in a fixed order, casts the root itself as the card,
 * and throws a NullPointerException naming the first id it fails to find. A view missing inside
 * the card therefore also surfaces from the enclosing binding's bind.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import res.ResIds;

public final class RadioCardBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Typed as plain View because bind does not cast it, so any view class under radio_divider is
     * accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView optionList;

    /**
     * The root itself, the same object as rootView, not a child found by id.
     */
    @NonNull
    public final CardView card;

    /**
     * firstOption and secondOption are located by their own ids anywhere under the root; bind does
     * not check that they sit inside optionGroup.
     */
    @NonNull
    public final AppCompatRadioButton firstOption;

    @NonNull
    public final AppCompatRadioButton secondOption;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView arrowIcon;

    @NonNull
    private final CardView rootView;

    private RadioCardBinding(
        @NonNull CardView rootView,
        @NonNull androidx.appcompat.widget.AppCompatImageView iconImage,
        @NonNull RadioGroup optionGroup,
        @NonNull androidx.appcompat.widget.AppCompatTextView titleText,
        @NonNull MaterialButton actionButton,
        @NonNull View divider,
        @NonNull RecyclerView optionList,
        @NonNull CardView card,
        @NonNull AppCompatRadioButton firstOption,
        @NonNull AppCompatRadioButton secondOption,
        @NonNull androidx.appcompat.widget.AppCompatTextView subtitleText,
        @NonNull androidx.appcompat.widget.AppCompatImageView arrowIcon
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.optionGroup = optionGroup;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.divider = divider;
        this.optionList = optionList;
        this.card = card;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.subtitleText = subtitleText;
        this.arrowIcon = arrowIcon;
    }

    @NonNull
    public static RadioCardBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when one returns null the exception below reports that
        // id; for example, a missing second_option leaves id at ResIds.second_option.
        int id;
        id = ResIds.radio_icon;
        androidx.appcompat.widget.AppCompatImageView iconImage = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ResIds.option_group;
            RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (optionGroup != null) {
                id = ResIds.radio_title;
                androidx.appcompat.widget.AppCompatTextView titleText = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResIds.radio_action_button;
                    MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        id = ResIds.radio_divider;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = ResIds.radio_option_list;
                            RecyclerView optionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (optionList != null) {
                                // The root is cast here, between the list lookup and the radio
                                // button lookups, so a root that is not a CardView throws
                                // ClassCastException before first_option, second_option,
                                // subtitle_text and arrow_icon are checked.
                                CardView card = (CardView) rootView;
                                id = ResIds.first_option;
                                AppCompatRadioButton firstOption = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                                if (firstOption != null) {
                                    id = ResIds.second_option;
                                    AppCompatRadioButton secondOption = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
                                    if (secondOption != null) {
                                        id = ResIds.subtitle_text;
                                        androidx.appcompat.widget.AppCompatTextView subtitleText = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            id = ResIds.arrow_icon;
                                            androidx.appcompat.widget.AppCompatImageView arrowIcon = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (arrowIcon != null) {
                                                return new RadioCardBinding(
                                                    (CardView) rootView, iconImage, optionGroup, titleText, actionButton, divider, optionList, card, firstOption, secondOption, subtitleText, arrowIcon);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the ten lookups returned null; getResourceName turns that int
        // id into its full resource name for the message.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
