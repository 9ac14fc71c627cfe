/*
 * Plain stand-in for LiteOrm's com.litesuits.orm.db.enums.AssignType (the LiteOrm library is not
 * served by any registry): how a primary key gets its value.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The key is set by the code before the object is saved. */
    BY_MYSELF,
    /** An integer key that the database assigns when the key is 0. */
    AUTO_INCREMENT
}
