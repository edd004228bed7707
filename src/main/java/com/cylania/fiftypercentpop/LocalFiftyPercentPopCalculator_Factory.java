/*
 * Supplies LocalFiftyPercentPopCalculator objects to Dagger through one shared factory, and each
 * get call builds a fresh calculator with no arguments.
 */
package com.cylania.fiftypercentpop;

import dagger.internal.Factory;

public final class LocalFiftyPercentPopCalculator_Factory implements Factory<LocalFiftyPercentPopCalculator> {
  @Override
  public LocalFiftyPercentPopCalculator get() {
    return newInstance();
  }

  public static LocalFiftyPercentPopCalculator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalFiftyPercentPopCalculator newInstance() {
    return new LocalFiftyPercentPopCalculator();
  }

  /**
   * The JVM initializes this holder only when create first reads INSTANCE, so the shared factory
   * is built once and lazily.
   */
  private static final class InstanceHolder {
    private static final LocalFiftyPercentPopCalculator_Factory INSTANCE = new LocalFiftyPercentPopCalculator_Factory();
  }
}
