package com.lantatec.zuisuda;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
