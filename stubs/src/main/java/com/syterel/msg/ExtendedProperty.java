// Stand-in for com.syterel.msg.ExtendedProperty of the outside .msg file library, which can't be had here: a plain holder of a named property and its value.
package com.syterel.msg;

public class ExtendedProperty {
    private final ExtendedPropertyName name;
    private final String value;

    public ExtendedProperty(ExtendedPropertyName name, String value) {
        this.name = name;
        this.value = value;
    }
}
