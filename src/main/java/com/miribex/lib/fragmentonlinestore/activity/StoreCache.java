package com.miribex.lib.fragmentonlinestore.activity;

import com.miribex.lib.fragmentonlinestore.material.MaterialRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the static list of current displayed materials.
 */
public class StoreCache {
    /**
     * Shared between screens: OnlineGroupActivity sets it, and OnlineStoreActivity reads it and
     * removes from it.
     */
    private static List<MaterialRes> items = new ArrayList<MaterialRes>();

    /**
     * Retrieves the static list of current displayed materials.
     *
     * @return the cached material list.
     */
    public static List<MaterialRes> getItems() {
        return items;
    }

    /**
     * Sets the list of current displayed materials.
     *
     * @param items the material list to be cached.
     */
    public static void setItems(List<MaterialRes> items) {
        // Keeps the caller's list object, so later changes by the caller show up here.
        StoreCache.items = items;
    }

    /**
     * Clears the list of current displayed materials.
     */
    public static void clear() {
        // Empties the list in place, so every holder of it sees it empty. After setItems(null)
        // this does nothing.
        if (items != null) {
            items.clear();
        }
    }
}
