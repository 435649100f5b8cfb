/*
 * Dagger component that injects a BaseActivity from BaseActivityModule, under the ScopeContext
 * scope and depending on IMAppComponent.
 */
package com.valrotec.dagger;

import com.valrotec.BaseActivity;
import com.valrotec.MainApplication;

import dagger.Component;

@ScopeContext
@Component(dependencies = MainApplication.IMAppComponent.class, modules = BaseActivityModule.class)
public interface BaseActivityComponent {
    void inject(BaseActivity baseActivity);
}
