/*
 * Holds one compile-time boolean constant, false; Java inlines its value into any code reading it.
 */
package com.talrevio.changsha;

public final class FeatureFlags {
	public static final boolean DEBUG_ENABLED = false;
}
