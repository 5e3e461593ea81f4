package de.nordaza.nonnullbydefault;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main idea of this class is to check NonnullByDefault annotations at runtime.
 *
 * All preconditions and parameters can be tested:
 *
 * _n0 to _n2 test parameters in order.
 * _nargs tests the var args array and each of its members
 * _nc tests the element of a collection (nullable in java)
 * _ni tests injected values
 * _nn tests everything else.
 *
 * A null value is logged at WARN level and then throws a NullPointerException.
 */
public final class NonnullCheck {

	private NonnullCheck() {
	}

	/**
	 * The logger is named after the package, so all warnings from these checks share one log
	 * category.
	 */
	private final static Logger logger = LoggerFactory.getLogger( NonnullCheck.class.getPackage().getName());

	@Nonnull
	public static <T> T _nc(@Nullable T a ) {
		// Every null is logged with the caller location before throwing, so the
		// NullPointerException message alone never shows where it happened.
		if ( a == null ) {
			logger.warn( "collection member is null (java allowed but not here): " + getProblemMethod() );
			throw new NullPointerException( "collection member is null (java allowed but not here)" );
		}

		return a;
	}

	@Nonnull
	public static <T> T _nn(@Nullable T a ) {
		if ( a == null ) {
			logger.warn( "unexpected null at: " + getProblemMethod() );
			throw new NullPointerException( "unexpected null" );
		}

		return a;
	}

	@Nonnull
	public static <T> T _n0(@Nullable T a ) {
		if ( a == null ) {
			logger.warn( "parameter number 0 == null: " + getProblemMethod() );
			throw new NullPointerException( "parameter number 0 == null" );
		}

		return a;
	}

	@Nonnull
	public static <T> T _n1(@Nullable T a) {
		if ( a == null ) {
			logger.warn( "parameter number 1 == null" + getProblemMethod() );
			throw new NullPointerException( "parameter number 1 == null" );
		}

		return a;
	}

	@Nonnull
	public static <T> T _n2(@Nullable T a ) {
		if ( a == null ) {
			logger.warn( "parameter number 2 == null " + getProblemMethod() );
			throw new NullPointerException( "parameter number 2 == null" );
		}

		return a;
	}

	@Nonnull
	public static <T> T[] _nargs(@Nullable T ... args) {

		// The array itself is checked before its members; an explicit null passed as the only
		// argument lands here.
		if ( args == null ) {
			logger.warn( "var args array is null " + getProblemMethod() );
			throw new NullPointerException( "var args array is null" );
		}

		// The index counts members as the loop visits them, so the reported number is the first
		// null position.
		int i = 0;
		for ( T arg : args ) {
			if ( arg == null ) {
				logger.warn( "var args parameter number " + i + " == null " + getProblemMethod() );
				throw new NullPointerException( "var args parameter number " + i + " == null" );
			}
			i += 1;
		}

		return args;
	}

	@Nonnull
	public static <T> T _ni(@Nullable T a  ) {
		if ( a == null ) {
			logger.warn( "injected value is null (config bug)" + getProblemMethod() );
			throw new NullPointerException( "injected value is null" );
		}

		return a;
	}

	// Frame 0 is this method, frame 1 the _nX check, frame 2 the code that called the check.
	public static String getProblemMethod() {

		// The exception is never thrown; it is created only to capture the current call stack.
		StackTraceElement[] stack = new IllegalArgumentException("foo").getStackTrace();
		// Fewer than three frames means no caller of the check can be named, so a fixed text is
		// returned instead of indexing past the array.
		if ( stack.length < 3 ) {
			return "not called as indented, i.e. part of _nX";
		}
		return stack[2].toString();
	}

	/**
	 * Returns t, or throws the supplied exception when t is null.
	 * Unlike _orElseThrow the null is expected here and therefore not logged.
	 */
	@Nonnull
	public static <T, E extends Throwable> T _orElseExpectedThrow(@Nullable T t, @Nonnull SupplierNN<E> exceptionSupplier) throws E {
		if ( t == null) {
			throw exceptionSupplier.get();
		} else {
			return t;
		}
	}


	@Nonnull
	public static <T, E extends Throwable> T _orElseThrow(@Nullable T t, @Nonnull SupplierNN<E> exceptionSupplier) throws E {
		if ( t == null) {
			logger.warn( "value is null " + getProblemMethod() );
			throw exceptionSupplier.get();
		} else {
			return t;
		}
	}

	@Nonnull
	public static <T> T _orElseGet( @Nullable T t, @Nonnull T e ) {
		// The fallback is returned as given and is not itself checked for null.
		if ( t == null) {
			return e;
		} else {
			return t;
		}
	}

		@Nonnull
	public static <T> T _orElseGet( @Nullable T t, @Nonnull SupplierNN<T> supp ) {
		if ( t == null) {
			// The supplier is called only when t is null, so its cost is paid only on the fallback
			// path.
			return supp.get();
		} else {
			return t;
		}
	}

	@FunctionalInterface
	public interface SupplierNN<E> {

		/**
		 * Gets a result.
		 *
		 * @return a result
		 */
		@Nonnull
		E get();
	}



}
