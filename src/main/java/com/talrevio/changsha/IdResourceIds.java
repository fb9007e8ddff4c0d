/*
 * Holds eight int constants, offsets 0 through 7 above 0x7F070000 = 2131165184; the 07 second byte
 * keeps them distinct from the other classes' values, whose second byte differs.
 */
package com.talrevio.changsha;

public final class IdResourceIds {
    public static final int ID_7F070000 = 2131165184;
    public static final int ID_7F070001 = 2131165185;
    public static final int ID_7F070002 = 2131165186;
    public static final int ID_7F070003 = 2131165187;
    public static final int ID_7F070004 = 2131165188;
    public static final int ID_7F070005 = 2131165189;
    public static final int ID_7F070006 = 2131165190;
    public static final int ID_7F070007 = 2131165191;
}
