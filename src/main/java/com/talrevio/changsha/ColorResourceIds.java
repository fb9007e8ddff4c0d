/*
 * Holds 25 int constants, ID_7F080000 through ID_7F080018, each equal to the hex value in its
 * name: 0x7F080000 = 2131230720, and each next entry adds one.
 */
package com.talrevio.changsha;

public final class ColorResourceIds {
    public static final int ID_7F080000 = 2131230720;
    public static final int ID_7F080001 = 2131230721;
    public static final int ID_7F080002 = 2131230722;
    public static final int ID_7F080003 = 2131230723;
    public static final int ID_7F080004 = 2131230724;
    public static final int ID_7F080005 = 2131230725;
    public static final int ID_7F080006 = 2131230726;
    public static final int ID_7F080007 = 2131230727;
    public static final int ID_7F080008 = 2131230728;
    public static final int ID_7F080009 = 2131230729;
    /**
     * 0x0A is 10, so 2131230720 + 10 = 2131230730; the hex suffix, not a decimal reading of it, is
     * the entry offset.
     */
    public static final int ID_7F08000A = 2131230730;
    public static final int ID_7F08000B = 2131230731;
    public static final int ID_7F08000C = 2131230732;
    public static final int ID_7F08000D = 2131230733;
    public static final int ID_7F08000E = 2131230734;
    public static final int ID_7F08000F = 2131230735;
    public static final int ID_7F080010 = 2131230736;
    public static final int ID_7F080011 = 2131230737;
    public static final int ID_7F080012 = 2131230738;
    public static final int ID_7F080013 = 2131230739;
    public static final int ID_7F080014 = 2131230740;
    public static final int ID_7F080015 = 2131230741;
    public static final int ID_7F080016 = 2131230742;
    public static final int ID_7F080017 = 2131230743;
    /**
     * Last entry: 0x18 = 24, giving 2131230744; with no gaps the class spans offsets 0 through 24.
     */
    public static final int ID_7F080018 = 2131230744;
}
