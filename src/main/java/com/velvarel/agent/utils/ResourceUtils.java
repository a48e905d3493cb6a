/*
 * Looks up an app resource id by its name at run time and falls back to an id the caller supplies.
 */
package com.velvarel.agent.utils;

import android.content.Context;

public class ResourceUtils {

    public enum ResourceType {
        DRAWABLE("drawable");

        /**
         * The resource type string that getIdentifier expects.
         */
        private final String typeName;

        ResourceType(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * Id of the app resource called name, or defaultRes when there is none.
     */
    public static int getResourceId(Context context, int defaultRes, String name, ResourceType type) {
        int id = context.getResources().getIdentifier(name, type.typeName, context.getPackageName());
        // getIdentifier returns 0 when no resource matches, and 0 is never a valid resource id, so
        // 0 selects the default.
        return id != 0 ? id : defaultRes;
    }
}
