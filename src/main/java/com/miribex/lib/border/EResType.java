package com.miribex.lib.border;

/**
 * Where a border's pieces are stored. Every border here ships in the app's assets.
 */
public enum EResType {
    ASSET
}
