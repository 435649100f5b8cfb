/*
 * Returns each Retrofit error unchanged, so callers receive the RetrofitError itself.
 */
package com.valrotec.utility;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class MyErrorHandler implements ErrorHandler {
    @Override public Throwable handleError(RetrofitError cause) {
        return cause;
    }
}
