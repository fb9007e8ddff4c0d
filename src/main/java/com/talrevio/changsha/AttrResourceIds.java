/*
 * Declares an empty final class; it defines no ID constants.
 */
package com.talrevio.changsha;

public final class AttrResourceIds {
}
