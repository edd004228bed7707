/*
 * A stage may change the context's input for the stages after it, and it writes its output into
 * the result.
 */
package com.cylania.fiftypercentpop.pipeline;

import com.cylania.fiftypercentpop.FiftyPercentPopResult;

/**
 * One step of the pipeline. Returning false stops the pipeline.
 */
public interface Stage {
    boolean process(Context context, FiftyPercentPopResult result);
}
