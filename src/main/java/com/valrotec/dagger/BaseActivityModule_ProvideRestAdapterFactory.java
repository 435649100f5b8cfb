/*
 * Adapts BaseActivityModule.provideRestAdapter() to Dagger's Factory interface. It fetches the
 * converter from the given provider on each get() and rejects a null adapter with
 * NullPointerException.
 */
package com.valrotec.dagger;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public final class BaseActivityModule_ProvideRestAdapterFactory implements Factory<RestAdapter> {
  private final BaseActivityModule module;
  /**
   * Supplies the converter argument, which is not resolved until get() runs.
   */
  private final Provider<GsonConverter> gsonConverterProvider;


  public BaseActivityModule_ProvideRestAdapterFactory(BaseActivityModule module, Provider<GsonConverter> gsonConverterProvider) {  
    assert module != null;
    this.module = module;
    assert gsonConverterProvider != null;
    this.gsonConverterProvider = gsonConverterProvider;
  }

  @Override
  public RestAdapter get() {  
    // Nothing here caches: each get() asks gsonConverterProvider again, and the module builds a
    // new adapter and error handler.
    RestAdapter provided = module.provideRestAdapter(gsonConverterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(BaseActivityModule module, Provider<GsonConverter> gsonConverterProvider) {  
    return new BaseActivityModule_ProvideRestAdapterFactory(module, gsonConverterProvider);
  }
}
