/*
 * Holds one dated calving for one cow, stored by ActiveAndroid in the Calving table and passed
 * between components as a Parcelable. As in BCS, markDeleted only flags and saves the row, and Cow
 * counts and lists only unflagged calvings, newest date first. The parcel layout is cow, date, the
 * two ids, the two timestamps and the deleted flag, read in the same order it is written.
 */
package com.jalnenor.bcscowdition.data.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.jalnenor.bcscowdition.data.model.base.BaseModel;

import java.util.Date;

@Table(name = "Calving", id = "_id")
public class Calving extends BaseModel implements Parcelable {

    /**
     * Matched by Cow's queries against its getId(); Cow.removeFromDatabase hard-deletes every row
     * carrying that id.
     */
    @Column(name = "cowId")
    private Cow cow;

    /**
     * Cow orders calvings by this column descending, so getLatestCalving yields the row with the
     * greatest date.
     */
    @Column(name = "date")
    private Date date;

    @Column(name = "hmsId")
    private Long hmsId;

    @Column(name = "ddwId")
    private Long ddwId;

    @Column(name = "modified")
    private Date modifiedDate;

    @Column(name = "uploaded")
    private Date uploadDate;

    @Column(name = "isDeleted")
    private boolean isDeleted = false;

    public static final Parcelable.Creator<Calving> CREATOR = new Creator<Calving>() {
        @Override
        public Calving createFromParcel(Parcel in) {
            return new Calving(in);
        }

        @Override
        public Calving[] newArray(int size) {
            return new Calving[size];
        }
    };

    public void setCow(Cow cow) {
        this.cow = cow;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDeleted(boolean deleted) {
        this.isDeleted = deleted;
    }

    @Override
    public void markDeleted() {
        setDeleted(true);
        save();
    }

    public Date getDate() {
        return date;
    }

    public Calving() {}

    /**
     * Private, so a parcel becomes a Calving only through CREATOR; field order must match
     * writeToParcel.
     */
    private Calving(Parcel in) {
        this.cow = in.readParcelable(Cow.class.getClassLoader());
        this.date = (Date) in.readSerializable();
        this.hmsId = (Long) in.readSerializable();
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
        parcel.writeSerializable(this.hmsId);
        parcel.writeSerializable(this.ddwId);
        parcel.writeSerializable(this.modifiedDate);
        parcel.writeSerializable(this.uploadDate);
        parcel.writeInt(isDeleted ? 1 : 0);
    }

    @Override
    public String toString() {
        return "{" +
                "id=" + getId() +
                ", cow=" + cow +
                ", date=" + date +
                ", hmsId=" + hmsId +
                ", ddwId=" + ddwId +
                ", modifiedDate=" + modifiedDate +
                ", uploadDate=" + uploadDate +
                ", isDelete=" + isDeleted +
                '}';
    }
}
