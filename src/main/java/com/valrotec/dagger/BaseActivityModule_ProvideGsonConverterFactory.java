/*
 * Adapts BaseActivityModule.provideGsonConverter() to Dagger's Factory interface. Each get() asks
 * the module again, which builds a new Gson and converter, and a null result raises
 * NullPointerException.
 */
package com.valrotec.dagger;

import dagger.internal.Factory;

import retrofit.converter.GsonConverter;

public final class BaseActivityModule_ProvideGsonConverterFactory implements Factory<GsonConverter> {
  private final BaseActivityModule module;

  public BaseActivityModule_ProvideGsonConverterFactory(BaseActivityModule module) {  
    // The assert only runs with assertions enabled; otherwise a null module fails later, in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public GsonConverter get() {  
    GsonConverter provided = module.provideGsonConverter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GsonConverter> create(BaseActivityModule module) {  
    return new BaseActivityModule_ProvideGsonConverterFactory(module);
  }
}
