/*
 * Operations the runner relies on: build an injector for a test class, build an injector for one
 * test method from a parent, check test methods, and wrap an invocation in a Statement.
 */
package me.evtenor.guicesqueezer;

import com.google.inject.Injector;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.Statement;

public interface InjectorFactory {
	public Injector createTestClassInjector(Class<?> testClass);

	public Injector createTestMethodInjector(Method testMethod, Injector parentInjector);

	public List<Throwable> validateTestMethods(List<FrameworkMethod> testMethods);

	public Statement createInvocationStatement(FrameworkMethod testMethod, Object test, Injector injector);
}
