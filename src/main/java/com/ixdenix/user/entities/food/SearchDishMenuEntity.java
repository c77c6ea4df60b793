/*
 * Dish entry from a menu search result, filled by Gson from JSON keys such as "id", "price" and
 * "final_price". It is passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same eight fields in the same order, and CREATOR connects the two.
 */
package com.ixdenix.user.entities.food;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchDishMenuEntity implements Parcelable {

        @SerializedName("id")
        private String dishId;
        @SerializedName("name")
        private String name;
        @SerializedName("image")
        private String imageUrl;
        @SerializedName("description")
        private String description;
        @SerializedName("discount")
        private Double discount;
        @SerializedName("discount_type")
        private String discountType;
        @SerializedName("price")
        private Double price;
        @SerializedName("final_price")
        private Double finalPrice;
        /**
         * Android uses this to rebuild instances from a Parcel and to allocate typed arrays.
         */
        public final static Creator<SearchDishMenuEntity> CREATOR = new Creator<SearchDishMenuEntity>() {

                @Override
                public SearchDishMenuEntity createFromParcel(Parcel in) {
                        return new SearchDishMenuEntity(in);
                }

                @Override
                public SearchDishMenuEntity[] newArray(int size) {
                        return (new SearchDishMenuEntity[size]);
                }

        };

        /**
         * Reads fields in exactly the order writeToParcel writes them. Swapping two lines in
         * either method would shift every later value into the wrong field.
         */
        protected SearchDishMenuEntity(Parcel in) {
                this.dishId = (String) in.readString();
                this.name = (String) in.readString();
                this.imageUrl = (String) in.readString();
                this.description = (String) in.readString();
                // The Double fields go through readValue/writeValue, which keep null as null. For
                // example, a missing discount stays null instead of becoming 0.0.
                this.discount = (Double)in.readValue((Double.class.getClassLoader()));
                this.discountType = (String) in.readString();
                this.price = (Double)in.readValue((Double.class.getClassLoader()));
                this.finalPrice = (Double)in.readValue((Double.class.getClassLoader()));
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(dishId);
                dest.writeString(name);
                dest.writeString(imageUrl);
                dest.writeString(description);
                dest.writeValue(discount);
                dest.writeString(discountType);
                dest.writeValue(price);
                dest.writeValue(finalPrice);
        }

        @Override
        public int describeContents() {
                // Returns 0 because none of the fields hold file descriptors.
                return 0;
        }

}
