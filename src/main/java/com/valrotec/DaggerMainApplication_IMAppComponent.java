/*
 * Builds the application-level component. The Builder must be given an IMAppModule before build,
 * and inject does no field injection on MainApplication.
 */
package com.valrotec;

import dagger.internal.MembersInjectors;

public final class DaggerMainApplication_IMAppComponent implements MainApplication.IMAppComponent {
  
  private DaggerMainApplication_IMAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * Empty, so the module held by the Builder is never read once the component is built.
   */
  private void initialize(final Builder builder) {  
  
  }
  
  @Override
  public void inject(MainApplication app) {
    // Uses a no-op injector, so MainApplication gets no fields set.
    MembersInjectors.<MainApplication>noOp().injectMembers(app);
  }
  
  public static final class Builder {
    private MainApplication.IMAppModule iMAppModule;
    
    private Builder() {  
    }
    
    public MainApplication.IMAppComponent build() {  
      // Calling build without first calling iMAppModule throws IllegalStateException.
      if (iMAppModule == null) {
        throw new IllegalStateException("iMAppModule must be set");
      }
      return new DaggerMainApplication_IMAppComponent(this);
    }
    
    public Builder iMAppModule(MainApplication.IMAppModule iMAppModule) {  
      // Passing null fails at once here, not later in build.
      if (iMAppModule == null) {
        throw new NullPointerException("iMAppModule");
      }
      this.iMAppModule = iMAppModule;
      return this;
    }
  }
}
