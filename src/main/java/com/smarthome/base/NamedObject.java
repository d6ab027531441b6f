/*
 * Immutable pair of a name and an arbitrary value, both set once in the constructor.
 */
package com.smarthome.base;

public class NamedObject {
    private String name;
    private Object object;

    public NamedObject(String name, Object data) {
        this.name = name;
        this.object = data;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return object;
    }
}
