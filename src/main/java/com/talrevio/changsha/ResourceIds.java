package com.talrevio.changsha;

/**
 * Final and empty: there are no fields or methods to reference through this class.
 */
public final class ResourceIds {
}
