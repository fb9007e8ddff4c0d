/*
 * Holds 53 int constants, ID_7F060000 through ID_7F060034, each equal to the hex number in its
 * name. They start at 0x7F060000 = 2131099648 and climb by one with no gaps, the 06 second byte
 * setting them apart from the layout (03) and color (08) values. As compile-time constants they
 * are inlined into code that uses them, so changing one here needs its callers recompiled.
 */
package com.talrevio.changsha;

public final class StringResourceIds {
    /**
     * Offset 0: 0x7F06 is 32518, and 32518 × 65536 = 2131099648.
     */
    public static final int ID_7F060000 = 2131099648;
    public static final int ID_7F060001 = 2131099649;
    public static final int ID_7F060002 = 2131099650;
    public static final int ID_7F060003 = 2131099651;
    public static final int ID_7F060004 = 2131099652;
    public static final int ID_7F060005 = 2131099653;
    public static final int ID_7F060006 = 2131099654;
    public static final int ID_7F060007 = 2131099655;
    public static final int ID_7F060008 = 2131099656;
    public static final int ID_7F060009 = 2131099657;
    /**
     * 0x0A = 10, so 2131099648 + 10 = 2131099658.
     */
    public static final int ID_7F06000A = 2131099658;
    public static final int ID_7F06000B = 2131099659;
    public static final int ID_7F06000C = 2131099660;
    public static final int ID_7F06000D = 2131099661;
    public static final int ID_7F06000E = 2131099662;
    public static final int ID_7F06000F = 2131099663;
    /**
     * 0x10 = 16 gives 2131099664, six above what a decimal reading of the suffix would suggest.
     */
    public static final int ID_7F060010 = 2131099664;
    public static final int ID_7F060011 = 2131099665;
    public static final int ID_7F060012 = 2131099666;
    public static final int ID_7F060013 = 2131099667;
    public static final int ID_7F060014 = 2131099668;
    public static final int ID_7F060015 = 2131099669;
    public static final int ID_7F060016 = 2131099670;
    public static final int ID_7F060017 = 2131099671;
    public static final int ID_7F060018 = 2131099672;
    public static final int ID_7F060019 = 2131099673;
    public static final int ID_7F06001A = 2131099674;
    public static final int ID_7F06001B = 2131099675;
    public static final int ID_7F06001C = 2131099676;
    public static final int ID_7F06001D = 2131099677;
    public static final int ID_7F06001E = 2131099678;
    public static final int ID_7F06001F = 2131099679;
    /**
     * 0x20 = 32 gives 2131099680.
     */
    public static final int ID_7F060020 = 2131099680;
    public static final int ID_7F060021 = 2131099681;
    public static final int ID_7F060022 = 2131099682;
    public static final int ID_7F060023 = 2131099683;
    public static final int ID_7F060024 = 2131099684;
    public static final int ID_7F060025 = 2131099685;
    public static final int ID_7F060026 = 2131099686;
    public static final int ID_7F060027 = 2131099687;
    public static final int ID_7F060028 = 2131099688;
    public static final int ID_7F060029 = 2131099689;
    public static final int ID_7F06002A = 2131099690;
    public static final int ID_7F06002B = 2131099691;
    public static final int ID_7F06002C = 2131099692;
    public static final int ID_7F06002D = 2131099693;
    public static final int ID_7F06002E = 2131099694;
    public static final int ID_7F06002F = 2131099695;
    /**
     * 0x30 = 48 gives 2131099696, the start of the final five entries.
     */
    public static final int ID_7F060030 = 2131099696;
    public static final int ID_7F060031 = 2131099697;
    public static final int ID_7F060032 = 2131099698;
    public static final int ID_7F060033 = 2131099699;
    /**
     * Last entry: 0x34 = 52, so 2131099648 + 52 = 2131099700 and offsets run 0 through 52.
     */
    public static final int ID_7F060034 = 2131099700;
}
