/*
 * Builds the Guice injectors a JUnit runner uses for a test class and its methods. The class
 * injector combines the modules named in @TestModules on the class with bindings for its @Bind
 * nested classes. Each test method then gets a child of that injector with its own listed modules,
 * and its parameters are resolved from that child just before it is invoked.
 */
package me.evtenor.guicesqueezer;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Module;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;

public class DefaultInjectorFactory implements InjectorFactory {

	@Override
	public Injector createTestClassInjector(Class<?> testClass) {
		List<Module> modules = this.createModules(testClass.getAnnotation(TestModules.class));
		modules.add(new AbstractModule() {
			@Override
			@SuppressWarnings({ "rawtypes", "unchecked" })
			protected void configure() {
				for (Class nestedClass : testClass.getDeclaredClasses()) {
					Bind bind = (Bind) nestedClass.getAnnotation(Bind.class);
					if (bind == null) {
						continue;
					}
					// A Void.class value binds the nested class to itself; otherwise the annotated
					// type, such as Greeter in the tests, is bound to the nested class.
					if (bind.value() == Void.class) {
						bind(nestedClass);
					} else {
						bind(bind.value()).to(nestedClass);
					}
				}
			}
		});
		return Guice.createInjector(modules);
	}

	@Override
	public Injector createTestMethodInjector(Method testMethod, Injector parentInjector) {
		List<Module> modules = this.createModules(testMethod.getAnnotation(TestModules.class));
		return parentInjector.createChildInjector(modules);
	}

	/**
	 * JUnit's rule for test methods, except that parameters are allowed: they are injected.
	 */
	@Override
	public List<Throwable> validateTestMethods(List<FrameworkMethod> testMethods) {
		List<Throwable> errors = new ArrayList<Throwable>();
		for (FrameworkMethod testMethod : testMethods) {
			// Passing false requires each method to be non-static as well as public and void.
			testMethod.validatePublicVoid(false, errors);
		}
		return errors;
	}

	@Override
	public Statement createInvocationStatement(FrameworkMethod testMethod, Object test, Injector injector) {
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				Method method = testMethod.getMethod();
				// The child injector is built on each evaluation, so method modules are never
				// shared between runs.
				Injector methodInjector = DefaultInjectorFactory.this.createTestMethodInjector(method, injector);
				// Generic types keep their type arguments, so a List<String> parameter looks up
				// Key<List<String>> rather than a raw List.
				Type[] parameterTypes = method.getGenericParameterTypes();
				Object[] parameters = new Object[parameterTypes.length];
				for (int i = 0; i < parameterTypes.length; i++) {
					parameters[i] = methodInjector.getInstance(Key.get(parameterTypes[i]));
				}
				testMethod.invokeExplosively(test, parameters);
			}
		};
	}

	/**
	 * Makes an instance of each listed module class; no annotation means no modules.
	 */
	protected List<Module> createModules(TestModules testModules) {
		List<Module> modules = new ArrayList<Module>();
		if (testModules == null) {
			return modules;
		}
		for (Class<? extends Module> moduleClass : testModules.value()) {
			try {
				// Each module class needs a no-argument constructor; any reflective failure is
				// rethrown unchecked.
				modules.add(moduleClass.getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		return modules;
	}
}
