/*
 * Checks that the test class carries both default annotations, and that each one is itself marked
 * Nonnull and carries a TypeQualifierDefault naming exactly its one expected element kind.
 */
package de.nordaza.nonnullbydefault;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;

import javax.annotation.Nonnull;
import javax.annotation.meta.TypeQualifierDefault;

import org.junit.jupiter.api.Test;

@FieldsAreNonnullByDefault
@MethodsReturnNonnullByDefault
class AnnotationsTest {

	@Test
	void fieldsAreNonnullByDefault() {
		assertNonnullDefault( FieldsAreNonnullByDefault.class, ElementType.FIELD );
	}

	@Test
	void methodsReturnNonnullByDefault() {
		assertNonnullDefault( MethodsReturnNonnullByDefault.class, ElementType.METHOD );
	}

	private static void assertNonnullDefault( @Nonnull Class<? extends Annotation> annotation, @Nonnull ElementType target ) {
		// Reflection sees an annotation only if it is retained at runtime, so this also fails if
		// the retention is shorter.
		assertTrue( AnnotationsTest.class.isAnnotationPresent( annotation ) );
		assertTrue( annotation.isAnnotationPresent( Nonnull.class ) );
		// getAnnotation returns null when TypeQualifierDefault is absent, so that case ends in a
		// NullPointerException rather than a failed assertion.
		assertArrayEquals( new ElementType[] { target }, annotation.getAnnotation( TypeQualifierDefault.class ).value() );
	}
}
