/*
 * Adapts the local calculator to the asynchronous calculator interface. It runs the calculation
 * through the background execution service and returns the pending request state straight away.
 */
package com.cylania.fiftypercentpop;

import com.cylania.util.BackgroundExecutionService;
import com.cylania.util.WrappedRequestState;

import dagger.Reusable;

import javax.inject.Inject;

@Reusable
public class BackgroundExecutionFiftyPercentPopCalculator implements FiftyPercentPopCalculator {
    private final BackgroundExecutionService backgroundExecutionService;
    private final LocalFiftyPercentPopCalculator calculator;

    @Inject
    public BackgroundExecutionFiftyPercentPopCalculator(BackgroundExecutionService backgroundExecutionService, LocalFiftyPercentPopCalculator calculator) {
        this.backgroundExecutionService = backgroundExecutionService;
        this.calculator = calculator;
    }

    @Override
    public WrappedRequestState<FiftyPercentPopResult> calculate(FiftyPercentPopInput input) {
        // The lambda captures input and reads it only when the background task runs, so changes
        // made to the input after this call can reach the calculation.
        return backgroundExecutionService.backgroundCallable(() -> this.calculator.calculateResult(input));
    }
}
