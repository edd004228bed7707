/*
 * Dagger module that binds the calculator interface to its background-executing implementation,
 * marked reusable.
 */
package com.cylania.fiftypercentpop;

import dagger.Binds;
import dagger.Module;
import dagger.Reusable;

@Module
public interface BackgroundExecutionFiftyPercentPopModule {
    @Binds
    @Reusable
    FiftyPercentPopCalculator bindsFiftyPercentPopCalculator(BackgroundExecutionFiftyPercentPopCalculator calculator);
}
