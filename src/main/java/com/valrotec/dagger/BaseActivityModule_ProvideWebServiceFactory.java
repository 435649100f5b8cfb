/*
 * Dagger factory that builds a WebService by giving the module a RestAdapter drawn from the
 * injected provider on each get(). The constructor only stores the two collaborators, and create()
 * is a static shortcut for that constructor.
 */
package com.valrotec.dagger;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Supplies WebService. Every get() pulls a new RestAdapter from its provider, so service instances
 * are never shared between calls.
 */
public final class BaseActivityModule_ProvideWebServiceFactory implements Factory<WebService> {
  private final BaseActivityModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public BaseActivityModule_ProvideWebServiceFactory(BaseActivityModule module, Provider<RestAdapter> restAdapterProvider) {  
    // Asserts run only when assertions are enabled; otherwise a null argument is stored and first
    // fails inside get().
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public WebService get() {  
    // The adapter is fetched at call time, not at construction. The provider is only consulted
    // when a service is actually requested.
    WebService provided = module.provideWebService(restAdapterProvider.get());
    // A null from provideWebService stops here with a NullPointerException, so the one who asks
    // for a WebService never receives null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WebService> create(BaseActivityModule module, Provider<RestAdapter> restAdapterProvider) {  
    return new BaseActivityModule_ProvideWebServiceFactory(module, restAdapterProvider);
  }
}
