/*
 * Runs under the GuiceSqueezer runner and checks four things: field injection uses the class
 * modules, a @Bind nested class implements its interface, test-method parameters come from both
 * method and class modules, and building the runner rejects a static test method. The fixtures are
 * nested classes so the runner's @Bind scan sees them, and only EnglishGreeter carries @Bind.
 */
package me.evtenor.guicesqueezer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.Provides;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;

@RunWith(GuiceSqueezer.class)
@TestModules(GuiceSqueezerTest.ClassModule.class)
public class GuiceSqueezerTest {

	public static class ClassModule extends AbstractModule {
		@Override
		protected void configure() {
			bind(String.class).toInstance("class");
		}
	}

	public static class MethodModule extends AbstractModule {
		@Provides
		List<String> provideList() {
			return List.of("method");
		}
	}

	public interface Greeter {
	}

	@Bind(Greeter.class)
	public static class EnglishGreeter implements Greeter {
	}

	/**
	 * Fixture for the rejection test, passed to a new runner below; it holds one static test and
	 * one test with a parameter.
	 */
	public static class StaticTestMethod {
		@Test
		public static void staticTest() {
		}

		@Test
		public void parameterTest(String name) {
		}
	}

	@Inject
	private String name;

	@Inject
	private Greeter greeter;

	@Test
	public void injectsFieldFromClassModule() {
		assertEquals("class", this.name);
	}

	@Test
	public void bindsNestedClassToInterface() {
		assertTrue(this.greeter instanceof EnglishGreeter);
	}

	@Test
	@TestModules(MethodModule.class)
	public void resolvesParametersFromMethodAndClassModules(String name, List<String> list) {
		assertEquals("class", name);
		assertEquals(List.of("method"), list);
	}

	@Test
	public void rejectsStaticTestMethodOnly() {
		try {
			new GuiceSqueezer(StaticTestMethod.class);
			fail();
		} catch (InitializationError e) {
			// A single cause shows that parameterTest passes validation, because parameters are
			// allowed, and that only the static method fails.
			assertEquals(1, e.getCauses().size());
			assertTrue(e.getCauses().get(0).getMessage().contains("staticTest"));
		}
	}
}
