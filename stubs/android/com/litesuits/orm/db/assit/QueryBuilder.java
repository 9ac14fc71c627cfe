/*
 * Plain stand-in for LiteOrm's com.litesuits.orm.db.assit.QueryBuilder (the LiteOrm library is not
 * served by any registry). Holds a selection with its arguments and an order for LiteOrm.query.
 */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private String where;
    private Object[] whereArgs;
    private String orderBy;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /** A SQL selection with ? placeholders and the values for them. */
    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    /** A SQL ORDER BY clause without the keywords, e.g. "event_time asc". */
    public QueryBuilder<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getWhere() {
        return where;
    }

    public Object[] getWhereArgs() {
        return whereArgs;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
