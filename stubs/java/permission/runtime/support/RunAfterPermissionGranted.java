// Stand-in for the runtime-permission helper's @RunAfterPermissionGranted: a method to run (no arguments) once
// every permission of the request code in value() is granted.
package permission.runtime.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunAfterPermissionGranted {
    int value();
}
