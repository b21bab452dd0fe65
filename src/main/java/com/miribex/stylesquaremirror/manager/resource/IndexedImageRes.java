/*
 * Image resource with an integer index that only same-package code can assign.
 */
package com.miribex.stylesquaremirror.manager.resource;

import org.aurona.lib.resource.WBImageRes;

public class IndexedImageRes extends WBImageRes {
    int index;

    public IndexedImageRes() {
    }

    public int getIndex() {
        return index;
    }
}
