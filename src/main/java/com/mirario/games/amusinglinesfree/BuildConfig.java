package com.mirario.games.amusinglinesfree;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
