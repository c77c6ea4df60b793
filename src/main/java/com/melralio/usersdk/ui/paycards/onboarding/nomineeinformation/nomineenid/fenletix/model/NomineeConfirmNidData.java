/*
 * Holds a nominee's identity details, read from JSON as English strings, plus an nid value that
 * has no JSON name and can be set later through setNid. Instances travel between Android
 * components as a Parcelable, and writeToParcel and the Creator use the same seven-string order as
 * the constructor. Equality, hashing and toString include nid, so setting it after construction
 * changes how the object compares.
 */
package com.melralio.usersdk.ui.paycards.onboarding.nomineeinformation.nomineenid.fenletix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class NomineeConfirmNidData implements Parcelable {
    public static final Parcelable.Creator<NomineeConfirmNidData> CREATOR = new Creator();
    @SerializedName("dob")
    private final String dob;
    @SerializedName("father_eng")
    private final String fatherEng;
    @SerializedName("mother_eng")
    private final String motherEng;
    @Expose(deserialize = false, serialize = false)
    private String nid;
    @SerializedName("name_eng")
    private final String nameEng;
    @SerializedName("permanent_address_eng")
    private final String permanentAddressEng;
    @SerializedName("present_address_eng")
    private final String presentAddressEng;

    public static final class Creator implements Parcelable.Creator<NomineeConfirmNidData> {
        @Override
        public final NomineeConfirmNidData createFromParcel(Parcel parcel) {
            // The seven readString calls run left to right and fill dob, fatherEng, motherEng,
            // nameEng, permanentAddressEng, presentAddressEng and then nid, matching
            // writeToParcel; a field that was written as null reads back as null.
            return new NomineeConfirmNidData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final NomineeConfirmNidData[] newArray(int size) {
            return new NomineeConfirmNidData[size];
        }
    }

    /**
     * nid comes last in the parameter list although it is declared among the other fields; the
     * parcel layout depends on this parameter order, not on the order of declaration.
     */
    public NomineeConfirmNidData(String dob, String fatherEng, String motherEng, String nameEng, String permanentAddressEng, String presentAddressEng, String nid) {
        this.dob = dob;
        this.fatherEng = fatherEng;
        this.motherEng = motherEng;
        this.nameEng = nameEng;
        this.permanentAddressEng = permanentAddressEng;
        this.presentAddressEng = presentAddressEng;
        this.nid = nid;
    }

    public final String getDob() {
        return this.dob;
    }

    public final String getFatherEng() {
        return this.fatherEng;
    }

    public final String getMotherEng() {
        return this.motherEng;
    }

    public final String getNameEng() {
        return this.nameEng;
    }

    public final String getNid() {
        return this.nid;
    }

    public final String getPermanentAddressEng() {
        return this.permanentAddressEng;
    }

    public final String getPresentAddressEng() {
        return this.presentAddressEng;
    }

    /**
     * Changing nid changes equals and hashCode, so an instance must not be changed while it is a
     * key in a hash-based collection.
     */
    public final void setNid(String nid) {
        this.nid = nid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NomineeConfirmNidData)) {
            return false;
        }
        NomineeConfirmNidData nomineeConfirmNidData = (NomineeConfirmNidData) obj;
        // Objects.equals treats two nulls as equal, so a field missing on both sides still
        // matches.
        if (!Objects.equals(this.dob, nomineeConfirmNidData.dob)) {
            return false;
        }
        if (!Objects.equals(this.fatherEng, nomineeConfirmNidData.fatherEng)) {
            return false;
        }
        if (!Objects.equals(this.motherEng, nomineeConfirmNidData.motherEng)) {
            return false;
        }
        if (!Objects.equals(this.nameEng, nomineeConfirmNidData.nameEng)) {
            return false;
        }
        if (!Objects.equals(this.permanentAddressEng, nomineeConfirmNidData.permanentAddressEng)) {
            return false;
        }
        if (!Objects.equals(this.presentAddressEng, nomineeConfirmNidData.presentAddressEng)) {
            return false;
        }
        if (!Objects.equals(this.nid, nomineeConfirmNidData.nid)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the six final strings with the multiply-by-31 scheme, then multiplies once more by
        // 31 before adding nid's hash, so nid is weighted like any trailing field.
        int hash = (((((this.dob.hashCode() * 31 + this.fatherEng.hashCode()) * 31 + this.motherEng.hashCode()) * 31
                + this.nameEng.hashCode()) * 31 + this.permanentAddressEng.hashCode()) * 31
                + this.presentAddressEng.hashCode()) * 31;
        String nid = this.nid;
        // A null nid adds 0, so an object whose nid was never set hashes as if nid's hash were
        // zero.
        return hash + (nid == null ? 0 : nid.hashCode());
    }

    @Override
    public String toString() {
        return "NomineeConfirmNidData(dob=" + this.dob + ", fatherEng=" + this.fatherEng + ", motherEng=" + this.motherEng
                + ", nameEng=" + this.nameEng + ", permanentAddressEng=" + this.permanentAddressEng
                + ", presentAddressEng=" + this.presentAddressEng + ", nid=" + this.nid + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.dob);
        parcel.writeString(this.fatherEng);
        parcel.writeString(this.motherEng);
        parcel.writeString(this.nameEng);
        parcel.writeString(this.permanentAddressEng);
        parcel.writeString(this.presentAddressEng);
        parcel.writeString(this.nid);
    }
}
