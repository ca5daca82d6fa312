package com.galtevia.money;

public final class Manifest {
    public static final class permission {
        /**
         * Must match the permission name declared in the app manifest exactly.
         */
        public static final java.lang.String C2D_MESSAGE="com.galtevia.money.permission.C2D_MESSAGE";
    }
}
