/*
 * Keeps one Bundle per page type alongside a Cow. getBundle hands out an empty Bundle for unseen
 * types, and writeObject and readObject pack the map and cow into one Parcel byte array and read
 * them back in the same order.
 */
package com.jalnenor.bcscowdition.flow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;

import com.jalnenor.bcscowdition.data.model.local.Cow;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores a bundle per page type together with the cow.
 * Helps fetch previous values whenever required.
 */
public class PageStore implements Serializable {

    @SuppressLint("UseSparseArrays")
    Map<PageType, Bundle> pageBundles = new HashMap<>();

    //store the cattle object
    Cow cow = null;

    /**
     * A null cow leaves the field null.
     */
    public PageStore(Cow cow) {
        if (cow != null) {
            this.cow = cow;
        }
    }

    /**
     * A missing type yields a new empty Bundle that is not stored, so changes to it are lost
     * unless passed to putBundle.
     */
    public Bundle getBundle(PageType pageType) {
        if (pageBundles.containsKey(pageType)) {
            return pageBundles.get(pageType);
        }
        return  new Bundle();
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<PageType, Bundle> getPageBundles() {
        return pageBundles;
    }

    /**
     * Replaces any Bundle already held for the type.
     */
    public void putBundle(PageType pageType, Bundle bundle) {
        pageBundles.put(pageType, bundle);
    }

    public boolean hasBundle(PageType pageType) {
        return pageBundles.containsKey(pageType);
    }

    /**
     * Neither a Bundle nor the Cow is Serializable, so both fields are written as one marshalled
     * Parcel.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Parcel parcel = Parcel.obtain();
        parcel.writeMap(pageBundles);
        parcel.writeParcelable(cow, 0);
        out.writeObject(parcel.marshall());
        parcel.recycle();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        byte[] data = (byte[]) in.readObject();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // Rewinds after unmarshall so reading starts at the first byte; reads must mirror
        // writeObject, map first, then the cow.
        parcel.setDataPosition(0);
        // Field initializers do not run during deserialization, so the map is created here.
        pageBundles = new HashMap<>();
        parcel.readMap(pageBundles, getClass().getClassLoader());
        cow = parcel.readParcelable(getClass().getClassLoader());
        parcel.recycle();
    }
}
