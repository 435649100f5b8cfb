/*
 * Builds the networking chain for one BaseActivity: a Gson converter, a Retrofit RestAdapter using
 * it, and a WebService proxy from that adapter. Each provider takes the previous one's result, and
 * the base URL comes from the activity's mainURL string resource.
 */
package com.valrotec.dagger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.utility.MyErrorHandler;

import dagger.Provides;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

@dagger.Module
public class BaseActivityModule {
    /**
     * Used here only to read the endpoint string resource.
     */
    private final BaseActivity activity;

    public BaseActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @Provides
    WebService provideWebService(RestAdapter restAdapter) {
        // Retrofit makes a proxy that turns each annotated WebService method into an HTTP request.
        return restAdapter.create(WebService.class);
    }

    @Provides
    RestAdapter provideRestAdapter(GsonConverter gsonConverter) {
        MyErrorHandler myErrorHandler = new MyErrorHandler();
        // Only request line and status are logged; bodies carry passwords and tokens
        return new RestAdapter.Builder().setEndpoint(activity.getString(R.string.mainURL))
                .setConverter(gsonConverter).setErrorHandler(myErrorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();
    }

    @Provides
    GsonConverter provideGsonConverter() {
        Gson gson = new GsonBuilder().setFieldNamingStrategy(new LocaleAgnosticFieldNamingStrategy()).create();
        return new GsonConverter(gson);
    }
}
