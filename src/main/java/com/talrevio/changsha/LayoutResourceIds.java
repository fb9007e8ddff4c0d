/*
 * Holds 120 int constants, ID_7F030000 through ID_7F030077, each a compile-time constant whose
 * decimal value equals the hex number in its name. All share the base 0x7F030000 = 2130903040 and
 * add a low 16-bit offset, so consecutive names differ by exactly one and the set has no gaps. The
 * 03 second byte differs from the other shown classes (04, 05, 06, 07, 08, 09), so no value here
 * equals one defined elsewhere. The values are only stored; nothing in the class reads or computes
 * them.
 */
package com.talrevio.changsha;

/**
 * Because every field is static final with a constant initializer, javac copies the numbers into
 * calling classes; editing a value here leaves already-compiled callers holding the old number
 * until they are rebuilt.
 */
public final class LayoutResourceIds {
    /**
     * Offset 0 is the base itself: 0x7F03 is 32515, and 32515 × 65536 = 2130903040.
     */
    public static final int ID_7F030000 = 2130903040;
    public static final int ID_7F030001 = 2130903041;
    public static final int ID_7F030002 = 2130903042;
    public static final int ID_7F030003 = 2130903043;
    public static final int ID_7F030004 = 2130903044;
    public static final int ID_7F030005 = 2130903045;
    public static final int ID_7F030006 = 2130903046;
    public static final int ID_7F030007 = 2130903047;
    public static final int ID_7F030008 = 2130903048;
    public static final int ID_7F030009 = 2130903049;
    /**
     * Hex A is 10, so this is 2130903040 + 10 = 2130903050, right after ID_7F030009 at 2130903049.
     */
    public static final int ID_7F03000A = 2130903050;
    public static final int ID_7F03000B = 2130903051;
    public static final int ID_7F03000C = 2130903052;
    public static final int ID_7F03000D = 2130903053;
    public static final int ID_7F03000E = 2130903054;
    public static final int ID_7F03000F = 2130903055;
    /**
     * Offset 0x10 is 16, not 10: 2130903040 + 16 = 2130903056, so reading the suffix as decimal
     * would be off by six.
     */
    public static final int ID_7F030010 = 2130903056;
    public static final int ID_7F030011 = 2130903057;
    public static final int ID_7F030012 = 2130903058;
    public static final int ID_7F030013 = 2130903059;
    public static final int ID_7F030014 = 2130903060;
    public static final int ID_7F030015 = 2130903061;
    public static final int ID_7F030016 = 2130903062;
    public static final int ID_7F030017 = 2130903063;
    public static final int ID_7F030018 = 2130903064;
    public static final int ID_7F030019 = 2130903065;
    public static final int ID_7F03001A = 2130903066;
    public static final int ID_7F03001B = 2130903067;
    public static final int ID_7F03001C = 2130903068;
    public static final int ID_7F03001D = 2130903069;
    public static final int ID_7F03001E = 2130903070;
    public static final int ID_7F03001F = 2130903071;
    /**
     * Offset 0x20 = 32 gives 2130903072; names advance in hex, so sixteen entries pass each time
     * the second-to-last suffix digit rises.
     */
    public static final int ID_7F030020 = 2130903072;
    public static final int ID_7F030021 = 2130903073;
    public static final int ID_7F030022 = 2130903074;
    public static final int ID_7F030023 = 2130903075;
    public static final int ID_7F030024 = 2130903076;
    public static final int ID_7F030025 = 2130903077;
    public static final int ID_7F030026 = 2130903078;
    public static final int ID_7F030027 = 2130903079;
    public static final int ID_7F030028 = 2130903080;
    public static final int ID_7F030029 = 2130903081;
    public static final int ID_7F03002A = 2130903082;
    public static final int ID_7F03002B = 2130903083;
    public static final int ID_7F03002C = 2130903084;
    public static final int ID_7F03002D = 2130903085;
    public static final int ID_7F03002E = 2130903086;
    public static final int ID_7F03002F = 2130903087;
    /**
     * Being constant expressions, these values can serve as case labels in a switch; all 120 are
     * distinct, so no two labels clash.
     */
    public static final int ID_7F030030 = 2130903088;
    public static final int ID_7F030031 = 2130903089;
    public static final int ID_7F030032 = 2130903090;
    public static final int ID_7F030033 = 2130903091;
    public static final int ID_7F030034 = 2130903092;
    public static final int ID_7F030035 = 2130903093;
    public static final int ID_7F030036 = 2130903094;
    public static final int ID_7F030037 = 2130903095;
    public static final int ID_7F030038 = 2130903096;
    public static final int ID_7F030039 = 2130903097;
    public static final int ID_7F03003A = 2130903098;
    public static final int ID_7F03003B = 2130903099;
    public static final int ID_7F03003C = 2130903100;
    public static final int ID_7F03003D = 2130903101;
    public static final int ID_7F03003E = 2130903102;
    public static final int ID_7F03003F = 2130903103;
    /**
     * Offset 0x40 = 64: 2130903040 + 64 = 2130903104.
     */
    public static final int ID_7F030040 = 2130903104;
    public static final int ID_7F030041 = 2130903105;
    public static final int ID_7F030042 = 2130903106;
    public static final int ID_7F030043 = 2130903107;
    public static final int ID_7F030044 = 2130903108;
    public static final int ID_7F030045 = 2130903109;
    public static final int ID_7F030046 = 2130903110;
    public static final int ID_7F030047 = 2130903111;
    public static final int ID_7F030048 = 2130903112;
    public static final int ID_7F030049 = 2130903113;
    public static final int ID_7F03004A = 2130903114;
    public static final int ID_7F03004B = 2130903115;
    public static final int ID_7F03004C = 2130903116;
    public static final int ID_7F03004D = 2130903117;
    public static final int ID_7F03004E = 2130903118;
    public static final int ID_7F03004F = 2130903119;
    /**
     * Offset 0x50 = 80 gives 2130903120; the top byte stays 7F, below the 0x80 sign bit, so every
     * value is a positive int.
     */
    public static final int ID_7F030050 = 2130903120;
    public static final int ID_7F030051 = 2130903121;
    public static final int ID_7F030052 = 2130903122;
    public static final int ID_7F030053 = 2130903123;
    public static final int ID_7F030054 = 2130903124;
    public static final int ID_7F030055 = 2130903125;
    public static final int ID_7F030056 = 2130903126;
    public static final int ID_7F030057 = 2130903127;
    public static final int ID_7F030058 = 2130903128;
    public static final int ID_7F030059 = 2130903129;
    public static final int ID_7F03005A = 2130903130;
    public static final int ID_7F03005B = 2130903131;
    public static final int ID_7F03005C = 2130903132;
    public static final int ID_7F03005D = 2130903133;
    public static final int ID_7F03005E = 2130903134;
    public static final int ID_7F03005F = 2130903135;
    /**
     * Offset 0x60 = 96 gives 2130903136; writing a value in hex recovers its field name directly,
     * e.g. 2130903136 is 0x7F030060.
     */
    public static final int ID_7F030060 = 2130903136;
    public static final int ID_7F030061 = 2130903137;
    public static final int ID_7F030062 = 2130903138;
    public static final int ID_7F030063 = 2130903139;
    public static final int ID_7F030064 = 2130903140;
    public static final int ID_7F030065 = 2130903141;
    public static final int ID_7F030066 = 2130903142;
    public static final int ID_7F030067 = 2130903143;
    public static final int ID_7F030068 = 2130903144;
    public static final int ID_7F030069 = 2130903145;
    public static final int ID_7F03006A = 2130903146;
    public static final int ID_7F03006B = 2130903147;
    public static final int ID_7F03006C = 2130903148;
    public static final int ID_7F03006D = 2130903149;
    public static final int ID_7F03006E = 2130903150;
    public static final int ID_7F03006F = 2130903151;
    /**
     * Offset 0x70 = 112 gives 2130903152, the first of the last eight entries.
     */
    public static final int ID_7F030070 = 2130903152;
    public static final int ID_7F030071 = 2130903153;
    public static final int ID_7F030072 = 2130903154;
    public static final int ID_7F030073 = 2130903155;
    public static final int ID_7F030074 = 2130903156;
    public static final int ID_7F030075 = 2130903157;
    public static final int ID_7F030076 = 2130903158;
    /**
     * Highest offset, 0x77 = 119: 2130903040 + 119 = 2130903159, making offsets 0 through 119,
     * i.e. 120 fields.
     */
    public static final int ID_7F030077 = 2130903159;
}
