/*
 * Holds six int constants whose decimal values equal the hex digits in their names, e.g.
 * 0x7F040000 = 2130968576, rising by one per entry.
 */
package com.talrevio.changsha;

public final class AnimResourceIds {
    public static final int ID_7F040000 = 2130968576;
    public static final int ID_7F040001 = 2130968577;
    public static final int ID_7F040002 = 2130968578;
    public static final int ID_7F040003 = 2130968579;
    public static final int ID_7F040004 = 2130968580;
    public static final int ID_7F040005 = 2130968581;
}
