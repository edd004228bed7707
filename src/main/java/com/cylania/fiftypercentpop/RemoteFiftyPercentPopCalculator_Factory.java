/*
 * Supplies RemoteFiftyPercentPopCalculator instances for Dagger from three providers: a
 * JsonBuilderFactory, PlatformDetails and a TwHttpClient. create wraps the providers in a factory
 * whose get() resolves all three on each call. newInstance builds the calculator directly from
 * values already resolved.
 */
package com.cylania.fiftypercentpop;

import com.cylania.json.JsonBuilderFactory;
import com.cylania.service.PlatformDetails;
import com.cylania.tw.net.TwHttpClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Named qualifier metadata records that some constructor dependency is bound under a
 * javax.inject.Named qualifier. The matching providers must therefore come from that qualified
 * binding.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class RemoteFiftyPercentPopCalculator_Factory implements Factory<RemoteFiftyPercentPopCalculator> {
  /**
   * Providers are stored unresolved, so nothing is looked up until get() runs.
   */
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
    // Dependencies are pulled in constructor order on every call: the JSON builder factory, then
    // platform details, then the HTTP client.
    return newInstance(jsonBuilderFactoryProvider.get(), platformDetailsProvider.get(), twHttpClientProvider.get());
  }

  public static RemoteFiftyPercentPopCalculator_Factory create(
      Provider<JsonBuilderFactory> jsonBuilderFactoryProvider,
      Provider<PlatformDetails> platformDetailsProvider,
      Provider<TwHttpClient> twHttpClientProvider) {
    return new RemoteFiftyPercentPopCalculator_Factory(jsonBuilderFactoryProvider, platformDetailsProvider, twHttpClientProvider);
  }

  public static RemoteFiftyPercentPopCalculator newInstance(JsonBuilderFactory jsonBuilderFactory,
      PlatformDetails platformDetails, TwHttpClient twHttpClient) {
    // Takes the same three values the constructor takes, in the same order.
    return new RemoteFiftyPercentPopCalculator(jsonBuilderFactory, platformDetails, twHttpClient);
  }
}
