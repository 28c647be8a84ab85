/*
 * Builds the LIKE text once in the constructor, and toSql returns it.
 */
package com.syterel.webdav.exchange;

public class Like implements IPredicate {
	private String sql = "";

	public Like(PropertyName property, String pattern) {
		String fixedPattern = pattern.replace("'", "''");

		// With no %, O'Neil becomes %O''Neil%, a contains match.
		int index = fixedPattern.indexOf("%");

		if (index == -1) {
			fixedPattern = "%" + fixedPattern + "%";
		}

		fixedPattern = SqlEscaper.escape(fixedPattern);

		sql = '"' + property.getNamespace() + property.getName() + '"' + " LIKE '" + fixedPattern + "'";
	}

	public String toSql() {
		return sql;
	}
}
