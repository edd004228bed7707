/*
 * Unwraps the "data" object in which service responses carry their payload.
 */
package com.cylania.tw.parser;

import com.cylania.mapping.SourceHelper;

public enum TwParseUtil {
    $;

    /**
     * The "data" object of a service response.
     */
    public static SourceHelper getDataField(SourceHelper response) {
        return response.getChild("data");
    }
}
