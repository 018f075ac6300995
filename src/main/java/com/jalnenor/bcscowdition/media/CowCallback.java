/*
 * Callback interface with one method that receives a Cow object.
 */
package com.jalnenor.bcscowdition.media;

import com.jalnenor.bcscowdition.data.model.local.Cow;

public interface CowCallback {
    public void onCowSelected(Cow cow);
}
