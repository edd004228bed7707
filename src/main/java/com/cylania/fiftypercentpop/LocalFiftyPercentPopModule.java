/*
 * Binds the calculator interface to the on-device Monte Carlo implementation, scoped as reusable.
 */
package com.cylania.fiftypercentpop;

import dagger.Binds;
import dagger.Module;
import dagger.Reusable;

@Module
public interface LocalFiftyPercentPopModule {

	@Binds
	@Reusable
	FiftyPercentPopCalculator bindsFiftyPercentPopCalculator(LocalFiftyPercentPopCalculator localFiftyPercentPopCalculator);
}
