/*
 * Robolectric runner that also loads the Sun ad SDK stand-in (packages com.sun.sdk and
 * com.sun.common) inside the sandbox. Robolectric leaves every com.sun. package to the JVM, which
 * would link the stand-in against a second, uninstrumented copy of android.app.Activity.
 */
package com.wellavo;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class SdkInSandboxRunner extends RobolectricTestRunner {
    public SdkInSandboxRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
                b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
                b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith("com.sun.sdk.") || name.startsWith("com.sun.common.")
                        || super.shouldAcquire(name);
            }
        };
    }
}
