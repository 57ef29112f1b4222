// Stand-in for an annotation of the server platform's own Jackson build, which no registry
// serves: it marks a value object that the protocol carries as one element, not as a list.
// Nothing in this program reads it; it is kept so that the annotated classes keep their lines.
package ufida.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JacksonClassSingleElement {
}
