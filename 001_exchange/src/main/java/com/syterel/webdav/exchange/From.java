/*
 * Renders the FROM clause of a query, either as a comma-separated list of quoted folder paths or,
 * when built with a Scope, wrapped in SCOPE() with one traversal entry per path.
 */
package com.syterel.webdav.exchange;

public class From implements ISql {

    private String[] values;
    private boolean scoped;
    /**
     * DEEP is only the default; it has no effect unless a constructor taking a Scope sets scoped.
     */
    private Scope scope = Scope.DEEP;

    public From(String value) {
        values = new String[1];
        values[0] = value;
    }

    public From(String[] values) {
        // Keeps the caller's array, not a copy, so later changes to it show up in toSql.
        this.values = values;
    }

    public From(String value, Scope scope) {
        this.values = new String[1];
        this.values[0] = value;
        this.scoped = true;
        this.scope = scope;
    }

    public From(String[] values, Scope scope) {
        this.values = values;
        this.scoped = true;
        this.scope = scope;
    }

    @Override
    public String toSql() {
        String result = "";

        if (scoped) {
            result += "SCOPE(";
            for (int i = 0; i < values.length; i++) {
                String scopeString = null;

                // Any scope other than SHALLOW or DEEP, null included, is written as hierarchical.
                if (scope == Scope.SHALLOW) {
                    scopeString = "shallow";
                } else if (scope == Scope.DEEP) {
                    scopeString = "deep";
                } else {
                    scopeString = "hierarchical";
                }

                // new From("x", Scope.SHALLOW) builds SCOPE('shallow traversal of "x"') here,
                // before escaping.
                result += "'" + scopeString + " traversal of \"" + values[i] + "\"'";
                if (i < values.length - 1) {
                    result += ",";
                }
            }

            result += ")";
        } else {
            for (int i = 0; i < values.length; i++) {
                result += "\"" + values[i] + "\"";
                if (i < values.length - 1) {
                    result += ",";
                }
            }
        }

        // The whole clause body is escaped once, after it is assembled; the "FROM " prefix is
        // added afterwards and is not passed to escape.
        result = SqlEscaper.escape(result);

        return "FROM " + result;
    }
}
