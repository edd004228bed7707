/*
 * Holds stage suppliers in the order given and calls each supplier anew for every evaluation.
 * Every stage gets the same context and that context's result.
 */
package com.cylania.fiftypercentpop.pipeline;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * Runs its stages in order. Each evaluation makes every stage anew, so stages may keep state.
 */
public class Pipeline {
    private final List<Supplier<Stage>> stages;

    @SafeVarargs
    public Pipeline(Supplier<Stage>... stages) {
        this.stages = Arrays.asList(stages);
    }

    /**
     * Stops at the first stage that returns false.
     */
    public void evaluate(Context context) {
        for (Supplier<Stage> stage : stages) {
            // The first false return ends the evaluation, so stages after a failed check never run
            // and the result keeps whatever was written so far.
            if (!stage.get().process(context, context.result)) {
                return;
            }
        }
    }
}
