/*
 * Builds QuickAnalysisPopManager instances for Dagger from two providers, one for a RunLoop and
 * one for a FiftyPercentPopManager. Each get() call resolves both providers and hands the values
 * to the constructor through newInstance.
 */
package com.cylania.fiftypercentpop;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import tasty.runloop.RunLoop;

/**
 * The Reusable scope lets a component cache and share the instance, but this factory keeps no
 * instance itself.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
public final class QuickAnalysisPopManager_Factory implements Factory<QuickAnalysisPopManager> {
  private final Provider<RunLoop> runLoopProvider;

  private final Provider<FiftyPercentPopManager> fiftyPercentPopManagerProvider;

  public QuickAnalysisPopManager_Factory(Provider<RunLoop> runLoopProvider,
      Provider<FiftyPercentPopManager> fiftyPercentPopManagerProvider) {
    this.runLoopProvider = runLoopProvider;
    this.fiftyPercentPopManagerProvider = fiftyPercentPopManagerProvider;
  }

  @Override
  public QuickAnalysisPopManager get() {
    // Arguments are resolved in constructor order. Whether a value is new or shared depends on
    // each provider's own binding.
    return newInstance(runLoopProvider.get(), fiftyPercentPopManagerProvider.get());
  }

  public static QuickAnalysisPopManager_Factory create(Provider<RunLoop> runLoopProvider,
      Provider<FiftyPercentPopManager> fiftyPercentPopManagerProvider) {
    return new QuickAnalysisPopManager_Factory(runLoopProvider, fiftyPercentPopManagerProvider);
  }

  /**
   * Being static, this lets generated code build the object from values it already has, with no
   * factory instance.
   */
  public static QuickAnalysisPopManager newInstance(RunLoop runLoop,
      FiftyPercentPopManager fiftyPercentPopManager) {
    return new QuickAnalysisPopManager(runLoop, fiftyPercentPopManager);
  }
}
