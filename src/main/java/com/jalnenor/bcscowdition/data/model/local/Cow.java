/*
 * Cows are fetched by static Select queries ordered by ear tag then name, and each cow reaches its
 * BCS and Calving rows by matching cowId to its own getId(), newest date first except in
 * listBcsBetween. Date ranges are bound as Date.getTime() millisecond strings. mergeFrom copies
 * only non-null identifying fields from another cow, markDeleted flags and saves, and
 * removeFromDatabase hard-deletes the cow with its children. EAR_TAG_ORDER gives the same
 * ear-tag-then-name order in memory.
 */
package com.jalnenor.bcscowdition.data.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.jalnenor.bcscowdition.data.model.base.BaseModel;
import com.jalnenor.bcscowdition.util.DateUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A cow record. Rows are soft-deleted through isDeleted and every lookup here excludes them. BCS
 * and Calving rows point back through their cowId column.
 */
@Table(name = "Cow", id = "_id")
public class Cow extends BaseModel implements Parcelable {

    /**
     * Null means absent; getAllWithHmsId, getCowsWithoutBcs and hasHmsId consider only cows where
     * it is set.
     */
    @Column(name = "hmsId")
    private Long hmsId;

    @Column(name = "ddwId")
    private Long ddwId;

    @Column(name = "earTag")
    private String earTag;

    @Column(name = "name")
    private String name;

    @Column(name = "birthday")
    private Date birthday;

    /**
     * Set when the object is built; the parcel constructor then replaces it with the parceled
     * value, which may be null.
     */
    @Column(name = "modified")
    private Date modifiedDate = new Date();

    @Column(name = "uploaded")
    private Date uploadDate;

    @Column(name = "isDeleted")
    private boolean isDeleted = false;

    public static final Creator<Cow> CREATOR = new Creator<Cow>() {
        @Override
        public Cow createFromParcel(Parcel source) {
            return new Cow(source);
        }

        @Override
        public Cow[] newArray(int size) {
            return new Cow[size];
        }
    };

    /**
     * In-memory match for the "earTag, name" SQL order: tags compare first and names break ties,
     * so equal tags "A1" with names "Bella" and "Daisy" give a negative result and Bella sorts
     * first. String.compareTo puts "A10" before "A9". Both cows need non-null ear tags, and
     * non-null names when the tags tie.
     */
    public static final Comparator<Cow> EAR_TAG_ORDER = new Comparator<Cow>() {
        @Override
        public int compare(Cow cow, Cow cow2) {
            return compareEarTagThenName(cow, cow2);
        }

        public int compareEarTagThenName(Cow cow, Cow cow2) {
            if (cow.getEarTag().compareTo(cow2.getEarTag()) == 0)
                return cow.getName().compareTo(cow2.getName());

            return cow.getEarTag().compareTo(cow2.getEarTag());
        }
    };

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setDeleted(boolean deleted) {
        this.isDeleted = deleted;
    }

    @Override
    public void markDeleted() {
        // The row is saved with the flag set, so the lookups here skip it; its BCS and Calving
        // rows are left as they are.
        setDeleted(true);
        save();
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setEarTag(String earTag) {
        this.earTag = earTag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static Cow findById(long id) {
        // The isDeleted filter means a flagged cow is not returned even for its own id.
        return new Select()
                .from(Cow.class)
                .where("isDeleted = 0")
                .where("_id = ?", id)
                .executeSingle();
    }

    public static List<Cow> getAll() {
        return new Select()
                .from(Cow.class)
                .where("isDeleted = 0")
                .orderBy("earTag, name")
                .execute();
    }

    public static List<Cow> getAllWithHmsId() {
        return new Select()
                .from(Cow.class)
                .where("isDeleted = 0")
                .where("hmsId IS NOT NULL")
                .orderBy("earTag, name")
                .execute();
    }

    /**
     * Only cows with an hmsId are checked: cow A with an hmsId and no scores, and cow B without
     * one and no scores, give just [A].
     */
    public static List<Cow> getCowsWithoutBcs() {
        List<Cow> result = new ArrayList<>();
        for (Cow cow : Cow.getAllWithHmsId()) {
            if(cow.getBcsList() == null || cow.getBcsList().isEmpty()) result.add(cow);
        }
        return result;
    }

    public static Cow findByEarTag(String earTag) {
        // Only the _ID column is selected, so callers can rely on the result's id and not on its
        // other fields.
        return new Select("_ID")
                .from(Cow.class)
                .where("isDeleted = 0")
                .where("earTag = ?", earTag)
                .executeSingle();
    }

    /**
     * Counts unflagged cows with exactly this tag; SQLite compares text case-sensitively by
     * default, so "a1" and "A1" count apart.
     */
    public static int countByEarTag(String earTag) {
        return new Select()
                .from(Cow.class)
                .where("isDeleted = 0")
                .where("earTag = ?", earTag)
                .count();
    }

    /**
     * Both dates must be non-null since getTime is called on them; BETWEEN includes both ends, so
     * with start 1000 and end 2000 a score dated exactly 2000 ms qualifies, and the newest one in
     * range is returned.
     */
    public BCS findLatestBcsBetween(Date startDate, Date endDate) {
        return new Select()
                .from(BCS.class)
                .where("cowId = ?", getId())
                .where("date BETWEEN ? AND ?", String.valueOf(startDate.getTime()), String.valueOf(endDate.getTime()))
                .where("isDeleted = 0")
                .orderBy("date DESC")
                .executeSingle();
    }

    /**
     * Same inclusive range rule as findLatestBcsBetween, but returns every match, oldest first.
     */
    public List<BCS> listBcsBetween(Date startDate, Date endDate) {
        return new Select()
                .from(BCS.class)
                .where("cowId = ?", getId())
                .where("date BETWEEN ? AND ?", String.valueOf(startDate.getTime()), String.valueOf(endDate.getTime()))
                .where("isDeleted = 0")
                .orderBy("date ASC")
                .execute();
    }

    public Cow() {}

    /**
     * Reads in writeToParcel's order; the parcel holds no row id, so none is restored here.
     */
    protected Cow(Parcel in) {
        this.hmsId = (Long) in.readSerializable();
        this.ddwId = (Long) in.readSerializable();
        this.earTag = in.readString();
        this.name = in.readString();
        this.birthday = (Date) in.readSerializable();
        this.modifiedDate = (Date) in.readSerializable();
        this.uploadDate = (Date) in.readSerializable();
        this.isDeleted = in.readInt() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null source changes nothing; only the five identity fields are copied, each only when
     * non-null in the source, and the timestamps and flag stay put. If this cow is named "Bella"
     * and the source has a null name and tag "A7", the result keeps Bella and takes A7. Nothing is
     * saved.
     */
    public Cow mergeFrom(Cow cow) {
        if (cow == null) return this;
        if (cow.hmsId != null) {
            this.hmsId = cow.hmsId;
        }
        if (cow.ddwId != null) {
            this.ddwId = cow.ddwId;
        }
        if (cow.earTag != null) {
            this.earTag = cow.earTag;
        }
        if (cow.name != null) {
            this.name = cow.name;
        }
        if (cow.birthday != null) {
            this.birthday = cow.birthday;
        }
        return this;
    }

    /**
     * Removes the cow with all its BCS and calving rows, soft-deleted ones included.
     */
    @Override
    public void removeFromDatabase() {
        // Children are removed through removeFromDatabase, which BCS and Calving inherit from
        // BaseModel, so each is deleted outright rather than flagged.
        for (BCS bcs : new Select().from(BCS.class).where("cowId = ?", getId()).<BCS>execute()) {
            bcs.removeFromDatabase();
        }
        for (Calving calving : new Select().from(Calving.class).where("cowId = ?", getId()).<Calving>execute()) {
            calving.removeFromDatabase();
        }
        delete();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.hmsId);
        dest.writeSerializable(this.ddwId);
        dest.writeString(this.earTag);
        dest.writeString(this.name);
        dest.writeSerializable(this.birthday);
        dest.writeSerializable(this.modifiedDate);
        dest.writeSerializable(this.uploadDate);
        // Written as 1 or 0 so the constructor's > 0 check restores the flag.
        dest.writeInt(isDeleted ? 1 : 0);

    }

    public Long getHmsId() {
        return hmsId;
    }

    public Long getDdwId() {
        return ddwId;
    }

    public String getEarTag() {
        return earTag;
    }

    public String getName() {
        return name;
    }

    public Date getBirthday() {
        return birthday;
    }

    public Integer getAge() {
        return DateUtils.ageInYears(birthday);
    }

    public int countCalvings() {
        return new Select()
                .from(Calving.class)
                .where("cowId = ?", getId())
                .where("isDeleted = 0")
                .count();
    }

    public List<Calving> getCalvings() {
        return new Select()
                .from(Calving.class)
                .where("cowId = ?", getId())
                .where("isDeleted = 0")
                .orderBy("date DESC")
                .execute();
    }

    public Calving getLatestCalving() {
        return new Select()
                .from(Calving.class)
                .where("cowId = ?", getId())
                .where("isDeleted = 0")
                .orderBy("date DESC")
                .executeSingle();
    }

    public BCS getLatestBcs() {
        return new Select()
                .from(BCS.class)
                .where("cowId = ?", getId())
                .where("isDeleted = 0")
                .orderBy("date DESC")
                .executeSingle();
    }

    /**
     * A newer score missing either image is passed over for an older one that has both.
     */
    public BCS getLatestCompleteBcs() {
        return new Select()
                .from(BCS.class)
                .where("cowId = ?", getId())
                .where("backImg IS NOT NULL")
                .where("sideImg IS NOT NULL")
                .where("isDeleted = 0")
                .orderBy("date DESC")
                .executeSingle();
    }

    public List<BCS> getBcsList() {
        return new Select()
                .from(BCS.class)
                .where("cowId = ?", getId())
                .where("isDeleted = 0")
                .orderBy("date DESC")
                .execute();
    }

    /**
     * Tag "A12" with a null name gives "A12 " with a trailing space; both null give an empty
     * string.
     */
    public String getDisplayName() {
        String result = "";
        if (this.earTag != null) {
            result += this.earTag + " ";
        }
        if (this.name != null) {
            result += this.name;
        }
        return result;
    }

    public boolean hasHmsId() {
        return getHmsId() != null;
    }

    @Override
    public String toString() {
        // Dates print as epoch milliseconds or null, unlike BCS and Calving, which print
        // Date.toString().
        return "{" +
                "id=" + getId() +
                ", hmsId=" + hmsId +
                ", ddwId=" + ddwId +
                ", earTag='" + earTag + '\'' +
                ", name='" + name + '\'' +
                ", birthday=" + (birthday == null ? null : birthday.getTime()) +
                ", modified=" + (modifiedDate == null ? null : modifiedDate.getTime()) +
                ", uploaded=" + (uploadDate == null ? null : uploadDate.getTime()) +
                ", isDeleted=" + isDeleted +
                '}';
    }
}
