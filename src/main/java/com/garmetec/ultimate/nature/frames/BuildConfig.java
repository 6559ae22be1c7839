package com.garmetec.ultimate.nature.frames;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
