/*
 * Both removal methods here hard-delete the row; BCS, Calving and Cow override markDeleted to flag
 * instead.
 */
package com.jalnenor.bcscowdition.data.model.base;

import com.activeandroid.Model;

public abstract class BaseModel extends Model {

    public void removeFromDatabase() {
        delete();
    }

    public void markDeleted() {
        removeFromDatabase();
    }
}
