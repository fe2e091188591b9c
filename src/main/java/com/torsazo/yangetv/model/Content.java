/*
 * Mutable name/value pair. The no-argument constructor leaves both fields null until the setters
 * run, and the two-argument constructor fills them at once.
 */
package com.torsazo.yangetv.model;

public class Content {
    private String name;
    private String value;

    public Content() {

    }

    public Content(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
