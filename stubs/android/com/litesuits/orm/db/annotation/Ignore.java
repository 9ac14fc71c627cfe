/*
 * Plain stand-in for LiteOrm's com.litesuits.orm.db.annotation.Ignore (the LiteOrm library is not
 * served by any registry). A field with it is not stored.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Ignore {
}
