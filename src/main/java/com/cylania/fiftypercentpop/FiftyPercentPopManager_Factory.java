/*
 * Supplies FiftyPercentPopManager objects to a Dagger graph from seven dependency providers. The
 * providers are stored once at construction. Each get call resolves every provider and passes the
 * seven results, in one fixed order, to newInstance, which calls the manager's constructor. create
 * is the static way to build the factory, and newInstance builds a manager from objects the caller
 * already has. No other state is kept.
 */
package com.cylania.fiftypercentpop;

import com.cylania.trade.model.FuturesContractHelper;
import com.cylania.ui.orderEntry.MarketChangedTracker;
import com.cylania.ui.orderEntry.StructureChangedTracker;
import com.cylania.ui.orderEntry.manager.OrderEntryPricingState;
import com.cylania.util.BackgroundExecutionService;

import dagger.internal.Factory;

import javax.inject.Provider;

import tasty.runloop.RunLoop;

public final class FiftyPercentPopManager_Factory implements Factory<FiftyPercentPopManager> {
  /**
   * Each provider field is final and only read in get, so the factory can be reused but never
   * rewired after construction.
   */
  private final Provider<FiftyPercentPopService> fiftyPercentPopServiceProvider;

  private final Provider<StructureChangedTracker> structureChangedTrackerProvider;

  private final Provider<MarketChangedTracker> marketChangedTrackerProvider;

  private final Provider<BackgroundExecutionService> backgroundExecutionServiceProvider;

  private final Provider<FuturesContractHelper.Wrapped> futuresContractHelperProvider;

  private final Provider<OrderEntryPricingState> orderEntryPricingStateProvider;

  private final Provider<RunLoop> runLoopProvider;

  /**
   * No null checks run here, so a null provider only fails with a NullPointerException on the
   * first get call.
   */
  public FiftyPercentPopManager_Factory(
      Provider<FiftyPercentPopService> fiftyPercentPopServiceProvider,
      Provider<StructureChangedTracker> structureChangedTrackerProvider,
      Provider<MarketChangedTracker> marketChangedTrackerProvider,
      Provider<BackgroundExecutionService> backgroundExecutionServiceProvider,
      Provider<FuturesContractHelper.Wrapped> futuresContractHelperProvider,
      Provider<OrderEntryPricingState> orderEntryPricingStateProvider,
      Provider<RunLoop> runLoopProvider) {
    this.fiftyPercentPopServiceProvider = fiftyPercentPopServiceProvider;
    this.structureChangedTrackerProvider = structureChangedTrackerProvider;
    this.marketChangedTrackerProvider = marketChangedTrackerProvider;
    this.backgroundExecutionServiceProvider = backgroundExecutionServiceProvider;
    this.futuresContractHelperProvider = futuresContractHelperProvider;
    this.orderEntryPricingStateProvider = orderEntryPricingStateProvider;
    this.runLoopProvider = runLoopProvider;
  }

  @Override
  public FiftyPercentPopManager get() {
    return newInstance(fiftyPercentPopServiceProvider.get(), structureChangedTrackerProvider.get(), marketChangedTrackerProvider.get(), backgroundExecutionServiceProvider.get(), futuresContractHelperProvider.get(), orderEntryPricingStateProvider.get(), runLoopProvider.get());
  }

  /**
   * Takes the same arguments, in the same order, as the constructor and simply forwards them.
   */
  public static FiftyPercentPopManager_Factory create(
      Provider<FiftyPercentPopService> fiftyPercentPopServiceProvider,
      Provider<StructureChangedTracker> structureChangedTrackerProvider,
      Provider<MarketChangedTracker> marketChangedTrackerProvider,
      Provider<BackgroundExecutionService> backgroundExecutionServiceProvider,
      Provider<FuturesContractHelper.Wrapped> futuresContractHelperProvider,
      Provider<OrderEntryPricingState> orderEntryPricingStateProvider,
      Provider<RunLoop> runLoopProvider) {
    return new FiftyPercentPopManager_Factory(fiftyPercentPopServiceProvider, structureChangedTrackerProvider, marketChangedTrackerProvider, backgroundExecutionServiceProvider, futuresContractHelperProvider, orderEntryPricingStateProvider, runLoopProvider);
  }

  /**
   * Skips providers entirely, so callers holding concrete instances can construct the manager with
   * exactly the wiring that get uses.
   */
  public static FiftyPercentPopManager newInstance(FiftyPercentPopService fiftyPercentPopService,
      StructureChangedTracker structureChangedTracker, MarketChangedTracker marketChangedTracker,
      BackgroundExecutionService backgroundExecutionService,
      FuturesContractHelper.Wrapped futuresContractHelper,
      OrderEntryPricingState orderEntryPricingState, RunLoop runLoop) {
    // The argument order here must match the manager's constructor parameters, since they are
    // passed by position.
    return new FiftyPercentPopManager(fiftyPercentPopService, structureChangedTracker, marketChangedTracker, backgroundExecutionService, futuresContractHelper, orderEntryPricingState, runLoop);
  }
}
