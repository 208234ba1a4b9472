package com.elvenix.games.candyzombie;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
