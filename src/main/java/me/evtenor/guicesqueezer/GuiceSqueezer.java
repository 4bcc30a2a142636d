/*
 * Runs JUnit 4 tests on instances built by a Guice injector, and hands test-method validation and
 * method invocation to an InjectorFactory. A DefaultInjectorFactory is created lazily when first
 * needed. The class-wide injector is built once, on the first test creation, and then reused for
 * every test.
 */
package me.evtenor.guicesqueezer;

import com.google.inject.Injector;

import java.util.List;

import org.junit.Test;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;

public class GuiceSqueezer extends BlockJUnit4ClassRunner {

	private Injector injector;
	private InjectorFactory injectorFactory;

	public GuiceSqueezer(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Object createTest() throws Exception {
		return this.getInjector().getInstance(getTestClass().getJavaClass());
	}

	protected Injector getInjector() {
		if (this.injector == null) {
			this.injector = this.getInjectorFactory().createTestClassInjector(getTestClass().getJavaClass());
		}

		return this.injector;
	}

	@Override
	protected Statement methodInvoker(FrameworkMethod testMethod, Object test) {
		// This reads the field rather than calling getInjector(). JUnit creates the test, which
		// sets the field, before it asks for the invoker.
		return this.getInjectorFactory().createInvocationStatement(testMethod, test, this.injector);
	}

	@Override
	protected void validateTestMethods(List<Throwable> errors) {
		List<FrameworkMethod> testMethods = getTestClass().getAnnotatedMethods(Test.class);

		// Only the factory's errors are reported, because the superclass checks are not called.
		List<Throwable> validationErrors = this.getInjectorFactory().validateTestMethods(testMethods);
		errors.addAll(validationErrors);
	}

	protected InjectorFactory getInjectorFactory() {
		if (this.injectorFactory == null) {
			this.injectorFactory = new DefaultInjectorFactory();
		}
		return injectorFactory;
	}
}
