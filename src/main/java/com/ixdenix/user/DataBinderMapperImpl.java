/*
 * Turns an inflated layout's root view into its typed binding object, and turns a layout tag
 * string back into a layout resource id. A layout resource id is first translated through
 * layoutIds into a small index from 1 to 33. That index picks a switch case, which checks the
 * view's tag string before constructing the matching binding class. getLayoutId runs the other
 * way, from a tag to a resource id, through the map held in LayoutIdByTag, so both tables and the
 * switch must list the same 33 layouts. collectDependencies returns one further mapper taken from
 * the library's base adapters package.
 */
package com.ixdenix.user;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.AddressDetailBinding;
import app.ui.binding.CancellationReasonDialogBinding;
import app.ui.binding.ChipCloudBinding;
import app.ui.binding.CollectionBinding;
import app.ui.binding.CourierHomeBinding;
import app.ui.binding.CourierInfoBindingImpl;
import app.ui.binding.CourierLogItemBinding;
import app.ui.binding.CourierOrderDetailsBinding2;
import app.ui.binding.CuisineListBinding;
import app.ui.binding.FareBreakdownBinding;
import app.ui.binding.FilterIconBinding;
import app.ui.binding.FilterSheetBinding;
import app.ui.binding.FoodSearchBinding;
import app.ui.binding.LoadingErrorBinding;
import app.ui.binding.MapSheetBinding;
import app.ui.binding.MapSheetBinding2;
import app.ui.binding.OrderBusyBinding;
import app.ui.binding.OrderTimelineBinding;
import app.ui.binding.ParcelDeliveryDetailsBinding;
import app.ui.binding.PrireToFormBinding;
import app.ui.binding.ParcelHistoryBinding;
import app.ui.binding.ParcelReceiptBinding;
import app.ui.binding.RatingReviewBinding;
import app.ui.binding.RecentDeliveryItemBinding2;
import app.ui.binding.RecentOrdersBinding;
import app.ui.binding.RestaurantBannerBindingImpl;
import app.ui.binding.ShimmerLayoutBinding;
import app.ui.binding.ShimmerLayoutBinding3;
import app.ui.binding.ShimmerLoadingBinding;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.TextItemBinding;
import app.ui.binding.TextItemBinding2;
import app.ui.binding.TrackCourierBinding;

/**
 * Extends DataBinderMapper, so each override below answers a lookup for this module's layouts
 * only. A null or 0 return means the layout or tag is not one of the 33 listed here. All state is
 * static, filled once during class initialisation, and nothing writes to it afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
   // Maps a layout resource id to the index used by getDataBinder's switch.
   private static final SparseIntArray layoutIds = new SparseIntArray(33);

   static {
      // Indexes run from 1 to 33 with none skipped. SparseIntArray.get returns 0 for a missing
      // key, and getDataBinder treats any value of 0 or less as an unknown layout, so starting at
      // 1 keeps that sentinel free. Adding a layout means adding a key here, a case with the same
      // index in the switch, and a tag entry in LayoutIdByTag.
      layoutIds.put(R.layout.activity_courier_home, 1);
      layoutIds.put(R.layout.activity_food_search, 2);
      layoutIds.put(R.layout.activity_parcel_fare_info, 3);
      layoutIds.put(R.layout.activity_parcel_tracking, 4);
      layoutIds.put(R.layout.activity_parcel_transit, 5);
      layoutIds.put(R.layout.activity_save_address, 6);
      layoutIds.put(R.layout.cancellation_reason_details_widget, 7);
      layoutIds.put(R.layout.content_parcel_fare_details, 8);
      layoutIds.put(R.layout.food_cancellation_retry_panel, 9);
      layoutIds.put(R.layout.fragment_courier_details, 10);
      layoutIds.put(R.layout.fragment_courier_loading, 11);
      layoutIds.put(R.layout.fragment_recent_couriers, 12);
      layoutIds.put(R.layout.fragment_track_courier, 13);
      layoutIds.put(R.layout.item_courier_history, 14);
      layoutIds.put(R.layout.item_courier_status, 15);
      layoutIds.put(R.layout.item_cuisine, 16);
      layoutIds.put(R.layout.item_filter, 17);
      layoutIds.put(R.layout.item_filter_multi, 18);
      layoutIds.put(R.layout.item_filter_multi_list, 19);
      layoutIds.put(R.layout.item_filter_single, 20);
      layoutIds.put(R.layout.item_flat_filter, 21);
      layoutIds.put(R.layout.item_food_collection_shimmer, 22);
      layoutIds.put(R.layout.item_food_restaurant_list_header, 23);
      layoutIds.put(R.layout.item_recent_search, 24);
      layoutIds.put(R.layout.partial_history_details_shimmer, 25);
      layoutIds.put(R.layout.partial_kiosk_confirmation_shimmer, 26);
      layoutIds.put(R.layout.partial_kiosk_points_shimmer, 27);
      layoutIds.put(R.layout.shop_product_rating_review_panel, 28);
      layoutIds.put(R.layout.view_courier_status_timeline, 29);
      layoutIds.put(R.layout.view_parcel_estimation, 30);
      layoutIds.put(R.layout.view_parcel_receiver_details, 31);
      layoutIds.put(R.layout.view_parcel_receiver_tracking, 32);
      // Thirty-three entries, matching the initial capacity given to the SparseIntArray, so it
      // does not need to grow while being filled.
      layoutIds.put(R.layout.widget_courier_info, 33);
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      // Sized for exactly one entry. A new list and a new mapper instance are created on every
      // call rather than cached.
      ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return mappers;
   }

   /**
    * Resolves in three steps: layout id to index, then a null-tag check, then an exact tag
    * comparison inside the chosen case. Only when all three pass is a binding constructed from the
    * component and the root view.
    */
   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // For an id not in the table, such as a layout from another module, this yields 0, and the
      // method returns null at once without reading the tag.
      int localizedLayoutId = layoutIds.get(layoutId);
      if(localizedLayoutId <= 0) {
         return null;
      } else {
         // Checked only after the id is known to belong here, so an untagged view of a foreign
         // layout still gets null rather than an exception.
         Object tag = view.getTag();
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         } else {
            // Each case compares the tag to the literal "layout/<layout name>_0". The literal is
            // the receiver of equals, so a tag that is some non-String object just fails the test
            // and reaches the IllegalArgumentException instead of causing a cast error. Worked
            // case: R.layout.item_cuisine maps to 16, the tag must be exactly
            // "layout/item_cuisine_0", and a RestaurantBannerBindingImpl is returned.
            switch(localizedLayoutId) {
            case 1:
               // The message names the layout and appends the received tag through its toString.
               // For example, a tag of "layout/activity_courier_home_1" is reported exactly as
               // received.
               if(!"layout/activity_courier_home_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for activity_courier_home is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               // The binding class for each index is fixed by its case, not derived from the
               // layout name. To change which binding one layout gets, edit only that case.
               return new CourierHomeBinding(component, view);
            case 2:
               if(!"layout/activity_food_search_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for activity_food_search is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new FoodSearchBinding(component, view);
            case 3:
               if(!"layout/activity_parcel_fare_info_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for activity_parcel_fare_info is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new ParcelHistoryBinding(component, view);
            case 4:
               if(!"layout/activity_parcel_tracking_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for activity_parcel_tracking is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new MapSheetBinding(component, view);
            case 5:
               if(!"layout/activity_parcel_transit_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for activity_parcel_transit is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new MapSheetBinding2(component, view);
            case 6:
               if(!"layout/activity_save_address_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for activity_save_address is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new AddressDetailBinding(component, view);
            case 7:
               if(!"layout/cancellation_reason_details_widget_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for cancellation_reason_details_widget is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new CancellationReasonDialogBinding(component, view);
            case 8:
               if(!"layout/content_parcel_fare_details_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for content_parcel_fare_details is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new FareBreakdownBinding(component, view);
            case 9:
               if(!"layout/food_cancellation_retry_panel_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for food_cancellation_retry_panel is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new OrderBusyBinding(component, view);
            case 10:
               if(!"layout/fragment_courier_details_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for fragment_courier_details is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new CourierOrderDetailsBinding2(component, view);
            case 11:
               if(!"layout/fragment_courier_loading_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for fragment_courier_loading is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new LoadingErrorBinding(component, view);
            case 12:
               if(!"layout/fragment_recent_couriers_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for fragment_recent_couriers is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new RecentOrdersBinding(component, view);
            case 13:
               if(!"layout/fragment_track_courier_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for fragment_track_courier is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new TrackCourierBinding(component, view);
            case 14:
               if(!"layout/item_courier_history_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_courier_history is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new RecentDeliveryItemBinding2(component, view);
            case 15:
               if(!"layout/item_courier_status_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_courier_status is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new CourierLogItemBinding(component, view);
            case 16:
               if(!"layout/item_cuisine_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_cuisine is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new RestaurantBannerBindingImpl(component, view);
            case 17:
               if(!"layout/item_filter_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_filter is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new TextItemBinding(component, view);
            case 18:
               if(!"layout/item_filter_multi_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_filter_multi is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new FilterSheetBinding(component, view);
            case 19:
               if(!"layout/item_filter_multi_list_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_filter_multi_list is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new CuisineListBinding(component, view);
            case 20:
               if(!"layout/item_filter_single_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_filter_single is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new ChipCloudBinding(component, view);
            case 21:
               if(!"layout/item_flat_filter_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_flat_filter is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new FilterIconBinding(component, view);
            case 22:
               if(!"layout/item_food_collection_shimmer_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_food_collection_shimmer is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new CollectionBinding(component, view);
            case 23:
               if(!"layout/item_food_restaurant_list_header_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_food_restaurant_list_header is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new TextItemBinding2(component, view);
            case 24:
               if(!"layout/item_recent_search_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for item_recent_search is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new SingleTextBinding(component, view);
            case 25:
               if(!"layout/partial_history_details_shimmer_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for partial_history_details_shimmer is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new ShimmerLayoutBinding(component, view);
            case 26:
               if(!"layout/partial_kiosk_confirmation_shimmer_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for partial_kiosk_confirmation_shimmer is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               // Indices 25 to 27 are the three shimmer layouts, each with its own binding class.
               // Their tags differ only in the layout name, so a mismatched tag throws rather than
               // building the wrong shimmer binding.
               return new ShimmerLoadingBinding(component, view);
            case 27:
               if(!"layout/partial_kiosk_points_shimmer_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for partial_kiosk_points_shimmer is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new ShimmerLayoutBinding3(component, view);
            case 28:
               if(!"layout/shop_product_rating_review_panel_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for shop_product_rating_review_panel is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new RatingReviewBinding(component, view);
            case 29:
               if(!"layout/view_courier_status_timeline_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for view_courier_status_timeline is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new OrderTimelineBinding(component, view);
            case 30:
               if(!"layout/view_parcel_estimation_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for view_parcel_estimation is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new ParcelDeliveryDetailsBinding(component, view);
            case 31:
               if(!"layout/view_parcel_receiver_details_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for view_parcel_receiver_details is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new PrireToFormBinding(component, view);
            case 32:
               if(!"layout/view_parcel_receiver_tracking_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for view_parcel_receiver_tracking is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new ParcelReceiptBinding(component, view);
            case 33:
               if(!"layout/widget_courier_info_0".equals(tag)) {
                  StringBuilder message = new StringBuilder();
                  message.append("The tag for widget_courier_info is invalid. Received: ");
                  message.append(tag);
                  throw new IllegalArgumentException(message.toString());
               }

               return new CourierInfoBindingImpl(component, view);
            // Unreachable with the current tables, because layoutIds stores only 1 through 33 and
            // each of those has a case. It would return null if an index were added to layoutIds
            // without a matching case.
            default:
               return null;
            }
         }
      }
   }

   /**
    * Overload for a layout inflated into several root views. It never constructs a binding for any
    * of the 33 layouts, so every path that does not throw returns null.
    */
   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // Throws only when the array is non-null and non-empty, the id is one of this module's
      // layouts, and the first view has no tag. Only views[0] is inspected. A null or empty array,
      // or a foreign id, returns null without touching any view.
      if(views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      } else {
         return null;
      }
   }

   /**
    * The bindings here name their variables by number only, so no id has a name.
    */
   @Override
   public String convertBrIdToString(int localId) {
      // Every id, including 0 and negative ones, yields null.
      return null;
   }

   /**
    * Inverse of the lookup in getDataBinder, except that it gives back the resource id, not the 1
    * to 33 index.
    */
   @Override
   public int getLayoutId(String tag) {
      // A null tag returns 0 before the map is referenced, so such a call does not initialise
      // LayoutIdByTag.
      if(tag == null) {
         return 0;
      } else {
         // Reading the nested class's field here triggers its static initialiser, so the tag map
         // is built on the first non-null lookup rather than when this mapper loads. Example:
         // "layout/item_filter_0" gives R.layout.item_filter. "layout/item_filter_1" is not a key,
         // so the result falls through to 0.
         Integer layoutId = LayoutIdByTag.tagToLayoutId.get(tag);
         int result;
         if(layoutId != null) {
            result = layoutId.intValue();
         } else {
            result = 0;
         }

         return result;
      }
   }

   // Maps a layout tag to its layout resource id.
   private static class LayoutIdByTag {
      /**
       * An initial capacity of 33 becomes a table of 64 buckets, which with the default 0.75 load
       * factor has a resize threshold of 48, so all 33 entries fit without rehashing. The map is
       * only read after class initialisation completes, so any thread that reaches the field sees
       * it fully built.
       */
      static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(33);

      static {
         // Keys are the same "layout/<name>_0" strings that getDataBinder tests. A resource id
         // returned by getLayoutId for one of these keys maps, through layoutIds, to a case whose
         // check accepts that very tag.
         tagToLayoutId.put("layout/activity_courier_home_0", R.layout.activity_courier_home);
         tagToLayoutId.put("layout/activity_food_search_0", R.layout.activity_food_search);
         tagToLayoutId.put("layout/activity_parcel_fare_info_0", R.layout.activity_parcel_fare_info);
         tagToLayoutId.put("layout/activity_parcel_tracking_0", R.layout.activity_parcel_tracking);
         tagToLayoutId.put("layout/activity_parcel_transit_0", R.layout.activity_parcel_transit);
         tagToLayoutId.put("layout/activity_save_address_0", R.layout.activity_save_address);
         tagToLayoutId.put("layout/cancellation_reason_details_widget_0", R.layout.cancellation_reason_details_widget);
         tagToLayoutId.put("layout/content_parcel_fare_details_0", R.layout.content_parcel_fare_details);
         tagToLayoutId.put("layout/food_cancellation_retry_panel_0", R.layout.food_cancellation_retry_panel);
         tagToLayoutId.put("layout/fragment_courier_details_0", R.layout.fragment_courier_details);
         tagToLayoutId.put("layout/fragment_courier_loading_0", R.layout.fragment_courier_loading);
         tagToLayoutId.put("layout/fragment_recent_couriers_0", R.layout.fragment_recent_couriers);
         tagToLayoutId.put("layout/fragment_track_courier_0", R.layout.fragment_track_courier);
         tagToLayoutId.put("layout/item_courier_history_0", R.layout.item_courier_history);
         tagToLayoutId.put("layout/item_courier_status_0", R.layout.item_courier_status);
         tagToLayoutId.put("layout/item_cuisine_0", R.layout.item_cuisine);
         tagToLayoutId.put("layout/item_filter_0", R.layout.item_filter);
         tagToLayoutId.put("layout/item_filter_multi_0", R.layout.item_filter_multi);
         tagToLayoutId.put("layout/item_filter_multi_list_0", R.layout.item_filter_multi_list);
         tagToLayoutId.put("layout/item_filter_single_0", R.layout.item_filter_single);
         tagToLayoutId.put("layout/item_flat_filter_0", R.layout.item_flat_filter);
         tagToLayoutId.put("layout/item_food_collection_shimmer_0", R.layout.item_food_collection_shimmer);
         tagToLayoutId.put("layout/item_food_restaurant_list_header_0", R.layout.item_food_restaurant_list_header);
         tagToLayoutId.put("layout/item_recent_search_0", R.layout.item_recent_search);
         tagToLayoutId.put("layout/partial_history_details_shimmer_0", R.layout.partial_history_details_shimmer);
         tagToLayoutId.put("layout/partial_kiosk_confirmation_shimmer_0", R.layout.partial_kiosk_confirmation_shimmer);
         tagToLayoutId.put("layout/partial_kiosk_points_shimmer_0", R.layout.partial_kiosk_points_shimmer);
         tagToLayoutId.put("layout/shop_product_rating_review_panel_0", R.layout.shop_product_rating_review_panel);
         tagToLayoutId.put("layout/view_courier_status_timeline_0", R.layout.view_courier_status_timeline);
         tagToLayoutId.put("layout/view_parcel_estimation_0", R.layout.view_parcel_estimation);
         tagToLayoutId.put("layout/view_parcel_receiver_details_0", R.layout.view_parcel_receiver_details);
         tagToLayoutId.put("layout/view_parcel_receiver_tracking_0", R.layout.view_parcel_receiver_tracking);
         // Last of the 33 entries. Together with the key in layoutIds and case 33, it closes the
         // round trip for widget_courier_info.
         tagToLayoutId.put("layout/widget_courier_info_0", R.layout.widget_courier_info);
      }
   }
}
