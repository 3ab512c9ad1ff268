/*
 * Groups constant integer identifiers into the nested Group and Single holders, and these
 * compile-time constants are inlined where they are used.
 */
package com.brimevia.permissionslib;

public final class PermissionsLibResources {
    public static final class Group {
        public static final int messageId = 2131755046;
        public static final int titleId = 2131755185;
    }
    public static final class Single {
        public static final int actionId = 2131820777;
    }
}
