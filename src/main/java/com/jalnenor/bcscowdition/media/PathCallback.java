/*
 * Callback interface with one method that receives a path String.
 */
package com.jalnenor.bcscowdition.media;

public interface PathCallback {
    public void onPathReady(String path);
}
