/*
 * Dagger factory that builds a new service on every get, while create always returns the single
 * factory instance held lazily in a nested holder class.
 */
package com.cylania.fiftypercentpop;

import dagger.internal.Factory;

public final class FiftyPercentPopService_Factory implements Factory<FiftyPercentPopService> {
  @Override
  public FiftyPercentPopService get() {
    return newInstance();
  }

  public static FiftyPercentPopService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FiftyPercentPopService newInstance() {
    return new FiftyPercentPopService();
  }

  private static final class InstanceHolder {
    private static final FiftyPercentPopService_Factory INSTANCE = new FiftyPercentPopService_Factory();
  }
}
