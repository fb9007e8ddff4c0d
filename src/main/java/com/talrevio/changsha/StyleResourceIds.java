/*
 * Holds six int constants from 0x7F090000 = 2131296256 to 0x7F090005 = 2131296261, each name's hex
 * suffix matching its decimal value.
 */
package com.talrevio.changsha;

public final class StyleResourceIds {
    public static final int ID_7F090000 = 2131296256;
    public static final int ID_7F090001 = 2131296257;
    public static final int ID_7F090002 = 2131296258;
    public static final int ID_7F090003 = 2131296259;
    public static final int ID_7F090004 = 2131296260;
    public static final int ID_7F090005 = 2131296261;
}
