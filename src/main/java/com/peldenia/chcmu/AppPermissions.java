/*
 * Holds the custom permission name for receiving MiPush messages as a constant.
 */
package com.peldenia.chcmu;

/**
 * 存储{@link AndroidManifest.xml}中涉及到自定义权限的名字
 */

public final class AppPermissions {

    public static final class MiPush {
        /**
         * 接收推送权限
         */
        public final static String receivePermission = "com.peldenia.chcmu.permission.MIPUSH_RECEIVE";
    }
}
