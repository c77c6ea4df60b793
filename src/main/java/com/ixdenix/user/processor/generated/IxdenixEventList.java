/*
 * Defines a flat catalogue of event-name constants, each a public static final String whose value
 * is spelled exactly like its own field name. Each constant carries an EventTarget annotation
 * naming "Facebook", "FireBase" or both. There are no methods, no instance fields and no mutable
 * state. A caller references a field to get the name string, and anything that needs the target
 * list reads the annotation, which nothing in this class does itself. Because every initializer is
 * a string literal, each field is a Java constant variable, and its value is copied into any
 * referencing class when that class is compiled.
 */
package com.ixdenix.user.processor.generated;

import mb.EventTarget;

/**
 * Declared final, so it cannot be subclassed, and every member is static; the class serves only as
 * a namespace for the constants below. Field names in one class must differ, and each value
 * mirrors its field name, so no two constants hold the same string and any value can act as a
 * unique key. A new entry that follows the same rule, for example a field New_Thing with the value
 * "New_Thing", keeps that uniqueness. Renaming a field without changing its literal would break
 * the name-equals-value pattern that every entry here follows.
 */
public final class IxdenixEventList {
    /**
     * Each field is preceded by an EventTarget annotation whose single element is an array of
     * target names; Facebook first, then FireBase, is the most common form in this list.
     * Throughout, the target strings are spelled "FireBase" with a capital B and "Facebook" with a
     * lowercase b. A new entry should copy that exact spelling, because string comparison in Java
     * is case-sensitive. Referring to Address_Added yields "Address_Added" directly, with no
     * lookup at run time.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Address_Added = "Address_Added";
    @EventTarget({"Facebook", "FireBase"})
    public static final String App_Card_Viewed = "App_Card_Viewed";
    @EventTarget({"Facebook", "FireBase"})
    public static final String App_Exception = "App_Exception";
    @EventTarget({"Facebook", "FireBase"})
    public static final String App_Notification_Clicked = "App_Notification_Clicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String App_Notification_Viewed = "App_Notification_Viewed";
    /**
     * Auto_Rider_Cancel_On_Ride, Bike_Rider_Cancel_On_Ride and Car_Rider_Cancel_On_Ride differ
     * only in their first word. Alphabetical placement spreads them out: the Bike form comes after
     * Become_Merchant_Courier_Clicked, and the Car form after CV2_BecomeMerchantClicked. All three
     * carry both targets with Facebook first. Each value is a separate string, so equality against
     * one never matches the other two.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Auto_Rider_Cancel_On_Ride = "Auto_Rider_Cancel_On_Ride";
    /**
     * Lists the same two targets as its neighbours, but with FireBase first. The annotation holds
     * them as an ordered array, so code comparing whole arrays would treat this entry differently
     * from a Facebook-first one. Code that only checks whether a target is present would see no
     * difference.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String Become_Merchant_Courier_Clicked = "Become_Merchant_Courier_Clicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Bike_Rider_Cancel_On_Ride = "Bike_Rider_Cancel_On_Ride";
    /**
     * Opens the C2C run, which ends at C2C_WhatCourier; every member names both targets with
     * Facebook first. C2C_QuasaLiaInput sits ahead of C2C_CourierMethodSelect, so the run is not
     * in strict alphabetical order. When adding or checking an entry, search by name rather than
     * relying on its expected position.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_QuasaLiaInput = "C2C_QuasaLiaInput";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_CourierMethodSelect = "C2C_CourierMethodSelect";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_CreateOrder = "C2C_CreateOrder";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_FAQ = "C2C_FAQ";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_GetQuotation = "C2C_GetQuotation";
    /**
     * C2C_GetQuotation and C2C_GetQuotationRequest share a prefix. A prefix test with
     * "C2C_GetQuotation" would match both values, while an equality test keeps them apart. For
     * example, "C2C_GetQuotationRequest".equals(C2C_GetQuotation) is false, but
     * "C2C_GetQuotationRequest".startsWith(C2C_GetQuotation) is true.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_GetQuotationRequest = "C2C_GetQuotationRequest";
    /**
     * The Kiosk entries pair up with the PickUp entries by action. C2C_KioskCancelOrder pairs with
     * C2C_PickUpCancelOrder, C2C_KioskConfirmCancel with C2C_PickUpConfirmCancel, C2C_UpdateKiosk
     * with C2C_UpdatePickUp, and C2C_UpdateWeightKiosk with C2C_UpdateWeightPickUp. In some names
     * the mode word leads and in others it trails, so no single pattern of joining a mode word to
     * an action yields every value.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_KioskCancelOrder = "C2C_KioskCancelOrder";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_KioskConfirm = "C2C_KioskConfirm";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_KioskConfirmCancel = "C2C_KioskConfirmCancel";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_KioskDirection = "C2C_KioskDirection";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_KioskHandover = "C2C_KioskHandover";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_KioskPick = "C2C_KioskPick";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_KioskSeeAll = "C2C_KioskSeeAll";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_KioskTrackOrder = "C2C_KioskTrackOrder";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_OngoingOrderClicked = "C2C_OngoingOrderClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_PickUpAddressInput = "C2C_PickUpAddressInput";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_PickUpCancelOrder = "C2C_PickUpCancelOrder";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_PickUpConfirmCancel = "C2C_PickUpConfirmCancel";
    /**
     * C2C_PickUpRequested shares its ending with RV3_PickUpRequested further down. The prefixes
     * keep the two values distinct, so they compare unequal even though the words after the prefix
     * are identical.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_PickUpRequested = "C2C_PickUpRequested";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_Process = "C2C_Process";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_RegisterMerchant = "C2C_RegisterMerchant";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_UpdateKiosk = "C2C_UpdateKiosk";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_UpdatePickUp = "C2C_UpdatePickUp";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_UpdateWeightKiosk = "C2C_UpdateWeightKiosk";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_UpdateWeightPickUp = "C2C_UpdateWeightPickUp";
    @EventTarget({"Facebook", "FireBase"})
    public static final String C2C_WhatCourier = "C2C_WhatCourier";
    /**
     * CV2_BecomeMerchantClicked is the lone CV2 entry. It differs from
     * Become_Merchant_Courier_Clicked in prefix, in underscores and in lacking the Courier word,
     * so the two are separate strings even though both list FireBase first.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String CV2_BecomeMerchantClicked = "CV2_BecomeMerchantClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Car_Rider_Cancel_On_Ride = "Car_Rider_Cancel_On_Ride";
    /**
     * Mixes capitalised and lowercase words in its value. Because Java string equality is
     * case-sensitive, "Change_Address_From_Checkout_Page" would not equal this constant. Only the
     * exact literal held here matches.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Change_address_from_checkout_page = "Change_address_from_checkout_page";
    /**
     * Collection_visit ends in a lowercase visit and has no prefix. That makes it a different
     * string from FV2_CollectionVisit and FV2_CollectionVisitDynamic in the FV2 run, even though
     * the words overlap.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Collection_visit = "Collection_visit";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Contact_Permission = "Contact_Permission";
    /**
     * Core_Api_Exception begins a family of names ending in _Api_Exception. Courier,
     * Courier_Intercity, Food, Parcel, Ride and User forms appear further down, and App_Exception
     * above lacks the Api word. Every member of that family names both targets with Facebook
     * first.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Core_Api_Exception = "Core_Api_Exception";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Courier_Api_Exception = "Courier_Api_Exception";
    /**
     * Courier_ID_Copied, Courier_Load_More_Clicked and Courier_Order_Clicked list FireBase first.
     * The Courier_Intercity_Api_Exception entry between them lists Facebook first. Target order is
     * chosen per entry, not per shared prefix, so it cannot be inferred from the name.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String Courier_ID_Copied = "Courier_ID_Copied";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Courier_Intercity_Api_Exception = "Courier_Intercity_Api_Exception";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Courier_Load_More_Clicked = "Courier_Load_More_Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Courier_Order_Clicked = "Courier_Order_Clicked";
    /**
     * DK2_ClickedonMitaZo, DK2_ClickedonPush and DK2_CrossMitaZo make up the DK2 prefix. The
     * values keep the lowercase "on" in Clickedon exactly as written, so a hand-typed
     * "DK2_ClickedOnMitaZo" would not match.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String DK2_ClickedonMitaZo = "DK2_ClickedonMitaZo";
    /**
     * This entry lists only "FireBase", while its neighbours DK2_ClickedonMitaZo and
     * DK2_CrossMitaZo list both.
     */
    @EventTarget({"FireBase"})
    public static final String DK2_ClickedonPush = "DK2_ClickedonPush";
    @EventTarget({"Facebook", "FireBase"})
    public static final String DK2_CrossMitaZo = "DK2_CrossMitaZo";
    /**
     * Starts the FV2 run, the largest prefix in this list, which continues to FV2_WhatsNewTabs.
     * Every member names both targets, and most list Facebook first. The exceptions, which list
     * FireBase first, are FV2_ClearDues, FV2_CollectionItemSearch, FV2_CollectionItemVisit,
     * FV2_CollectionRestoFromItemSearch, FV2_DeeplinkClicked, FV2_PlatformOrderAgain and
     * FV2_PlatformOrderAgainMenu.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_AddedPromoClick = "FV2_AddedPromoClick";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_AllRestaurantVisit = "FV2_AllRestaurantVisit";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_AppOpen = "FV2_AppOpen";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_ApplyPromoClick = "FV2_ApplyPromoClick";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_AvailablePromosAddPromo = "FV2_AvailablePromosAddPromo";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_AvailablePromosSeeAll = "FV2_AvailablePromosSeeAll";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_AvailablePromosToggle = "FV2_AvailablePromosToggle";
    /**
     * FV2_CallFoodman and FV2_UpdateCartCallFoodman end in the same words but are separate
     * constants. A check that must cover both has to test each value, or use an endsWith test on
     * "CallFoodman".
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CallFoodman = "FV2_CallFoodman";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CancelOrderByUser = "FV2_CancelOrderByUser";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CartAdditionalAddress = "FV2_CartAdditionalAddress";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CartAddpromo = "FV2_CartAddpromo";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CartChangeLocation = "FV2_CartChangeLocation";
    /**
     * FV2_CartItemDecrease and FV2_CartItemIncrease form a pair. Their counterparts in the
     * update-cart group are FV2_UpdateCartIncrease and FV2_UpdaceCartDecrease, whose words follow
     * a different order and spelling. Moving between the two groups means choosing the matching
     * field directly, not swapping a word inside the string.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CartItemDecrease = "FV2_CartItemDecrease";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CartItemIncrease = "FV2_CartItemIncrease";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CartOrderConfirm = "FV2_CartOrderConfirm";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CartRecommendeditem = "FV2_CartRecommendeditem";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_Checkout = "FV2_Checkout";
    /**
     * FV2_ClearDues ends in a plural, while PV2_ClearDue and RV2_ClearDue end in the singular.
     * Swapping the prefix alone therefore does not turn one value into another: "FV2_ClearDue"
     * equals none of the three.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String FV2_ClearDues = "FV2_ClearDues";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_ClickOngoingOrder = "FV2_ClickOngoingOrder";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CollectionFilter = "FV2_CollectionFilter";
    /**
     * FV2_CollectionItemSearch, FV2_CollectionItemVisit and FV2_CollectionRestoFromItemSearch list
     * FireBase first. The neighbouring collection entries list Facebook first.
     * FV2_RestoFromItemSearch, further down, is the same phrase without the Collection word.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String FV2_CollectionItemSearch = "FV2_CollectionItemSearch";
    @EventTarget({"FireBase", "Facebook"})
    public static final String FV2_CollectionItemVisit = "FV2_CollectionItemVisit";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CollectionRestaurantVisit = "FV2_CollectionRestaurantVisit";
    @EventTarget({"FireBase", "Facebook"})
    public static final String FV2_CollectionRestoFromItemSearch = "FV2_CollectionRestoFromItemSearch";
    /**
     * FV2_CollectionRestoVisitDynamic and FV2_CollectionVisitDynamic extend
     * FV2_CollectionRestaurantVisit and FV2_CollectionVisit with a Dynamic suffix. Resto here and
     * Restaurant in the base name are different words, so the dynamic form is not the base name
     * plus a suffix.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CollectionRestoVisitDynamic = "FV2_CollectionRestoVisitDynamic";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CollectionSearch = "FV2_CollectionSearch";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CollectionVisit = "FV2_CollectionVisit";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CollectionVisitDynamic = "FV2_CollectionVisitDynamic";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_ConfirmAge = "FV2_ConfirmAge";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_ConfirmPaymentMethod = "FV2_ConfirmPaymentMethod";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_CuisineSelect = "FV2_CuisineSelect";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_DealClick = "FV2_DealClick";
    @EventTarget({"FireBase", "Facebook"})
    public static final String FV2_DeeplinkClicked = "FV2_DeeplinkClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_DriverRating = "FV2_DriverRating";
    /**
     * FV2_EntryIxdenixPlus and FV2_IxdenixPlusClicked share the IxdenixPlus words but are
     * unrelated in position. The second sits among the O and P entries rather than beside the
     * first.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_EntryIxdenixPlus = "FV2_EntryIxdenixPlus";
    /**
     * The filter entries keep their capitalisation as written: FV2_Filtercuisines has a lowercase
     * c. FV2_FilterFilter repeats the word Filter. Both values equal their field names exactly, so
     * they must be referenced through the fields to avoid case mismatches.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_FilterDeliveryCharge = "FV2_FilterDeliveryCharge";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_FilterFilter = "FV2_FilterFilter";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_FilterRating = "FV2_FilterRating";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_FilterSort = "FV2_FilterSort";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_Filtercuisines = "FV2_Filtercuisines";
    /**
     * FV2_FoodReferalCopy and FV2_RidesReferalCopy share the Referal spelling and differ only in
     * the service word. FV2_FoodInvite and FV2_RidesInvite follow the same Food/Rides split. Each
     * of the four is its own string.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_FoodInvite = "FV2_FoodInvite";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_FoodReferalCopy = "FV2_FoodReferalCopy";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_FoodSendMessage = "FV2_FoodSendMessage";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_FoodTracking = "FV2_FoodTracking";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_FoodUpdateCart = "FV2_FoodUpdateCart";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_FoodmanProfile = "FV2_FoodmanProfile";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HistoryListOrderAgain = "FV2_HistoryListOrderAgain";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HistoryOrderAgain = "FV2_HistoryOrderAgain";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HistoryReportIssue = "FV2_HistoryReportIssue";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HistoryShowCancelled = "FV2_HistoryShowCancelled";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HistorySupport = "FV2_HistorySupport";
    /**
     * The FV2_Home entries include FV2_HomeFavourite and FV2_HomeFavouriteRestaurant, where the
     * first is a prefix of the second. A startsWith test on FV2_HomeFavourite matches both values,
     * while equals matches one.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeAppCardClick = "FV2_HomeAppCardClick";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeClearCart = "FV2_HomeClearCart";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeCuisineSelect = "FV2_HomeCuisineSelect";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeFavourite = "FV2_HomeFavourite";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeFavouriteRestaurant = "FV2_HomeFavouriteRestaurant";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeFeatured = "FV2_HomeFeatured";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeFeaturedSeeAll = "FV2_HomeFeaturedSeeAll";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeLocationChange = "FV2_HomeLocationChange";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeOrderAgain = "FV2_HomeOrderAgain";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeReorderList = "FV2_HomeReorderList";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_HomeSearch = "FV2_HomeSearch";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_ItemImageClick = "FV2_ItemImageClick";
    /**
     * FV2_MenuItemAddMP extends FV2_MenuItemAdd with an MP suffix. As with the other prefix pairs
     * here, only an exact equality check distinguishes a caller holding one value from one holding
     * the other.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_MenuItemAdd = "FV2_MenuItemAdd";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_MenuItemAddMP = "FV2_MenuItemAddMP";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_MenuRestaurantFavourite = "FV2_MenuRestaurantFavourite";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_MenuReviews = "FV2_MenuReviews";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_MenuSearch = "FV2_MenuSearch";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_NavHome = "FV2_NavHome";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_NavMorePromos = "FV2_NavMorePromos";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_NearSavedAddress = "FV2_NearSavedAddress";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_OffersAppCard = "FV2_OffersAppCard";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_OffersSeeAll = "FV2_OffersSeeAll";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_OffersToggle = "FV2_OffersToggle";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_OrderAgainMenu = "FV2_OrderAgainMenu";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_OrderConfirmSaveaddress = "FV2_OrderConfirmSaveaddress";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_OrderConfirmSupport = "FV2_OrderConfirmSupport";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_OrderDetails = "FV2_OrderDetails";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_OrdersSectionViewed = "FV2_OrdersSectionViewed";
    /**
     * FV2_IxdenixPlusClicked sits between FV2_OrdersSectionViewed and FV2_PayConnectNow rather
     * than in its alphabetical place. This is one more sign that position in the file is no guide
     * to whether an entry exists.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_IxdenixPlusClicked = "FV2_IxdenixPlusClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PayConnectNow = "FV2_PayConnectNow";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PayWidgetAdd = "FV2_PayWidgetAdd";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PayWidgetMore = "FV2_PayWidgetMore";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PayWidgetPay = "FV2_PayWidgetPay";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PayWidgetViewBalance = "FV2_PayWidgetViewBalance";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PaymentMethod = "FV2_PaymentMethod";
    /**
     * Begins the FV2_Platform group, which runs to FV2_PlatformUpdateCart. Every member names both
     * targets. FV2_PlatformOrderAgain and FV2_PlatformOrderAgainMenu list FireBase first, and
     * FV2_PlatformMelraLio sits between FV2_PlatformParcel and FV2_PlatformPharma.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformAuto = "FV2_PlatformAuto";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformCar = "FV2_PlatformCar";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformCourier = "FV2_PlatformCourier";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformCourierC2C = "FV2_PlatformCourierC2C";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformFood = "FV2_PlatformFood";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformGames = "FV2_PlatformGames";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformHealth = "FV2_PlatformHealth";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformLocation = "FV2_PlatformLocation";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformMore = "FV2_PlatformMore";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformOffers = "FV2_PlatformOffers";
    /**
     * FV2_PlatformOrderAgain, FV2_PlatformOrderAgainMenu, FV2_OrderAgainMenu, FV2_HomeOrderAgain
     * and FV2_HistoryOrderAgain all contain OrderAgain. They are five distinct strings, so code
     * keyed on one does not see the others.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String FV2_PlatformOrderAgain = "FV2_PlatformOrderAgain";
    @EventTarget({"FireBase", "Facebook"})
    public static final String FV2_PlatformOrderAgainMenu = "FV2_PlatformOrderAgainMenu";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformOrders = "FV2_PlatformOrders";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformParcel = "FV2_PlatformParcel";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformMelraLio = "FV2_PlatformMelraLio";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformPharma = "FV2_PlatformPharma";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformPlay = "FV2_PlatformPlay";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformProfile = "FV2_PlatformProfile";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformRide = "FV2_PlatformRide";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformSavedAddress = "FV2_PlatformSavedAddress";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformShop = "FV2_PlatformShop";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformTong = "FV2_PlatformTong";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformTopUp = "FV2_PlatformTopUp";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PlatformUpdateCart = "FV2_PlatformUpdateCart";
    /**
     * FV2_PointsDealTab uses the singular Deal, while RV2_PointsDealsTab further down uses the
     * plural Deals. Changing only the prefix of one therefore does not produce the other.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_PointsDealTab = "FV2_PointsDealTab";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_ProfileNotification = "FV2_ProfileNotification";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_RestaurantReviewRating = "FV2_RestaurantReviewRating";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_RestoFromItemSearch = "FV2_RestoFromItemSearch";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_RidesInvite = "FV2_RidesInvite";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_RidesReferalCopy = "FV2_RidesReferalCopy";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_ScrollPromoLabels = "FV2_ScrollPromoLabels";
    /**
     * The FV2_Search entries include FV2_SearchItem and FV2_SearchItemTab, and
     * FV2_SearchRestaurant and FV2_SearchRestaurantTab. Each base name is a prefix of its Tab
     * form, so prefix tests catch both members of a pair.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SearchItem = "FV2_SearchItem";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SearchItemTab = "FV2_SearchItemTab";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SearchQuickFilter = "FV2_SearchQuickFilter";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SearchRecent = "FV2_SearchRecent";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SearchRecommended = "FV2_SearchRecommended";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SearchRestaurant = "FV2_SearchRestaurant";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SearchRestaurantTab = "FV2_SearchRestaurantTab";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SearchTrending = "FV2_SearchTrending";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SearchType = "FV2_SearchType";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SkipDriverRating = "FV2_SkipDriverRating";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SortBySearchPage = "FV2_SortBySearchPage";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_SupportRequests = "FV2_SupportRequests";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_TrackParcelOrderClicked = "FV2_TrackParcelOrderClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_TrendingSearchKeyword = "FV2_TrendingSearchKeyword";
    /**
     * Carries the spelling Updace exactly as its field name does. A hand-typed
     * "FV2_UpdateCartDecrease" would not equal this value, so callers should reference the field
     * rather than write the literal.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_UpdaceCartDecrease = "FV2_UpdaceCartDecrease";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_UpdateCartAddNewItem = "FV2_UpdateCartAddNewItem";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_UpdateCartCallFoodman = "FV2_UpdateCartCallFoodman";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_UpdateCartCancel = "FV2_UpdateCartCancel";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_UpdateCartConfirm = "FV2_UpdateCartConfirm";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_UpdateCartIncrease = "FV2_UpdateCartIncrease";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_UpdateCartUndo = "FV2_UpdateCartUndo";
    @EventTarget({"Facebook", "FireBase"})
    public static final String FV2_WhatsNewTabs = "FV2_WhatsNewTabs";
    /**
     * Begins the Food_ entries, which use capitalised Food and run to Food_repeat_order. The
     * lowercase food_ entries near the end of the list are separate strings, because Java compares
     * case exactly.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Api_Exception = "Food_Api_Exception";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Cart_Cancelled = "Food_Cart_Cancelled";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Collection_Search = "Food_Collection_Search";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Confirm = "Food_Confirm";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Filtered_Search_New = "Food_Filtered_Search_New";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Home_Address_Change = "Food_Home_Address_Change";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_In_Restaurant_Filter = "Food_In_Restaurant_Filter";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Info_Card_Slide_Up = "Food_Info_Card_Slide_Up";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Numb_AddToCart_New = "Food_Numb_AddToCart_New";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Order_Status = "Food_Order_Status";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Order_Viewed = "Food_Order_Viewed";
    /**
     * Food_Order_with_flat_no lists FireBase alone, unlike its Food_ neighbours. It also mixes
     * lowercase words into the value, which must be matched exactly.
     */
    @EventTarget({"FireBase"})
    public static final String Food_Order_with_flat_no = "Food_Order_with_flat_no";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Food_Report_Issue_Submitted = "Food_Report_Issue_Submitted";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Rider_Called = "Food_Rider_Called";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Search_See_All = "Food_Search_See_All";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_Support_Call = "Food_Support_Call";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_cancellation_retry = "Food_cancellation_retry";
    /**
     * Food_order_from_saved_address lists FireBase alone. Its lowercase order makes it a different
     * prefix from Food_Order_Status and Food_Order_Viewed: "Food_order".equals("Food_Order") is
     * false.
     */
    @EventTarget({"FireBase"})
    public static final String Food_order_from_saved_address = "Food_order_from_saved_address";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Food_repeat_order = "Food_repeat_order";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Friend_Invitation_New = "Friend_Invitation_New";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Games_Session_Duration = "Games_Session_Duration";
    /**
     * Games_Web_Hidden lists FireBase alone, while Games_Session_Duration just above lists both
     * targets.
     */
    @EventTarget({"FireBase"})
    public static final String Games_Web_Hidden = "Games_Web_Hidden";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Go_To_Cart_Clicked = "Go_To_Cart_Clicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Go_To_Menu_Clicked = "Go_To_Menu_Clicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Help_FAQ_Clicked = "Help_FAQ_Clicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String History_Viewed = "History_Viewed";
    /**
     * Home is a bare word with no prefix. It equals none of Home_Address_Added, Parcel_Home or
     * Pay_Home, but a contains("Home") test would match all four.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Home = "Home";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Home_Address_Added = "Home_Address_Added";
    /**
     * Issue_Category_Tapped and Issue_Subcategory_Tapped list FireBase alone. Issue_Click and
     * Issue_Reported, between them, list both targets.
     */
    @EventTarget({"FireBase"})
    public static final String Issue_Category_Tapped = "Issue_Category_Tapped";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Issue_Click = "Issue_Click";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Issue_Reported = "Issue_Reported";
    @EventTarget({"FireBase"})
    public static final String Issue_Subcategory_Tapped = "Issue_Subcategory_Tapped";
    /**
     * Starts the LV2 group of nine entries. Seven list FireBase alone; LV2_SelectBangla and
     * LV2_SelectEng list both, with FireBase first. LV2_LocationPermision and
     * LV2_SelectContinueWIthFb keep their spellings and capitalisation exactly as written in their
     * values.
     */
    @EventTarget({"FireBase"})
    public static final String LV2_EnterNumber = "LV2_EnterNumber";
    @EventTarget({"FireBase"})
    public static final String LV2_LocationPermision = "LV2_LocationPermision";
    @EventTarget({"FireBase"})
    public static final String LV2_OTP = "LV2_OTP";
    @EventTarget({"FireBase", "Facebook"})
    public static final String LV2_SelectBangla = "LV2_SelectBangla";
    @EventTarget({"FireBase"})
    public static final String LV2_SelectContinueWIthFb = "LV2_SelectContinueWIthFb";
    @EventTarget({"FireBase", "Facebook"})
    public static final String LV2_SelectEng = "LV2_SelectEng";
    @EventTarget({"FireBase"})
    public static final String LV2_SelectGetStarted = "LV2_SelectGetStarted";
    @EventTarget({"FireBase"})
    public static final String LV2_SelectNep = "LV2_SelectNep";
    @EventTarget({"FireBase"})
    public static final String LV2_SignUpCompleted = "LV2_SignUpCompleted";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Landing_Saved = "Landing_Saved";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Language_Change = "Language_Change";
    /**
     * Learn_More_Active_Clicked, Learn_More_Courier_Clicked and Learn_More_Details_Clicked all
     * list FireBase first. They share the Learn_More_ prefix, so a prefix test on "Learn_More_"
     * selects all three.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String Learn_More_Active_Clicked = "Learn_More_Active_Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Learn_More_Courier_Clicked = "Learn_More_Courier_Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Learn_More_Details_Clicked = "Learn_More_Details_Clicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Left_Drawer_Click = "Left_Drawer_Click";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Location_Clicked = "Location_Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Login_Clicked = "Login_Clicked";
    /**
     * Begins the More_ group. Within it, every entry ending in _Tapped lists FireBase alone, while
     * More_Business_Profile_Clicked, More_EditProfile_Save_Clicked, More_Privacy_Policy,
     * More_Profile_Clicked and More_Terms_and_Condition list both targets.
     * More_EditProfile_Save_Clicked and More_Edit_Profile_Tapped differ in underscores as well as
     * in their last word.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String More_Business_Profile_Clicked = "More_Business_Profile_Clicked";
    @EventTarget({"FireBase"})
    public static final String More_Digipay_Tapped = "More_Digipay_Tapped";
    @EventTarget({"Facebook", "FireBase"})
    public static final String More_EditProfile_Save_Clicked = "More_EditProfile_Save_Clicked";
    @EventTarget({"FireBase"})
    public static final String More_Edit_Profile_Tapped = "More_Edit_Profile_Tapped";
    @EventTarget({"FireBase"})
    public static final String More_Freerides_Tapped = "More_Freerides_Tapped";
    @EventTarget({"FireBase"})
    public static final String More_Help_Tapped = "More_Help_Tapped";
    @EventTarget({"FireBase"})
    public static final String More_Language_Tapped = "More_Language_Tapped";
    @EventTarget({"FireBase"})
    public static final String More_Logged_out_Tapped = "More_Logged_out_Tapped";
    @EventTarget({"FireBase"})
    public static final String More_Permissions_Tapped = "More_Permissions_Tapped";
    @EventTarget({"FireBase"})
    public static final String More_Policies_Tapped = "More_Policies_Tapped";
    /**
     * More_Privacy_Policy and More_Terms_and_Condition list both targets.
     * Terms_and_Condition_Tapped, near the end of the list, lists FireBase alone and has no More_
     * prefix.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String More_Privacy_Policy = "More_Privacy_Policy";
    @EventTarget({"Facebook", "FireBase"})
    public static final String More_Profile_Clicked = "More_Profile_Clicked";
    @EventTarget({"FireBase"})
    public static final String More_Savedaddress_Tapped = "More_Savedaddress_Tapped";
    @EventTarget({"Facebook", "FireBase"})
    public static final String More_Terms_and_Condition = "More_Terms_and_Condition";
    @EventTarget({"FireBase"})
    public static final String More_Verify_Email_Tapped = "More_Verify_Email_Tapped";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Onride_Contact_Button_Click = "Onride_Contact_Button_Click";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Onride_Location_Share = "Onride_Location_Share";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Other_Address_Added = "Other_Address_Added";
    /**
     * Other_Number_Topup and Own_Number_Topup list FireBase first and differ only in their first
     * word.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String Other_Number_Topup = "Other_Number_Topup";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Own_Number_Topup = "Own_Number_Topup";
    /**
     * Begins the PLV2 group, which runs to PLV2_ViewPlans. Every member names both targets, in
     * either order. The NewPkg and NextPkg entries pair by ending: EnjoyPL, SkipNow and TnC each
     * appear under both. NextPkg adds Cancel and Confirm, and no NewPkg entry carries those
     * endings.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_ChooseNextPackage = "PLV2_ChooseNextPackage";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_ConfirmAndContinueFinal = "PLV2_ConfirmAndContinueFinal";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_ContinueRegistration = "PLV2_ContinueRegistration";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_CurrentSubscriptionAutoRenew = "PLV2_CurrentSubscriptionAutoRenew";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_EnjoyPayLater = "PLV2_EnjoyPayLater";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_ExitRegistration = "PLV2_ExitRegistration";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_NewPkgEnjoyPL = "PLV2_NewPkgEnjoyPL";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_NewPkgSkipNow = "PLV2_NewPkgSkipNow";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_NewPkgTnC = "PLV2_NewPkgTnC";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_NextPkgCancel = "PLV2_NextPkgCancel";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_NextPkgConfirm = "PLV2_NextPkgConfirm";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_NextPkgEnjoyPL = "PLV2_NextPkgEnjoyPL";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_NextPkgSkipNow = "PLV2_NextPkgSkipNow";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_NextPkgTnC = "PLV2_NextPkgTnC";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_PayLaterPlatformClick = "PLV2_PayLaterPlatformClick";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_PayNowBlock = "PLV2_PayNowBlock";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_ScanAgain = "PLV2_ScanAgain";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_SubmitAndContinue = "PLV2_SubmitAndContinue";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_SubscribeToPLHome = "PLV2_SubscribeToPLHome";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_SubscriptionScreenLaunch = "PLV2_SubscriptionScreenLaunch";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_SubscriptionWidgetSelected = "PLV2_SubscriptionWidgetSelected";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_ThisIsNotMyNID = "PLV2_ThisIsNotMyNID";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PLV2_TryAgain = "PLV2_TryAgain";
    @EventTarget({"FireBase", "Facebook"})
    public static final String PLV2_ViewPlans = "PLV2_ViewPlans";
    /**
     * Begins the PV2 group, which runs to PV2_ReceiptAutopay. Every member names both targets with
     * Facebook first. Three entries end in Autopay besides PV2_AuthorizeAutopay, so an endsWith
     * test on "Autopay" over this group selects four values.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_AuthorizeAutopay = "PV2_AuthorizeAutopay";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ClearDue = "PV2_ClearDue";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ConnectWithMelraLioClicked = "PV2_ConnectWithMelraLioClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_EstimationSelection = "PV2_EstimationSelection";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ExtendedWidgetAutopay = "PV2_ExtendedWidgetAutopay";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_InitiateAddMoney = "PV2_InitiateAddMoney";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelConfirmParcelRequest = "PV2_ParcelConfirmParcelRequest";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelEndSelection = "PV2_ParcelEndSelection";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelInstantDelivery = "PV2_ParcelInstantDelivery";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelNationwideDelivery = "PV2_ParcelNationwideDelivery";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelPayerDetails = "PV2_ParcelPayerDetails";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelReceiverDetailsConfirmed = "PV2_ParcelReceiverDetailsConfirmed";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelReceiverPhoneBookClicked = "PV2_ParcelReceiverPhoneBookClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelSavedAddressClicked = "PV2_ParcelSavedAddressClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelSelectType = "PV2_ParcelSelectType";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelSetOnMap = "PV2_ParcelSetOnMap";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ParcelTrackingShare = "PV2_ParcelTrackingShare";
    /**
     * PV2_MelraLioCancelPayment and PV2_MelraLioClicked follow the Parcel entries rather than
     * preceding them. They sit just before PV2_PaymentConnectNow, so they are found by name, not
     * by their alphabetical slot.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_MelraLioCancelPayment = "PV2_MelraLioCancelPayment";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_MelraLioClicked = "PV2_MelraLioClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_PaymentConnectNow = "PV2_PaymentConnectNow";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_PaymentMethodsAutopay = "PV2_PaymentMethodsAutopay";
    @EventTarget({"Facebook", "FireBase"})
    public static final String PV2_ReceiptAutopay = "PV2_ReceiptAutopay";
    /**
     * The Parcel_ entries list Facebook first, except Parcel_Disclaimer_Clicked, which lists
     * FireBase first. Parcel_Requested_New carries a New suffix, as do Friend_Invitation_New and
     * Service_Rating_New elsewhere.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Parcel_Accepted = "Parcel_Accepted";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Parcel_Api_Exception = "Parcel_Api_Exception";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Parcel_Cancelled = "Parcel_Cancelled";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Parcel_Disclaimer_Clicked = "Parcel_Disclaimer_Clicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Parcel_Home = "Parcel_Home";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Parcel_Order_Contact_Clicked = "Parcel_Order_Contact_Clicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Parcel_Requested_New = "Parcel_Requested_New";
    /**
     * The Pay_User_Rides entries form two pairs, Cash_Selected with Pay_Selected and
     * Payment_Failure with Payment_Success. All four list both targets with Facebook first.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Pay_Home = "Pay_Home";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Pay_User_Login_Failed = "Pay_User_Login_Failed";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Pay_User_Rides_Cash_Selected = "Pay_User_Rides_Cash_Selected";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Pay_User_Rides_Pay_Selected = "Pay_User_Rides_Pay_Selected";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Pay_User_Rides_Payment_Failure = "Pay_User_Rides_Payment_Failure";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Pay_User_Rides_Payment_Success = "Pay_User_Rides_Payment_Success";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Play_viewing_session_time = "Play_viewing_session_time";
    /**
     * Point_Badge_Tapped uses the singular Point, while Points_Gotit_Tapped and
     * Points_Profile_Tapped use the plural. A prefix test on "Points_" therefore misses the first.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Point_Badge_Tapped = "Point_Badge_Tapped";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Points_Gotit_Tapped = "Points_Gotit_Tapped";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Points_Profile_Tapped = "Points_Profile_Tapped";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Profile_Edited_Back_Button = "Profile_Edited_Back_Button";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Promo_Code_Added = "Promo_Code_Added";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Promo_Code_Successfully_Applied = "Promo_Code_Successfully_Applied";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Promotion_Page_Visit = "Promotion_Page_Visit";
    /**
     * Begins the RV2 group, which runs to RV2_TripDetailsCancellationFeePayNow. Every member names
     * both targets. The chat and quick-reply entries, such as RV2_AddnewQuickreply,
     * RV2_ChatScreenVisit, RV2_FilteredreplyClicked, RV2_OpenquickReply and RV2_QuickreplysAdded,
     * list FireBase first, as do RV2_CallButtonClicked and RV2_ShareRideInfoClicked.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_AcceptOfferScreen = "RV2_AcceptOfferScreen";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_AddPromoFromPromoViz = "RV2_AddPromoFromPromoViz";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_Add_Edit_DestinationClicked = "RV2_Add_Edit_DestinationClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_Add_Edit_DestinationDone = "RV2_Add_Edit_DestinationDone";
    @EventTarget({"FireBase", "Facebook"})
    public static final String RV2_AddnewQuickreply = "RV2_AddnewQuickreply";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_ApplyPromoButton = "RV2_ApplyPromoButton";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_Call999Clicked = "RV2_Call999Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String RV2_CallButtonClicked = "RV2_CallButtonClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_CancelOfferModal = "RV2_CancelOfferModal";
    /**
     * The cancellation-fee entries fall into three sets by screen word: BottomSheet, Page, and the
     * later TripDetails pair. RV2_CancellationFeePagePayNow and
     * RV2_TripDetailsCancellationFeePayNow both end in PayNow, so an endsWith test on "PayNow"
     * matches both.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_CancellationFeeBottomSheetIUnderstand = "RV2_CancellationFeeBottomSheetIUnderstand";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_CancellationFeeBottomSheetReviewNow = "RV2_CancellationFeeBottomSheetReviewNow";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_CancellationFeePageAppeal = "RV2_CancellationFeePageAppeal";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_CancellationFeePagePayAll = "RV2_CancellationFeePagePayAll";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_CancellationFeePagePayNow = "RV2_CancellationFeePagePayNow";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_CancelledRidesPage = "RV2_CancelledRidesPage";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_CashPaymentClicked = "RV2_CashPaymentClicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String RV2_ChatScreenVisit = "RV2_ChatScreenVisit";
    @EventTarget({"FireBase", "Facebook"})
    public static final String RV2_ChatSendMessageClicked = "RV2_ChatSendMessageClicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String RV2_ChatSocketFailed = "RV2_ChatSocketFailed";
    @EventTarget({"FireBase", "Facebook"})
    public static final String RV2_ChatSuggestionClicked = "RV2_ChatSuggestionClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_ClearDue = "RV2_ClearDue";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_ClickOnPoints = "RV2_ClickOnPoints";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_ConfirmDestination = "RV2_ConfirmDestination";
    /**
     * The offer entries pair an OfferScreen form with a Searching form for each of
     * ConfirmNewOffer, OfferDecrease and OfferIncrease. RV2_RejectNewOfferOfferScreen has no
     * Searching partner.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_ConfirmNewOfferOfferScreen = "RV2_ConfirmNewOfferOfferScreen";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_ConfirmNewOfferSearching = "RV2_ConfirmNewOfferSearching";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_DestinationUpdateShortRide = "RV2_DestinationUpdateShortRide";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_DigitalPaymentClicked = "RV2_DigitalPaymentClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_EditDestination_Ontrip = "RV2_EditDestination_Ontrip";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_EditSavedAddress = "RV2_EditSavedAddress";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_EmergencyClicked = "RV2_EmergencyClicked";
    /**
     * RV2_EstimationSelection and PV2_EstimationSelection share every character after the prefix.
     * Only the first two letters of each value differ.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_EstimationSelection = "RV2_EstimationSelection";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_FareCancelled = "RV2_FareCancelled";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_FareConfirmed = "RV2_FareConfirmed";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_FarebrakedownClicked = "RV2_FarebrakedownClicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String RV2_FilteredreplyClicked = "RV2_FilteredreplyClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_FindaRideOfferModal = "RV2_FindaRideOfferModal";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_GotItOfferScreen = "RV2_GotItOfferScreen";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_HomeInsuranceButton = "RV2_HomeInsuranceButton";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_InsuranceModal = "RV2_InsuranceModal";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_LearnMore = "RV2_LearnMore";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_NavigationClicked = "RV2_NavigationClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_OfferAndPromoClicked = "RV2_OfferAndPromoClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_OfferDecreaseOfferScreen = "RV2_OfferDecreaseOfferScreen";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_OfferDecreaseSearching = "RV2_OfferDecreaseSearching";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_OfferFare = "RV2_OfferFare";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_OfferIncreaseOfferScreen = "RV2_OfferIncreaseOfferScreen";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_OfferIncreaseSearching = "RV2_OfferIncreaseSearching";
    @EventTarget({"FireBase", "Facebook"})
    public static final String RV2_OpenquickReply = "RV2_OpenquickReply";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_PeelOfferModal = "RV2_PeelOfferModal";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_PickupBannerClick = "RV2_PickupBannerClick";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_PickupBannerClickGotit = "RV2_PickupBannerClickGotit";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_PickupLineClick = "RV2_PickupLineClick";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_PointsDealsTab = "RV2_PointsDealsTab";
    @EventTarget({"FireBase", "Facebook"})
    public static final String RV2_QuickreplysAdded = "RV2_QuickreplysAdded";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RecentSearchedAddress = "RV2_RecentSearchedAddress";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_ReedemForPoints = "RV2_ReedemForPoints";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RejectNewOfferOfferScreen = "RV2_RejectNewOfferOfferScreen";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RideAutoretrySearch = "RV2_RideAutoretrySearch";
    /**
     * RV2_RideCompleted and RV2_RideWaiting have RV3 counterparts further down with identical
     * endings. The two sets of values never compare equal.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RideCompleted = "RV2_RideCompleted";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RideTryAgainClicked = "RV2_RideTryAgainClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RideWaiting = "RV2_RideWaiting";
    /**
     * RV2_VellaNorClicked sits between RV2_RideWaiting and RV2_RidersProfileImageClicked rather
     * than in its alphabetical slot.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_VellaNorClicked = "RV2_VellaNorClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RidersProfileImageClicked = "RV2_RidersProfileImageClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RidesBusinessToggle = "RV2_RidesBusinessToggle";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RidesButtonClickEstimation = "RV2_RidesButtonClickEstimation";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RidesButtonClickHome = "RV2_RidesButtonClickHome";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RidesChangePickUp = "RV2_RidesChangePickUp";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RidesEndSelection = "RV2_RidesEndSelection";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RidesHomeSearch = "RV2_RidesHomeSearch";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RidesPlatformSearch = "RV2_RidesPlatformSearch";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_RidesPromoApplied = "RV2_RidesPromoApplied";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_SavedAddressClicked = "RV2_SavedAddressClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_SeeAllSavedAddress = "RV2_SeeAllSavedAddress";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_SelectSavedAddressPage = "RV2_SelectSavedAddressPage";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_SetOnMapClicked = "RV2_SetOnMapClicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String RV2_ShareRideInfoClicked = "RV2_ShareRideInfoClicked";
    /**
     * RV2_StopAdded, RV2_StopAddedDone and RV2_StopAdded_Ontrip share the StopAdded prefix. The
     * third joins its suffix with an underscore, as RV2_EditDestination_Ontrip does.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_StopAdded = "RV2_StopAdded";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_StopAddedDone = "RV2_StopAddedDone";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_StopAdded_Ontrip = "RV2_StopAdded_Ontrip";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_TripDetailsCancellationFeeAppeal = "RV2_TripDetailsCancellationFeeAppeal";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV2_TripDetailsCancellationFeePayNow = "RV2_TripDetailsCancellationFeePayNow";
    /**
     * Begins the RV3 group, which runs to RV3_SystemCancel; every member names both targets with
     * Facebook first. RV3_CancelRideAfterAccept and RV3_RideCancelByRiderAfterAccept both end in
     * AfterAccept but differ in word order and wording.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_BadgeTap = "RV3_BadgeTap";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_CancelRequest = "RV3_CancelRequest";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_CancelRideAfterAccept = "RV3_CancelRideAfterAccept";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_Feedback = "RV3_Feedback";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_PickUpRequested = "RV3_PickUpRequested";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_RatingClicked = "RV3_RatingClicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_RatingNext = "RV3_RatingNext";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_RatingSkipped = "RV3_RatingSkipped";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_RideAccepted = "RV3_RideAccepted";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_RideCancelByRiderAfterAccept = "RV3_RideCancelByRiderAfterAccept";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_RideCompleted = "RV3_RideCompleted";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_RideStarted = "RV3_RideStarted";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_RideWaiting = "RV3_RideWaiting";
    @EventTarget({"Facebook", "FireBase"})
    public static final String RV3_SystemCancel = "RV3_SystemCancel";
    /**
     * Rate_Now_Tapped and Rating_Badge_Tapped list FireBase alone.
     */
    @EventTarget({"FireBase"})
    public static final String Rate_Now_Tapped = "Rate_Now_Tapped";
    @EventTarget({"FireBase"})
    public static final String Rating_Badge_Tapped = "Rating_Badge_Tapped";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Recommended_Item_Added = "Recommended_Item_Added";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Recommended_Item_Removed = "Recommended_Item_Removed";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Registered = "Registered";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Resend_Code_Clicked = "Resend_Code_Clicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Ride_Api_Exception = "Ride_Api_Exception";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Rider_Message_Tapped = "Rider_Message_Tapped";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Select_DropOff = "Select_DropOff";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Select_Pickup = "Select_Pickup";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Service_Rating_New = "Service_Rating_New";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Service_Switched = "Service_Switched";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Skip = "Skip";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Start_Signup = "Start_Signup";
    /**
     * The value includes the trailing underscore, so "Support_Ticket_Clicked" without it would not
     * match this constant.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String Support_Ticket_Clicked_ = "Support_Ticket_Clicked_";
    /**
     * Begins the TV2 group, which runs to TV2_TopupType; every member lists FireBase first.
     * TV2_SeeAllOffer and TV2_SelectSeeAll both contain SeeAll in different positions.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String TV2_EditNumber = "TV2_EditNumber";
    @EventTarget({"FireBase", "Facebook"})
    public static final String TV2_EnterAmount = "TV2_EnterAmount";
    @EventTarget({"FireBase", "Facebook"})
    public static final String TV2_SeeAllOffer = "TV2_SeeAllOffer";
    @EventTarget({"FireBase", "Facebook"})
    public static final String TV2_SelectAmount = "TV2_SelectAmount";
    @EventTarget({"FireBase", "Facebook"})
    public static final String TV2_SelectOffer = "TV2_SelectOffer";
    @EventTarget({"FireBase", "Facebook"})
    public static final String TV2_SelectSeeAll = "TV2_SelectSeeAll";
    @EventTarget({"FireBase", "Facebook"})
    public static final String TV2_TopupAll = "TV2_TopupAll";
    @EventTarget({"FireBase", "Facebook"})
    public static final String TV2_TopupConfirm = "TV2_TopupConfirm";
    @EventTarget({"FireBase", "Facebook"})
    public static final String TV2_TopupSuggestion = "TV2_TopupSuggestion";
    @EventTarget({"FireBase", "Facebook"})
    public static final String TV2_TopupType = "TV2_TopupType";
    @EventTarget({"FireBase"})
    public static final String Terms_and_Condition_Tapped = "Terms_and_Condition_Tapped";
    /**
     * TopUp_Home_Visit and TopUp_Time_Taken capitalise Up, while the Topup_ entries below and
     * topup_due_adjust at the end do not. These are three different prefixes under case-sensitive
     * comparison. TopUp_Time_Taken lists FireBase alone.
     */
    @EventTarget({"FireBase", "Facebook"})
    public static final String TopUp_Home_Visit = "TopUp_Home_Visit";
    @EventTarget({"FireBase"})
    public static final String TopUp_Time_Taken = "TopUp_Time_Taken";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Topup_Again_Details_Clicked = "Topup_Again_Details_Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Topup_Again_List_Clicked = "Topup_Again_List_Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Topup_Details_Clicked = "Topup_Details_Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Topup_General_Amount = "Topup_General_Amount";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Topup_History_Clicked = "Topup_History_Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Topup_Package_Used = "Topup_Package_Used";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Topup_Payment_Failed = "Topup_Payment_Failed";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Topup_Payment_Success = "Topup_Payment_Success";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Topup_Report_issue = "Topup_Report_issue";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Track_Delivery_Active_Clicked = "Track_Delivery_Active_Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Track_Delivery_Clicked = "Track_Delivery_Clicked";
    /**
     * Trip_Id_Tapped and Trip_Report_Issue_Tapped list FireBase alone. This follows the pattern of
     * most other _Tapped entries outside the Points and rider-message names.
     */
    @EventTarget({"FireBase"})
    public static final String Trip_Id_Tapped = "Trip_Id_Tapped";
    @EventTarget({"FireBase"})
    public static final String Trip_Report_Issue_Tapped = "Trip_Report_Issue_Tapped";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Try_Again_Country_Clicked = "Try_Again_Country_Clicked";
    @EventTarget({"FireBase", "Facebook"})
    public static final String Try_Again_Settings_Error_Clicked = "Try_Again_Settings_Error_Clicked";
    @EventTarget({"Facebook", "FireBase"})
    public static final String User_Api_Exception = "User_Api_Exception";
    @EventTarget({"Facebook", "FireBase"})
    public static final String User_Logout = "User_Logout";
    @EventTarget({"Facebook", "FireBase"})
    public static final String User_Rating = "User_Rating";
    @EventTarget({"Facebook", "FireBase"})
    public static final String Work_Address_Added = "Work_Address_Added";
    /**
     * Begins a run of eight fb_mobile_ entries that name Facebook alone, ending with
     * fb_mobile_search. Their lowercase first letter places them after every capitalised name in
     * the list, consistent with character-code ordering.
     */
    @EventTarget({"Facebook"})
    public static final String fb_mobile_add_payment_info = "fb_mobile_add_payment_info";
    @EventTarget({"Facebook"})
    public static final String fb_mobile_add_to_cart = "fb_mobile_add_to_cart";
    @EventTarget({"Facebook"})
    public static final String fb_mobile_complete_registration = "fb_mobile_complete_registration";
    @EventTarget({"Facebook"})
    public static final String fb_mobile_content_view = "fb_mobile_content_view";
    @EventTarget({"Facebook"})
    public static final String fb_mobile_initiated_checkout = "fb_mobile_initiated_checkout";
    @EventTarget({"Facebook"})
    public static final String fb_mobile_purchase = "fb_mobile_purchase";
    @EventTarget({"Facebook"})
    public static final String fb_mobile_rate = "fb_mobile_rate";
    @EventTarget({"Facebook"})
    public static final String fb_mobile_search = "fb_mobile_search";
    /**
     * Begins the lowercase food_ entries. food_compl_ordr ends in a lowercase ordr, while the
     * other Ordr names capitalise it. food_favourite_home and food_favourite_remove list FireBase
     * first, and the rest list Facebook first.
     */
    @EventTarget({"Facebook", "FireBase"})
    public static final String food_accepted_Ordr = "food_accepted_Ordr";
    @EventTarget({"Facebook", "FireBase"})
    public static final String food_cancl_Ordr = "food_cancl_Ordr";
    @EventTarget({"Facebook", "FireBase"})
    public static final String food_compl_ordr = "food_compl_ordr";
    @EventTarget({"Facebook", "FireBase"})
    public static final String food_favourite = "food_favourite";
    @EventTarget({"FireBase", "Facebook"})
    public static final String food_favourite_home = "food_favourite_home";
    @EventTarget({"FireBase", "Facebook"})
    public static final String food_favourite_remove = "food_favourite_remove";
    @EventTarget({"Facebook", "FireBase"})
    public static final String food_num_set_location = "food_num_set_location";
    @EventTarget({"Facebook", "FireBase"})
    public static final String food_picked_up_Ordr = "food_picked_up_Ordr";
    @EventTarget({"Facebook", "FireBase"})
    public static final String food_processing_Ordr = "food_processing_Ordr";
    @EventTarget({"Facebook", "FireBase"})
    public static final String food_restaurant_visit = "food_restaurant_visit";
    @EventTarget({"Facebook", "FireBase"})
    public static final String food_search = "food_search";
    @EventTarget({"Facebook", "FireBase"})
    public static final String food_total_favourite = "food_total_favourite";
    @EventTarget({"Facebook", "FireBase"})
    public static final String skip_review_questions = "skip_review_questions";
    /**
     * topup_due_adjust closes the list and names FireBase alone. Its lowercase topup_ prefix is
     * distinct from Topup_ and TopUp_, so a prefix test on any one of the three finds only its own
     * entries.
     */
    @EventTarget({"FireBase"})
    public static final String topup_due_adjust = "topup_due_adjust";
}
