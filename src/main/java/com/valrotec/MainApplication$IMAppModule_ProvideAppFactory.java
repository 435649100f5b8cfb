/*
 * Adapts IMAppModule.provideApp() to Dagger's Factory interface so components can obtain the
 * MainApplication. Each get() calls the module again and throws NullPointerException if it returns
 * null, because that provider is not marked nullable.
 */
package com.valrotec;

import dagger.internal.Factory;

public final class MainApplication$IMAppModule_ProvideAppFactory implements Factory<MainApplication> {
  private final MainApplication.IMAppModule module;

  public MainApplication$IMAppModule_ProvideAppFactory(MainApplication.IMAppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MainApplication get() {  
    MainApplication provided = module.provideApp();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MainApplication> create(MainApplication.IMAppModule module) {  
    return new MainApplication$IMAppModule_ProvideAppFactory(module);
  }
}
