/*
 * Checks the NonnullCheck helpers: non-null input must come back as the very same object, and null
 * input must throw with a fixed message while a WARN line naming the calling test lambda goes to
 * System.err. logged swaps System.err for an in-memory stream around one call that must throw and
 * returns the captured text. assertWarns builds on it, and the orElse test also calls it directly
 * to require that nothing is logged.
 */
package de.nordaza.nonnullbydefault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.annotation.Nonnull;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class NonnullCheckTest {

	/**
	 * Runs a call that must throw the expected exception with the given message, and returns what
	 * was logged to System.err meanwhile.
	 */
	@Nonnull
	private static String logged( @Nonnull Class<? extends Throwable> expected, @Nonnull String message, @Nonnull Executable call ) {
		// Keep the real stream so the finally block can restore it even when the assertion fails;
		// otherwise later tests would keep writing into this buffer.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes each println reach the byte buffer at once, so the text is there when it
		// is read after the call.
		System.setErr( new PrintStream( out, true ) );
		try {
			assertEquals( message, assertThrows( expected, call ).getMessage() );
		} finally {
			System.setErr( err );
		}
		// Decoded with the platform default charset; it is the empty string when nothing was
		// written, which orElseThrowLogsAndOrElseExpectedThrowDoesNot relies on.
		return out.toString();
	}

	/** The WARN must name the test code that called the check (a lambda here), not the check. */
	private static void assertWarns( @Nonnull Class<? extends Throwable> expected, @Nonnull String message, @Nonnull Executable call ) {
		String log = logged( expected, message, call );
		// The captured log is the failure message, so a mismatch shows what was actually written.
		assertTrue( log.contains( "WARN" ) && log.contains( "NonnullCheckTest.lambda$" ), log );
	}

	@Test
	void singleValueChecks() {
		Object value = new Object();
		assertSame( value, NonnullCheck._n0( value ) );
		assertSame( value, NonnullCheck._n1( value ) );
		assertSame( value, NonnullCheck._n2( value ) );
		assertSame( value, NonnullCheck._nn( value ) );
		assertSame( value, NonnullCheck._nc( value ) );
		assertSame( value, NonnullCheck._ni( value ) );

		// Null is passed from inside a lambda, so the caller named in the WARN is a lambda in this
		// class, which is what assertWarns looks for.
		assertWarns( NullPointerException.class, "parameter number 0 == null", () -> NonnullCheck._n0( null ) );
		assertWarns( NullPointerException.class, "parameter number 1 == null", () -> NonnullCheck._n1( null ) );
		assertWarns( NullPointerException.class, "parameter number 2 == null", () -> NonnullCheck._n2( null ) );
		assertWarns( NullPointerException.class, "unexpected null", () -> NonnullCheck._nn( null ) );
		assertWarns( NullPointerException.class, "collection member is null (java allowed but not here)", () -> NonnullCheck._nc( null ) );
		assertWarns( NullPointerException.class, "injected value is null", () -> NonnullCheck._ni( null ) );
	}

	@Test
	void varArgs() {
		String[] args = { "a", "b" };
		assertSame( args, NonnullCheck._nargs( args ) );
		// The cast makes the array itself null instead of a one-element array holding null, which
		// selects the "array is null" message.
		assertWarns( NullPointerException.class, "var args array is null", () -> NonnullCheck._nargs( (Object[]) null ) );
		// Elements 1 and 2 are both null and the expected message names index 1, so the first null
		// found is the one reported.
		assertWarns( NullPointerException.class, "var args parameter number 1 == null", () -> NonnullCheck._nargs( "a", null, null ) );
	}

	@Test
	void orElseThrowLogsAndOrElseExpectedThrowDoesNot() throws Exception {
		IllegalStateException failure = new IllegalStateException( "none" );
		assertEquals( "a", NonnullCheck._orElseThrow( "a", () -> failure ) );
		assertEquals( "a", NonnullCheck._orElseExpectedThrow( "a", () -> failure ) );

		assertWarns( IllegalStateException.class, "none", () -> NonnullCheck._orElseThrow( null, () -> failure ) );
		// Unlike the orElseThrow case above, this variant must still pass the supplier's exception
		// through yet leave System.err empty.
		assertEquals( "", logged( IllegalStateException.class, "none", () -> NonnullCheck._orElseExpectedThrow( null, () -> failure ) ) );
	}

	@Test
	void orElseGet() {
		assertEquals( "a", NonnullCheck._orElseGet( "a", "b" ) );
		assertEquals( "b", NonnullCheck._orElseGet( (String) null, "b" ) );
		// A supplier that fails the test when invoked shows that the fallback is not asked for
		// when a value is present.
		NonnullCheck.SupplierNN<String> notCalled = () -> {
			throw new AssertionError( "supplier called for a value" );
		};
		assertEquals( "a", NonnullCheck._orElseGet( "a", notCalled ) );
		assertEquals( "b", NonnullCheck._orElseGet( null, () -> "b" ) );
	}
}
