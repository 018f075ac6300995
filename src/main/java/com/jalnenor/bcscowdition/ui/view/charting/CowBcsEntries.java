/*
 * Collects one cow's chart points in three parallel lists that add fills together, so index i of
 * each refers to the same point. The ratings can be read back as a set, and toString spells out
 * every point after the cow.
 */
package com.jalnenor.bcscowdition.ui.view.charting;

import com.a.a.a.e.l;
import com.jalnenor.bcscowdition.data.model.local.Cow;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A cow's chart entries with the colour and rating of each.
 */
public class CowBcsEntries {

    public final Cow cow;
    /**
     * Only add keeps the three lists aligned; getEntries returns this list itself, and adding
     * through it would leave colors and ratings behind.
     */
    private final List<l> entries = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private final List<Integer> ratings = new ArrayList<>();

    public CowBcsEntries(Cow cow) {
        this.cow = cow;
    }

    public void add(l entry, int color, int rating) {
        entries.add(entry);
        colors.add(color);
        ratings.add(rating);
    }

    public List<l> getEntries() {
        return entries;
    }

    /**
     * Each rating of the entries once, in the order first seen.
     */
    public Set<Integer> getRangeTypes() {
        // A new set on each call; ratings 2, 3, 2, 1 give 2, 3, 1.
        return new LinkedHashSet<>(ratings);
    }

    /**
     * A cow's points are drawn only when it has any.
     */
    public boolean isVisible() {
        return !entries.isEmpty();
    }

    @Override
    public String toString() {
        // A colour such as 0xFF00FF00 prints as ff00ff00.
        StringBuilder text = new StringBuilder(String.valueOf(cow));
        for (int i = 0; i < entries.size(); i++) {
            text.append(" {x=").append(entries.get(i).getXIndex()).append(", bcs=").append(entries.get(i).getVal())
                    .append(", color=#").append(Integer.toHexString(colors.get(i))).append(", rating=").append(ratings.get(i)).append('}');
        }
        return text.toString();
    }
}
