/*
 * A Serializable graph node holding a page type, a min–max ratio pair and a map from option index
 * to child node id; children are kept as ids only, so callers resolve them through their own
 * id-to-node map.
 */
package com.jalnenor.bcscowdition.flow;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class FlowNode implements Serializable {

    private int id;

    private PageType type;

    private Map<Integer, Integer> children;

    private float minRatio, maxRatio;

    public String name = "";

    private Integer parentId = null;

    public FlowNode(int id, PageType type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;

        children = new HashMap<>();
    }

    private void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns -1 for an index with no child, which callers treat as a dead end.
     */
    public int getChildId(int index) {
        if (children.containsKey(index)) {
            return children.get(index);
        }
        return -1;
    }

    public void setRatioRange(float min, float max) {
        minRatio = min;
        maxRatio = max;
    }

    /**
     * Stamps this node's id on the child as its parent; reusing an index replaces the earlier
     * child.
     */
    public void addChild(int index, FlowNode node) {
        node.setParentId(id);
        children.put(index, node.getId());
    }

    public float[] getRatioRange() {
        return new float[]{minRatio, maxRatio};
    }

    public int getId() {
        return id;
    }

    public PageType getType() {
        return type;
    }
}
