// Stand-in for com.syterel.msg.ExtendedPropertyName of the outside .msg file library, which can't be had here: a plain holder of a named property's name, set GUID and type.
package com.syterel.msg;

public class ExtendedPropertyName {
    private String name;
    private byte[] guid;
    private PropertyType type;

    public void setName(String name) { this.name = name; }
    public void setGuid(byte[] guid) { this.guid = guid; }
    public void setType(PropertyType type) { this.type = type; }
}
