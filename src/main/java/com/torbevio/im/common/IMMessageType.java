/*
 * Defines message type codes as strings. Bare two-digit categories such as "10", "20" and "50" sit
 * alongside four-digit codes built by appending a two-digit subcode to a category, so
 * MSG_TYPE_20_05 holds "2005". The class has no methods or state; its fields are only values for
 * comparison. Every code is either two characters (a bare category) or four.
 */
package com.torbevio.im.common;

public final class IMMessageType
{

    /**
     * These bare literals, with MSG_TYPE_40, MSG_TYPE_50, MSG_TYPE_51, MSG_TYPE_70 and
     * MSG_TYPE_1023, are the only compile-time constants here. The compiler copies such constants
     * into calling classes, so changing one requires those callers to be recompiled.
     */
    public static final String MSG_TYPE_10 = "10";
    public static final String MSG_TYPE_11 = "11";
    public static final String MSG_TYPE_20 = "20";
    /**
     * Each concat call builds its string at class initialization, so these fields are not
     * compile-time constants. They cannot serve as switch case labels, and callers read them from
     * this class at run time. For example, "11".concat("01") gives "1101" as a new String object
     * distinct from the literal "1101", so compare codes with equals, not ==.
     */
    public static final String MSG_TYPE_11_01 = "11".concat("01");
    public static final String MSG_TYPE_11_02 = "11".concat("02");
    public static final String MSG_TYPE_11_03 = "11".concat("03");
    public static final String MSG_TYPE_11_04 = "11".concat("04");

    /**
     * Category 20 subcodes are not contiguous: 06, 08 and 12 to 14, among others, are absent. Code
     * that iterates or validates must not assume a continuous range.
     */
    public static final String MSG_TYPE_20_01 = "20".concat("01");
    public static final String MSG_TYPE_20_02 = "20".concat("02");
    public static final String MSG_TYPE_20_03 = "20".concat("03");
    public static final String MSG_TYPE_20_04 = "20".concat("04");
    public static final String MSG_TYPE_20_05 = "20".concat("05");
    public static final String MSG_TYPE_20_07 = "20".concat("07");
    public static final String MSG_TYPE_20_09 = "20".concat("09");
    public static final String MSG_TYPE_20_10 = "20".concat("10");
    public static final String MSG_TYPE_20_11 = "20".concat("11");
    public static final String MSG_TYPE_20_15 = "20".concat("15");
    public static final String MSG_TYPE_20_19 = "20".concat("19");
    public static final String MSG_TYPE_20_21 = "20".concat("21");
    public static final String MSG_TYPE_20_22 = "20".concat("22");
    public static final String MSG_TYPE_20_23 = "20".concat("23");
    public static final String MSG_TYPE_20_24 = "20".concat("24");
    public static final String MSG_TYPE_20_25 = "20".concat("25");
    public static final String MSG_TYPE_20_26 = "20".concat("26");
    public static final String MSG_TYPE_20_30 = "20".concat("30");
    public static final String MSG_TYPE_20_31 = "20".concat("31");
    public static final String MSG_TYPE_20_32 = "20".concat("32");
    public static final String MSG_TYPE_20_33 = "20".concat("33");
    public static final String MSG_TYPE_20_50 = "20".concat("50");
    /**
     * MSG_TYPE_20_90 is declared before 20_81 and 20_82. Declaration order changes no value,
     * because each field depends only on its own two concat arguments and none reads another.
     */
    public static final String MSG_TYPE_20_90 = "20".concat("90");
    public static final String MSG_TYPE_20_81 = "20".concat("81");
    public static final String MSG_TYPE_20_82 = "20".concat("82");

    /**
     * Category 10 subcodes are also non-contiguous. 10_66 sits before 10_60 and 10_75 before
     * 10_70, which affects nothing, since each value comes from its concatenated digits alone.
     */
    public static final String MSG_TYPE_10_03 = "10".concat("03");
    public static final String MSG_TYPE_10_04 = "10".concat("04");
    public static final String MSG_TYPE_10_05 = "10".concat("05");
    public static final String MSG_TYPE_10_06 = "10".concat("06");
    public static final String MSG_TYPE_10_08 = "10".concat("08");
    public static final String MSG_TYPE_10_10 = "10".concat("10");
    public static final String MSG_TYPE_10_11 = "10".concat("11");
    public static final String MSG_TYPE_10_13 = "10".concat("13");
    public static final String MSG_TYPE_10_14 = "10".concat("14");
    public static final String MSG_TYPE_10_15 = "10".concat("15");
    public static final String MSG_TYPE_10_17 = "10".concat("17");
    public static final String MSG_TYPE_10_18 = "10".concat("18");
    public static final String MSG_TYPE_10_50 = "10".concat("50");
    public static final String MSG_TYPE_10_51 = "10".concat("51");
    public static final String MSG_TYPE_10_52 = "10".concat("52");
    public static final String MSG_TYPE_10_53 = "10".concat("53");
    public static final String MSG_TYPE_10_54 = "10".concat("54");
    public static final String MSG_TYPE_10_66 = "10".concat("66");
    public static final String MSG_TYPE_10_60 = "10".concat("60");
    public static final String MSG_TYPE_10_61 = "10".concat("61");
    public static final String MSG_TYPE_10_63 = "10".concat("63");
    public static final String MSG_TYPE_10_75 = "10".concat("75");
    public static final String MSG_TYPE_10_70 = "10".concat("70");
    public static final String MSG_TYPE_10_77 = "10".concat("77");//10-77指令自定义消息为病史消息
    public static final String MSG_TYPE_10_78 = "10".concat("78");
    public static final String MSG_TYPE_10_79 = "10".concat("79");//10-79指令自定义消息为诊间消息

    /**
     * Subcodes 90, 81 and 82 exist under both category 10 and category 20, giving, for example,
     * "1090" and "2090". Only the category prefix keeps such pairs distinct, so a check on the
     * last two characters alone would confuse them.
     */
    public static final String MSG_TYPE_10_74 = "10".concat("74");
    public static final String MSG_TYPE_10_90 = "10".concat("90");
    public static final String MSG_TYPE_10_81 = "10".concat("81");
    public static final String MSG_TYPE_10_82 = "10".concat("82");


    /**
     * These yield "1022" and "1023". The latter equals MSG_TYPE_1023, so equals treats those two
     * fields as the same code.
     */
    public static final String MSG_TYPE_10_22 = "10".concat("22");
    public static final String MSG_TYPE_10_23 = "10".concat("23");

    /**
     * Category 40 subcodes are declared ahead of the bare MSG_TYPE_40. Textual order of static
     * initializers only matters for reads inside this class, and no field here reads another.
     */
    public static final String MSG_TYPE_40_01 = "40".concat("01");
    public static final String MSG_TYPE_40_02 = "40".concat("02");
    public static final String MSG_TYPE_40_03 = "40".concat("03");
    public static final String MSG_TYPE_40_05 = "40".concat("05");
    public static final String MSG_TYPE_40_06 = "40".concat("06");
    public static final String MSG_TYPE_40_07 = "40".concat("07");
    public static final String MSG_TYPE_40_99 = "40".concat("99");
    public static final String MSG_TYPE_40_10 = "40".concat("10");

    public static final String MSG_TYPE_40 = "40";

    /**
     * Category 50 repeats category 40's subcodes 01 to 03, 05 to 07 and 99, for example "5005"
     * against "4005", but it has no 10. Its extra run from 30 to 38 is contiguous.
     */
    public static final String MSG_TYPE_50 = "50";
    public static final String MSG_TYPE_50_01 = "50".concat("01");
    public static final String MSG_TYPE_50_02 = "50".concat("02");
    public static final String MSG_TYPE_50_03 = "50".concat("03");
    public static final String MSG_TYPE_50_05 = "50".concat("05");
    public static final String MSG_TYPE_50_06 = "50".concat("06");
    public static final String MSG_TYPE_50_07 = "50".concat("07");
    public static final String MSG_TYPE_50_99 = "50".concat("99");

    public static final String MSG_TYPE_50_30 = "50".concat("30");
    public static final String MSG_TYPE_50_31 = "50".concat("31");
    public static final String MSG_TYPE_50_32 = "50".concat("32");
    public static final String MSG_TYPE_50_33 = "50".concat("33");
    public static final String MSG_TYPE_50_34 = "50".concat("34");
    public static final String MSG_TYPE_50_35 = "50".concat("35");
    public static final String MSG_TYPE_50_36 = "50".concat("36");
    public static final String MSG_TYPE_50_37 = "50".concat("37");
    public static final String MSG_TYPE_50_38 = "50".concat("38");

    /**
     * Category 51 has subcodes 01, 02, 11, 12 and 13; MSG_TYPE_51_13, for example, is "5113".
     */
    public static final String MSG_TYPE_51 = "51";
    public static final String MSG_TYPE_51_01 = "51".concat("01");
    public static final String MSG_TYPE_51_02 = "51".concat("02");
    public static final String MSG_TYPE_51_11 = "51".concat("11");
    public static final String MSG_TYPE_51_12 = "51".concat("12");
    public static final String MSG_TYPE_51_13 = "51".concat("13");

    /**
     * Category 70 has subcodes 01 to 03, 11, 12 and 99; MSG_TYPE_70_99, for example, is "7099".
     */
    public static final String MSG_TYPE_70 = "70";
    public static final String MSG_TYPE_70_01 = "70".concat("01");
    public static final String MSG_TYPE_70_02 = "70".concat("02");
    public static final String MSG_TYPE_70_03 = "70".concat("03");
    public static final String MSG_TYPE_70_11 = "70".concat("11");
    public static final String MSG_TYPE_70_12 = "70".concat("12");
    public static final String MSG_TYPE_70_99 = "70".concat("99");


    /**
     * Written as one literal rather than a concat, yet its value matches MSG_TYPE_10_23. Unlike
     * that field it is a compile-time constant, so it can serve as a switch case label.
     */
    public static final String MSG_TYPE_1023 = "1023";


}
