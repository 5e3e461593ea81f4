/*
 * Prints whether both default annotations are present on the class, then sample results of the
 * NonnullCheck helpers for non-null input, then the messages of the exceptions they throw for null
 * input.
 */
package de.nordaza.nonnullbydefault;

import java.util.Arrays;

/**
 * Shows the annotations and the checks at work; run it with {@code mvn -B test-compile exec:java}.
 */
@FieldsAreNonnullByDefault
@MethodsReturnNonnullByDefault
public final class Example {

	/**
	 * The private constructor stops code outside the class from creating an instance, so main is
	 * used only as a static entry point.
	 */
	private Example() {
	}

	public static void main( String[] args ) {
		System.out.println( "@FieldsAreNonnullByDefault present: " + Example.class.isAnnotationPresent( FieldsAreNonnullByDefault.class ) );
		System.out.println( "@MethodsReturnNonnullByDefault present: " + Example.class.isAnnotationPresent( MethodsReturnNonnullByDefault.class ) );

		System.out.println( "_n0: " + NonnullCheck._n0( "zero" ) + ", _n1: " + NonnullCheck._n1( "one" ) + ", _n2: " + NonnullCheck._n2( "two" ) );
		System.out.println( "_nn: " + NonnullCheck._nn( 42 ) + ", _nc: " + NonnullCheck._nc( "member" ) + ", _ni: " + NonnullCheck._ni( "injected" ) );
		System.out.println( "_nargs: " + Arrays.toString( NonnullCheck._nargs( "a", "b", "c" ) ) );
		// Both calls pass null as the value, so the printed text shows the fallback path; the
		// tests expect "fallback" and "supplied" here.
		System.out.println( "_orElseGet: " + NonnullCheck._orElseGet( null, "fallback" ) + ", with a supplier: " + NonnullCheck._orElseGet( null, () -> "supplied" ) );

		// Each try block catches only the type the call is expected to throw, so any other
		// exception ends main.
		try {
			NonnullCheck._n1( null );
		} catch ( NullPointerException e ) {
			System.out.println( "_n1 threw: " + e.getMessage() );
		}
		try {
			// Only the second element is null; the tests expect the message to give its index, 1.
			NonnullCheck._nargs( "a", null );
		} catch ( NullPointerException e ) {
			System.out.println( "_nargs threw: " + e.getMessage() );
		}
		try {
			NonnullCheck._orElseThrow( null, () -> new IllegalStateException( "no value" ) );
		} catch ( IllegalStateException e ) {
			System.out.println( "_orElseThrow threw: " + e.getMessage() );
		}
	}
}
