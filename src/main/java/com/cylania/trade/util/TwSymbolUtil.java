/*
 * Maps the app's asset types to the names the trading service expects.
 */
package com.cylania.trade.util;

import com.cylania.trade.model.AssetType;

public enum TwSymbolUtil {
    $;

    /**
     * The asset type's token in service requests.
     */
    public static String toTwAssetType(AssetType assetType) {
        switch (assetType) {
            case STOCK:
                return "Equity";
            case OPTION:
                return "Equity Option";
            case EVENT_CONTRACT:
                return "Event Contract";
        }
        // Any asset type not listed above yields null.
        return null;
    }
}
