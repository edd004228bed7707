/*
 * Binds the calculator interface to the implementation that sends each request to a remote
 * service.
 */
package com.cylania.fiftypercentpop;

import dagger.Binds;
import dagger.Module;
import dagger.Reusable;

@Module
public interface RemoteFiftyPercentPopModule {

	@Binds
	@Reusable
	FiftyPercentPopCalculator bindsFiftyPercentPopCalculator(RemoteFiftyPercentPopCalculator remoteFiftyPercentPopCalculator);

}
