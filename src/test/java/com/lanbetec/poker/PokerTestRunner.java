package com.lanbetec.poker;

import com.lanbetec.poker.standin.ApiStandInServer;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * The host's part, for the start and the tests: Robolectric, plus what a device has before App.onCreate.
 * The API stand-in runs on 127.0.0.1 and the setting poker.api.url points at it; the manifest's content
 * providers (Firebase's init provider) are created before App.onCreate, as Android does. This class and
 * the stand-in stay outside Robolectric's sandbox, so a test reaches the running stand-in through API.
 */
public class PokerTestRunner extends RobolectricTestRunner {
    public static final ApiStandInServer API = new ApiStandInServer();

    static {
        System.setProperty("poker.api.url", "http://127.0.0.1:" + API.start() + "/");
    }

    public PokerTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(PokerTestRunner.class)
                .doNotAcquirePackage("com.lanbetec.poker.standin")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
