/*
 * Declares an empty final class with no members or behavior.
 */
package com.talrevio.changsha;

public final class AppManifest {
}
