/*
 * Holds fixed int arrays of attribute ids, one public static final field per group, with no
 * methods. Every non-empty array lists its ids in ascending order; many arrays are empty and some
 * repeat the same ids.
 */
package app.common;

/**
 * Styleable attribute id arrays.
 */
public abstract class Styleables {
    /**
     * An empty array holds no ids, so any lookup through it yields zero attributes.
     */
    public static final int[] attrs01 = {};
    public static final int[] attrs02 = {0x010100b3};
    public static final int[] attrs03 = {0x0101013f};
    public static final int[] attrs04 = {};
    /**
     * Six ids, kept in ascending order like every other non-empty array here.
     */
    public static final int[] attrs05 = {0x7f040034, 0x7f040035, 0x7f040051, 0x7f040096, 0x7f0400ef, 0x7f040115};
    public static final int[] attrs06 = {0x7f040085, 0x7f0400a0};
    public static final int[] attrs07 = {};
    /**
     * Has the same six ids in the same order as attrs42.
     */
    public static final int[] attrs08 = {0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
    public static final int[] attrs09 = {0x010100d0, 0x01010199};
    public static final int[] attrs10 = {0x01010199, 0x01010449, 0x0101044a, 0x0101044b};
    public static final int[] attrs11 = {};
    public static final int[] attrs12 = {0x01010119, 0x7f0400e8, 0x7f04010a, 0x7f04010b};
    public static final int[] attrs13 = {0x01010142, 0x7f040107, 0x7f040108, 0x7f040109};
    public static final int[] attrs14 = {0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393};
    public static final int[] attrs15 = {};
    public static final int[] attrs16 = {};
    public static final int[] attrs17 = {0x7f040028};
    public static final int[] attrs18 = {0x7f0400d2, 0x7f0400dd};
    public static final int[] attrs19 = {0x01010108, 0x7f04004b, 0x7f04004c, 0x7f04004d};
    public static final int[] attrs20 = {};
    public static final int[] attrs21 = {0x010101a5, 0x0101031f, 0x01010647, 0x7f040029, 0x7f0400a3};
    public static final int[] attrs22 = {0x01010107, 0x7f040043, 0x7f040049, 0x7f04004a};
    public static final int[] attrs23 = {};
    /**
     * Eight consecutive ids, the longest array here.
     */
    public static final int[] attrs24 = {0x7f040089, 0x7f04008a, 0x7f04008b, 0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f04008f, 0x7f040090};
    public static final int[] attrs25 = {};
    /**
     * Its first two ids also end attrs24.
     */
    public static final int[] attrs26 = {0x7f04008f, 0x7f040090, 0x7f040092};
    public static final int[] attrs27 = {0x01010003, 0x010100d0, 0x010100d1};
    public static final int[] attrs28 = {0x01010003, 0x010100d1};
    public static final int[] attrs29 = {};
    public static final int[] attrs30 = {0x010101a5, 0x01010514};
    public static final int[] attrs31 = {};
    public static final int[] attrs32 = {0x010100b3, 0x010100f4, 0x010100f5, 0x01010181};
    public static final int[] attrs33 = {0x010102ac, 0x010102ad};
    /**
     * Its second id also appears in attrs09, attrs27 and attrs49.
     */
    public static final int[] attrs34 = {0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0};
    public static final int[] attrs35 = {};
    public static final int[] attrs36 = {};
    public static final int[] attrs37 = {0x01010176, 0x010102c9, 0x7f0400c2};
    public static final int[] attrs38 = {0x7f0400e9};
    public static final int[] attrs39 = {0x7f0400c3, 0x7f0400c6};
    public static final int[] attrs40 = {};
    public static final int[] attrs41 = {0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f0400cb};
    /**
     * Repeats attrs08 exactly, so the two arrays have equal contents but are separate objects.
     */
    public static final int[] attrs42 = {0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
    public static final int[] attrs43 = {0x01010199};
    public static final int[] attrs44 = {};
    public static final int[] attrs45 = {};
    public static final int[] attrs46 = {};
    public static final int[] attrs47 = {0x01010000, 0x010100da, 0x7f0400c4, 0x7f0400c5, 0x7f040101};
    public static final int[] attrs48 = {0x010100d4, 0x7f040037, 0x7f040038};
    public static final int[] attrs49 = {0x010100d0, 0x010100f2, 0x010100f3};
}
