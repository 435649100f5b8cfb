/*
 * Runs once at application start to set up crash reporting, copy the saved login token and profile
 * image URL into Constant, and build the Dagger IMAppComponent. IMAppModule returns this same
 * application object as a singleton, and component() hands the component to callers. It is null
 * until onCreate has run.
 */
package com.valrotec;

import android.app.Application;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.valrotec.utility.Constant;

import dagger.Component;
import dagger.Provides;

import io.fabric.sdk.android.Fabric;

import javax.inject.Singleton;

public class MainApplication extends Application {
    private IMAppComponent appComponent;

    public IMAppComponent component() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Get Shared Perferences
        SharedPreferences pref = getSharedPreferences("valrotec_file_login", MODE_PRIVATE);
        // Absent keys yield an empty string, so Constant holds empty values rather than null when
        // nothing was saved.
        Constant.token = pref.getString("token", "");
        Constant.memberUrl = pref.getString("profileImage", "");
        appComponent = DaggerMainApplication_IMAppComponent.builder()
                .iMAppModule(new IMAppModule(this))
                .build();
        appComponent.inject(this);
    }

    @Singleton
    @Component(modules = IMAppModule.class)
    public interface IMAppComponent {
        void inject(MainApplication mainApplication);
    }

    @dagger.Module
    public static final class IMAppModule {
        private final MainApplication application;

        public IMAppModule(MainApplication application) {
            this.application = application;
        }

        @Provides
        @Singleton
        MainApplication provideApp() {
            return application;
        }
    }
}
