/*
 * Creates one SquareConfig along with the class and returns that same object from
 * getInstance().getConfig(), so every caller shares it.
 */
package com.miribex.libsquare;

/** Holds the one SquareConfig of the app. */
public final class SquareConfigManager {
    private static final SquareConfigManager instance = new SquareConfigManager();

    private final SquareConfig config = new SquareConfig();

    private SquareConfigManager() {
    }

    public static SquareConfigManager getInstance() {
        return instance;
    }

    public SquareConfig getConfig() {
        return config;
    }
}
