/*
 * Plain stand-in for LiteOrm's com.litesuits.orm.db.assit.WhereBuilder (the LiteOrm library is not
 * served by any registry). Holds a selection with its arguments for LiteOrm.delete.
 */
package com.litesuits.orm.db.assit;

public class WhereBuilder {
    private final Class<?> tableClass;
    private String where;
    private Object[] whereArgs;

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    /** A SQL selection with ? placeholders and the values for them. */
    public WhereBuilder where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where;
    }

    public Object[] getWhereArgs() {
        return whereArgs;
    }
}
