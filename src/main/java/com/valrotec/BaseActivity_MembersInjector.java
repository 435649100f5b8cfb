/*
 * Fills BaseActivity's injected field. injectMembers first runs the injector for
 * AppCompatActivity, then takes a WebService from the provider and assigns it to the
 * package-private webService field. create is a static factory that does the same construction.
 */
package com.valrotec;

import android.support.v7.app.AppCompatActivity;

import com.valrotec.dagger.WebService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector
    implements MembersInjector<BaseActivity> {
  private final MembersInjector<AppCompatActivity> parentInjector;
  private final Provider<WebService> webServiceProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<AppCompatActivity> parentInjector,
      Provider<WebService> webServiceProvider) {
    // These assert checks run only when assertions are enabled, so otherwise a null argument is
    // stored without an error.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert webServiceProvider != null;
    this.webServiceProvider = webServiceProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target fails at once with a NullPointerException that carries a message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // webService is package-private, so this assignment works only because this class is in
    // com.valrotec.
    instance.webService = webServiceProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<AppCompatActivity> parentInjector,
      Provider<WebService> webServiceProvider) {  
      return new BaseActivity_MembersInjector(parentInjector, webServiceProvider);
  }
}
