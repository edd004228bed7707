/*
 * Builds BackgroundExecutionFiftyPercentPopCalculator instances for Dagger: get pulls a
 * BackgroundExecutionService and a LocalFiftyPercentPopCalculator from the two stored providers
 * and hands them to newInstance, which calls the constructor. Create wraps a pair of providers
 * into a factory.
 */
package com.cylania.fiftypercentpop;

import com.cylania.util.BackgroundExecutionService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundExecutionFiftyPercentPopCalculator_Factory implements Factory<BackgroundExecutionFiftyPercentPopCalculator> {
  private final Provider<BackgroundExecutionService> backgroundExecutionServiceProvider;

  private final Provider<LocalFiftyPercentPopCalculator> calculatorProvider;

  public BackgroundExecutionFiftyPercentPopCalculator_Factory(
      Provider<BackgroundExecutionService> backgroundExecutionServiceProvider,
      Provider<LocalFiftyPercentPopCalculator> calculatorProvider) {
    this.backgroundExecutionServiceProvider = backgroundExecutionServiceProvider;
    this.calculatorProvider = calculatorProvider;
  }

  @Override
  public BackgroundExecutionFiftyPercentPopCalculator get() {
    // Each call asks both providers again, so whether instances are shared or new depends on the
    // providers' scoping. The service is fetched before the calculator.
    return newInstance(backgroundExecutionServiceProvider.get(), calculatorProvider.get());
  }

  public static BackgroundExecutionFiftyPercentPopCalculator_Factory create(
      Provider<BackgroundExecutionService> backgroundExecutionServiceProvider,
      Provider<LocalFiftyPercentPopCalculator> calculatorProvider) {
    return new BackgroundExecutionFiftyPercentPopCalculator_Factory(backgroundExecutionServiceProvider, calculatorProvider);
  }

  /**
   * Static path that skips the providers, for callers already holding both dependencies.
   */
  public static BackgroundExecutionFiftyPercentPopCalculator newInstance(
      BackgroundExecutionService backgroundExecutionService,
      LocalFiftyPercentPopCalculator calculator) {
    return new BackgroundExecutionFiftyPercentPopCalculator(backgroundExecutionService, calculator);
  }
}
