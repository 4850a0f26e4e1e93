// Stand-in for Fabric Loader's Environment annotation: only what the lifepath mod names.
package net.fabricmc.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a type as belonging to one side; the stand-in loader runs one process and strips nothing. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Environment {
    /**
     * Fabric's also marks methods and fields; this, types only.
     */
    EnvType value();
}
