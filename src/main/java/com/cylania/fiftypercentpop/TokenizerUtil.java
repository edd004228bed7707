/*
 * Maps trade enums to the string tokens written into remote requests. Actions become lowercase
 * words joined by underscores, cost effects become capitalized words, and asset and option types
 * use existing symbol helpers.
 */
package com.cylania.fiftypercentpop;

import com.cylania.trade.model.Action;
import com.cylania.trade.model.AssetType;
import com.cylania.trade.model.CostEffect;
import com.cylania.trade.model.OptionType;
import com.cylania.trade.util.TwSymbolUtil;

public enum TokenizerUtil {
    $;

    static String tokenize(Action action) {
        switch (action) {
            case BUY:
                return "buy";
            case BUY_TO_CLOSE:
                return "buy_to_close";
            case BUY_TO_OPEN:
                return "buy_to_open";
            case SELL:
                return "sell";
            case SELL_TO_CLOSE:
                return "sell_to_close";
            case SELL_TO_OPEN:
                return "sell_to_open";
        }

        // Reached for any action not listed above, giving a null token.
        return null;
    }

    static String tokenize(AssetType assetType) {
        return TwSymbolUtil.toTwAssetType(assetType);
    }

    static String tokenize(CostEffect costEffect) {
        switch (costEffect) {
            case CREDIT:
                return "Credit";
            case DEBIT:
                return "Debit";
        }

        // Any effect other than credit or debit gives a null token.
        return null;
    }

    static String tokenize(OptionType optionType) {
        return optionType.getShortCode();
    }

}
