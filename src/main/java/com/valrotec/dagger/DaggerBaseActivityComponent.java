/*
 * Implements BaseActivityComponent by linking provider objects into a chain: the converter
 * provider feeds the RestAdapter provider, which feeds the WebService provider, which feeds the
 * BaseActivity members injector. A Builder collects the BaseActivityModule and the application's
 * IMAppComponent, and build() refuses to proceed unless both are set. The constructor then wires
 * the chain once.
 */
package com.valrotec.dagger;

import com.valrotec.BaseActivity;
import com.valrotec.BaseActivity_MembersInjector;
import com.valrotec.MainApplication;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public final class DaggerBaseActivityComponent implements BaseActivityComponent {
  private Provider<GsonConverter> gsonConverterProvider;
  private Provider<RestAdapter> restAdapterProvider;
  private Provider<WebService> webServiceProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private DaggerBaseActivityComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Order matters: each factory receives the field assigned on the line before, so moving a line
    // would hand a null provider to the next factory.
    this.gsonConverterProvider = BaseActivityModule_ProvideGsonConverterFactory.create(builder.baseActivityModule);
    this.restAdapterProvider = BaseActivityModule_ProvideRestAdapterFactory.create(builder.baseActivityModule, gsonConverterProvider);
    this.webServiceProvider = BaseActivityModule_ProvideWebServiceFactory.create(builder.baseActivityModule, restAdapterProvider);
    // A no-op injector fills the first argument of the BaseActivity injector; the raw cast only
    // adjusts its generic type.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), webServiceProvider);
  }

  @Override
  public void inject(BaseActivity baseActivity) {  
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  public static final class Builder {
    private BaseActivityModule baseActivityModule;
    private MainApplication.IMAppComponent iMAppComponent;
  
    private Builder() {  }
  
    public BaseActivityComponent build() {  
      // Missing parts fail here with IllegalStateException, while passing null to a setter fails
      // at once with NullPointerException.
      if (baseActivityModule == null) {
        throw new IllegalStateException("baseActivityModule must be set");
      }
      if (iMAppComponent == null) {
        throw new IllegalStateException("iMAppComponent must be set");
      }
      return new DaggerBaseActivityComponent(this);
    }
  
    public Builder baseActivityModule(BaseActivityModule baseActivityModule) {  
      if (baseActivityModule == null) {
        throw new NullPointerException("baseActivityModule");
      }
      this.baseActivityModule = baseActivityModule;
      return this;
    }
  
    public Builder iMAppComponent(MainApplication.IMAppComponent iMAppComponent) {  
      if (iMAppComponent == null) {
        throw new NullPointerException("iMAppComponent");
      }
      this.iMAppComponent = iMAppComponent;
      return this;
    }
  }
}
