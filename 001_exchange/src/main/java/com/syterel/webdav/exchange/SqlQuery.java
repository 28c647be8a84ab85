/*
 * Composes a query string in one of two ways: a raw string is returned unchanged, and otherwise
 * clause objects are rendered and joined by single spaces in the order Select, From, Where,
 * OrderBy, GroupBy. Select and From must both be present for the clause form, while Where, OrderBy
 * and GroupBy are each skipped when null. The setters let callers swap clauses after construction
 * before calling toSql.
 */
package com.syterel.webdav.exchange;

public class SqlQuery implements ISql {
	private Select select;
	private From from;
	private Where where;
	private OrderBy orderBy;
	private GroupBy groupBy;
	private String rawSql;

	public SqlQuery(String rawSql) {
		this.rawSql = rawSql;
	}

	public SqlQuery(Select select, From from) {
		this.select = select;
		this.from = from;
	}

	public SqlQuery(Select select, From from, Where where) {
		this.select = select;
		this.from = from;
		this.where = where;
	}

	public SqlQuery(Select select, From from, Where where, OrderBy orderBy) {
		this.select = select;
		this.from = from;
		this.where = where;
		this.orderBy = orderBy;
	}

	public SqlQuery(Select select, From from, Where where, OrderBy orderBy, GroupBy groupBy) {
		this.select = select;
		this.from = from;
		this.where = where;
		this.orderBy = orderBy;
		this.groupBy = groupBy;
	}

	public String toSql() {
		// A raw string takes precedence over any clause set later through the setters, since
		// rawSql can only be set by its constructor.
		if (rawSql != null) {
			return rawSql;
		} else {
			StringBuilder value = new StringBuilder();

			// Select and From are both required; if either is null the method falls through and
			// returns an empty string, ignoring the other clauses.
			if (select != null && from != null) {
				value.append(select.toSql());
				value.append(" ");
				value.append(from.toSql());

				if (where != null) {
					value.append(" ");
					value.append(where.toSql());
				}

				if (orderBy != null) {
					value.append(" ");
					value.append(orderBy.toSql());
				}

				if (groupBy != null) {
					value.append(" ");
					value.append(groupBy.toSql());
				}

				return value.toString();
			}
		}

		return "";
	}

	public Select getSelect() {
		return select;
	}

	public void setSelect(Select select) {
		this.select = select;
	}

	public From getFrom() {
		return from;
	}

	public void setFrom(From from) {
		this.from = from;
	}

	public Where getWhere() {
		return where;
	}

	public void setWhere(Where where) {
		this.where = where;
	}

	public OrderBy getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(OrderBy orderBy) {
		this.orderBy = orderBy;
	}

	public GroupBy getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(GroupBy groupBy) {
		this.groupBy = groupBy;
	}

}
