package cn.ixnovio.k1000000023.c1101000002.egame;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
