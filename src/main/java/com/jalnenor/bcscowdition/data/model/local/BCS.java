/*
 * Holds one score for one cow: a float value, a date, two image strings, two ids and timestamps,
 * stored by ActiveAndroid in the BCS table and passed between components as a Parcelable.
 * markDeleted flags the row instead of removing it, and Cow's queries skip flagged rows. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.jalnenor.bcscowdition.data.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.jalnenor.bcscowdition.data.model.base.BaseModel;

import java.util.Date;

@Table(name = "BCS", id = "_id")
public class BCS extends BaseModel implements Parcelable {

    /**
     * Stored in the cowId column, which Cow's queries match against its getId().
     */
    @Column(name = "cowId")
    private Cow cow;

    /**
     * Cow filters this column against Date.getTime() millisecond values bound as strings.
     */
    @Column(name = "date")
    private Date date;

    @Column(name = "value")
    private Float value;

    /**
     * Cow.getLatestCompleteBcs only returns rows where both backImg and sideImg are non-null.
     */
    @Column(name = "backImg")
    private String backImg;

    @Column(name = "sideImg")
    private String sideImg;

    @Column(name = "ddwId")
    private Long ddwId;

    @Column(name = "modified")
    private Date modifiedDate;

    @Column(name = "uploaded")
    private Date uploadDate;

    @Column(name = "isDeleted")
    private boolean isDeleted = false;

    public static final Creator<BCS> CREATOR = new Creator<BCS>() {
        @Override
        public BCS createFromParcel(Parcel in) {
            return new BCS(in);
        }

        @Override
        public BCS[] newArray(int size) {
            return new BCS[size];
        }
    };

    public void setCow(Cow cow) {
        this.cow = cow;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDeleted(boolean deleted) {
        this.isDeleted = deleted;
    }

    @Override
    public void markDeleted() {
        // The flag is set and the row saved, so it stays in the table and only queries filtering
        // on isDeleted = 0 drop it.
        setDeleted(true);
        save();
    }

    public void setSideImg(String sideImg) {
        this.sideImg = sideImg;
    }

    public Date getDate() {
        return date;
    }

    public Float getValue() {
        return value;
    }

    public BCS() {}

    /**
     * Must read in the same order writeToParcel writes; a new field has to go in at the same
     * position in both.
     */
    protected BCS(Parcel in) {
        // The nested Cow is rebuilt through Cow.CREATOR, without its row id, which
        // Cow.writeToParcel does not write.
        this.cow = in.readParcelable(Cow.class.getClassLoader());
        this.date = (Date) in.readSerializable();
        this.value =  (Float) in.readSerializable();
        this.backImg = in.readString();
        this.sideImg = in.readString();
        this.ddwId = (Long) in.readSerializable();
        this.modifiedDate = (Date) in.readSerializable();
        this.uploadDate = (Date) in.readSerializable();
        this.isDeleted = in.readInt() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.cow, i);
        parcel.writeSerializable(this.date);
        // writeSerializable lets the boxed Float and Long fields come back as null, which
        // writeFloat or writeLong could not.
        parcel.writeSerializable(this.value);
        parcel.writeString(this.backImg);
        parcel.writeString(this.sideImg);
        parcel.writeSerializable(this.ddwId);
        parcel.writeSerializable(this.modifiedDate);
        parcel.writeSerializable(this.uploadDate);
        parcel.writeInt(isDeleted ? 1 : 0);
    }

    public String getBackImg() {
        return backImg;
    }

    public String getSideImg() {
        return sideImg;
    }

    @Override
    public String toString() {
        return "{" +
                "id=" + getId() +
                ", cow=" + cow +
                ", date=" + date +
                ", value=" + value +
                ", backImg='" + backImg + '\'' +
                ", sideImg='" + sideImg + '\'' +
                ", ddwId=" + ddwId +
                ", modifiedDate=" + modifiedDate +
                ", uploadDate=" + uploadDate +
                ", isDeleted=" + isDeleted +
                '}';
    }
}
