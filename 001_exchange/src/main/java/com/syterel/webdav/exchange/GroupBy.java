/*
 * Renders a GROUP BY clause from a list of property names, kept in the order given.
 */
package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

public class GroupBy implements ISql {

    private List<PropertyName> names = new ArrayList<PropertyName>();

    public GroupBy() {

    }

    public GroupBy(PropertyName name) {
        names.add(name);
    }

    public GroupBy(List<PropertyName> names) {
        // Copies the elements into this object's own list, so later changes to the caller's list
        // have no effect.
        this.names.addAll(names);
    }

    public GroupBy(PropertyName[] array) {
        for (int i = 0; i < array.length; i++) {
            names.add(array[i]);
        }
    }

    @Override
    public String toSql() {
        String result = "";

        // No names gives an empty string rather than a bare "GROUP BY".
        if (names.size() == 0) {
            return "";
        }

        for (int i = 0; i < names.size(); i++) {
            PropertyName name = names.get(i);

            // Namespace and name are joined with no separator inside double quotes, and unlike
            // From the result is not escaped.
            result += "\"" + name.getNamespace() + name.getName() + "\"";
            if (i < names.size() - 1) {
                result += ",";
            }
        }

        return "GROUP BY " + result;
    }
}
