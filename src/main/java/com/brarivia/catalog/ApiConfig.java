/*
 * Holds the two default endpoint strings for the catalogue. Each text constant is rebuilt at class
 * load by an anonymous Object whose toString fills a fixed-length byte array one entry at a time
 * and decodes it into a String. That toString is called once, immediately, and only its result is
 * kept. The two public URL fields then read a system property and fall back to those texts, so a
 * property set before the class loads takes precedence over the built-in values.
 */
package com.brarivia.catalog;

/**
 * Has only static fields; all four values are fixed once during static initialisation and then
 * read from anywhere in the package.
 */
public final class ApiConfig {
    /**
     * Fallback for baseUrl. Static fields initialise in textual order, so textOne and textTwo must
     * stay above baseUrl and catalogUrl; referring to them by simple name from an earlier
     * initialiser would not compile.
     */
    public static final String textOne = new Object() {
        // Scratch int reused by every step; each assignment overwrites the previous value, so
        // nothing carries over from one byte to the next.
        int t;
        public String toString() {
            // Thirty slots, indices 0 to 29, each written exactly once below; any slot left
            // unwritten would stay a zero byte in the decoded text.
            byte[] buf = new byte[30];
            // Each step shifts the int right, and the byte cast keeps only the low eight bits, so
            // only bits k to k+7 of the int survive; e.g. (byte) (0x12345 >>> 4) is 0x1234 cut to
            // 0x34, and negative ints work the same way.
            t = 702733729; buf[0] = (byte) (t >>> 2);
            t = -1924470598; buf[1] = (byte) (t >>> 9);
            t = 729022514; buf[2] = (byte) (t >>> 16);
            t = 664811630; buf[3] = (byte) (t >>> 7);
            t = -588815299; buf[4] = (byte) (t >>> 22);
            t = -2024098430; buf[5] = (byte) (t >>> 21);
            t = 1492837107; buf[6] = (byte) (t >>> 4);
            t = 792668365; buf[7] = (byte) (t >>> 24);
            t = 465054071; buf[8] = (byte) (t >>> 19);
            t = 903859305; buf[9] = (byte) (t >>> 18);
            t = -572695983; buf[10] = (byte) (t >>> 22);
            t = -488496310; buf[11] = (byte) (t >>> 20);
            t = 1108934181; buf[12] = (byte) (t >>> 14);
            t = 1981014801; buf[13] = (byte) (t >>> 20);
            t = 1973823207; buf[14] = (byte) (t >>> 4);
            t = 119127458; buf[15] = (byte) (t >>> 10);
            t = 565960654; buf[16] = (byte) (t >>> 18);
            t = 428767219; buf[17] = (byte) (t >>> 13);
            t = -362820817; buf[18] = (byte) (t >>> 3);
            t = -1819064793; buf[19] = (byte) (t >>> 19);
            t = -1718174996; buf[20] = (byte) (t >>> 1);
            t = 758727898; buf[21] = (byte) (t >>> 21);
            t = -1846243723; buf[22] = (byte) (t >>> 5);
            t = 858795710; buf[23] = (byte) (t >>> 8);
            t = 1952709038; buf[24] = (byte) (t >>> 16);
            t = -1083189914; buf[25] = (byte) (t >>> 16);
            t = -1066545558; buf[26] = (byte) (t >>> 16);
            t = -1747060639; buf[27] = (byte) (t >>> 23);
            t = -1116459529; buf[28] = (byte) (t >>> 23);
            t = -1854313077; buf[29] = (byte) (t >>> 19);
            // new String(byte[]) decodes with the platform default charset, so any byte outside
            // the ASCII range would read according to that charset; the result becomes textOne.
            return new String(buf);
        }
    }.toString();

    /**
     * Fallback for catalogUrl, built the same way from a 61-byte array with indices 0 to 60.
     */
    public static final String textTwo = new Object() {
        int t;
        public String toString() {
            byte[] buf = new byte[61];
            t = 873379347; buf[0] = (byte) (t >>> 23);
            t = 501025920; buf[1] = (byte) (t >>> 14);
            t = -1186224996; buf[2] = (byte) (t >>> 11);
            t = -1327492499; buf[3] = (byte) (t >>> 17);
            t = -2133137898; buf[4] = (byte) (t >>> 9);
            t = 983244349; buf[5] = (byte) (t >>> 24);
            t = 1166749489; buf[6] = (byte) (t >>> 8);
            t = 830063505; buf[7] = (byte) (t >>> 19);
            t = 249617532; buf[8] = (byte) (t >>> 21);
            t = 383612836; buf[9] = (byte) (t >>> 8);
            t = 477486767; buf[10] = (byte) (t >>> 10);
            t = -2135324989; buf[11] = (byte) (t >>> 18);
            t = 787653404; buf[12] = (byte) (t >>> 3);
            t = 1935790076; buf[13] = (byte) (t >>> 16);
            t = 83549259; buf[14] = (byte) (t >>> 9);
            t = -1589481707; buf[15] = (byte) (t >>> 8);
            t = 553909980; buf[16] = (byte) (t >>> 1);
            t = 1122456255; buf[17] = (byte) (t >>> 17);
            t = 1873980563; buf[18] = (byte) (t >>> 15);
            t = -1625656821; buf[19] = (byte) (t >>> 8);
            t = -515877967; buf[20] = (byte) (t >>> 3);
            t = -1380183643; buf[21] = (byte) (t >>> 2);
            t = -1662620698; buf[22] = (byte) (t >>> 22);
            t = -1772285154; buf[23] = (byte) (t >>> 17);
            t = 1876476919; buf[24] = (byte) (t >>> 14);
            t = -1937206849; buf[25] = (byte) (t >>> 2);
            t = -306519305; buf[26] = (byte) (t >>> 21);
            t = -914556357; buf[27] = (byte) (t >>> 19);
            t = 2050189883; buf[28] = (byte) (t >>> 24);
            t = 408930788; buf[29] = (byte) (t >>> 17);
            t = 995418958; buf[30] = (byte) (t >>> 19);
            t = -1175532735; buf[31] = (byte) (t >>> 23);
            t = 29328897; buf[32] = (byte) (t >>> 18);
            t = 1668588207; buf[33] = (byte) (t >>> 19);
            t = 1823853511; buf[34] = (byte) (t >>> 18);
            t = 1839530631; buf[35] = (byte) (t >>> 18);
            t = -1253292993; buf[36] = (byte) (t >>> 13);
            t = 1963402198; buf[37] = (byte) (t >>> 12);
            t = -1792848848; buf[38] = (byte) (t >>> 5);
            t = -243424685; buf[39] = (byte) (t >>> 10);
            t = 1762926332; buf[40] = (byte) (t >>> 24);
            t = 1809594077; buf[41] = (byte) (t >>> 4);
            t = 1482615343; buf[42] = (byte) (t >>> 17);
            t = -1286438557; buf[43] = (byte) (t >>> 23);
            t = 886123480; buf[44] = (byte) (t >>> 23);
            t = -1419481159; buf[45] = (byte) (t >>> 19);
            t = 594981627; buf[46] = (byte) (t >>> 7);
            t = 562617240; buf[47] = (byte) (t >>> 3);
            t = 2013242852; buf[48] = (byte) (t >>> 5);
            t = 1453154422; buf[49] = (byte) (t >>> 14);
            t = -647174498; buf[50] = (byte) (t >>> 16);
            t = 1909706119; buf[51] = (byte) (t >>> 18);
            t = 2064442181; buf[52] = (byte) (t >>> 19);
            t = 1461136786; buf[53] = (byte) (t >>> 8);
            t = 981884953; buf[54] = (byte) (t >>> 23);
            t = -1385170482; buf[55] = (byte) (t >>> 2);
            t = -1974753931; buf[56] = (byte) (t >>> 14);
            t = -1965802993; buf[57] = (byte) (t >>> 17);
            t = -931279168; buf[58] = (byte) (t >>> 10);
            t = -1581885707; buf[59] = (byte) (t >>> 4);
            t = -2028542462; buf[60] = (byte) (t >>> 12);
            // Same decoding as in textOne; toString runs once during static initialisation, and
            // the anonymous object is unreachable afterwards.
            return new String(buf);
        }
    }.toString();

    /**
     * Image paths are appended to it; the system property catalog.baseUrl replaces it.
     */
    public static final String baseUrl = System.getProperty("catalog.baseUrl", textOne);

    /**
     * The catalogue JSON; the system property catalog.catalogUrl replaces it.
     */
    public static final String catalogUrl = System.getProperty("catalog.catalogUrl", textTwo);
}
