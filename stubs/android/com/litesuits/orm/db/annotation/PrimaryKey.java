/*
 * Plain stand-in for LiteOrm's com.litesuits.orm.db.annotation.PrimaryKey (the LiteOrm library is
 * not served by any registry). Marks the field that is the table's primary key.
 */
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.AssignType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
    AssignType value();
}
