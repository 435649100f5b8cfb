/*
 * Declares a runtime-retained Dagger scope annotation, applied to BaseActivityComponent.
 */
package com.valrotec.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ScopeContext {
}
