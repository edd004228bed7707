package com.cylania.fiftypercentpop;

import com.cylania.json.JsonBuilderFactory;
import com.cylania.service.PlatformDetails;
import com.cylania.tw.net.TwHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteFiftyPercentPopCalculator_Factory implements Factory<RemoteFiftyPercentPopCalculator> {
  private final Provider<JsonBuilderFactory> jsonBuilderFactoryProvider;

  private final Provider<PlatformDetails> platformDetailsProvider;

  private final Provider<TwHttpClient> twHttpClientProvider;

  public RemoteFiftyPercentPopCalculator_Factory(
      Provider<JsonBuilderFactory> jsonBuilderFactoryProvider,
      Provider<PlatformDetails> platformDetailsProvider,
      Provider<TwHttpClient> twHttpClientProvider) {
    this.jsonBuilderFactoryProvider = jsonBuilderFactoryProvider;
    this.platformDetailsProvider = platformDetailsProvider;
    this.twHttpClientProvider = twHttpClientProvider;
  }

  @Override
  public RemoteFiftyPercentPopCalculator get() {
    // Each provider is asked again on every get(), so every calculator is wired with whatever the
    // providers hand out at that moment.
    return newInstance(
        jsonBuilderFactoryProvider.get(), platformDetailsProvider.get(), twHttpClientProvider.get());
  }

  /**
   * Only stores the providers and resolves nothing. Dependencies are obtained later, when get()
   * runs.
   */
  public static RemoteFiftyPercentPopCalculator_Factory create(
      Provider<JsonBuilderFactory> jsonBuilderFactoryProvider,
      Provider<PlatformDetails> platformDetailsProvider,
      Provider<TwHttpClient> twHttpClientProvider) {
    return new RemoteFiftyPercentPopCalculator_Factory(
        jsonBuilderFactoryProvider, platformDetailsProvider, twHttpClientProvider);
  }

  /**
   * Skips the providers entirely. Callers must pass non-absent dependencies, since the calculator
   * stores them as given.
   */
  public static RemoteFiftyPercentPopCalculator newInstance(
      JsonBuilderFactory jsonBuilderFactory,
      PlatformDetails platformDetails,
      TwHttpClient twHttpClient) {
    return new RemoteFiftyPercentPopCalculator(
        jsonBuilderFactory, platformDetails, twHttpClient);
  }
}
