// Stand-in for an annotation of the server platform's own Jackson build, which no registry
// serves: it gives the name under which a value object's class is known on the wire (the same
// name as its @JsonRootName). Nothing in this program reads it; it is kept so that the annotated
// classes keep their lines.
package ufida.fasterxml.jackson.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonClassAlias {
    String value();
}
