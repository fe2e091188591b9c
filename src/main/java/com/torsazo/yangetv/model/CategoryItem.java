/*
 * Holds one list row's name; toString appends a newline, so "News" becomes "News\n".
 */
package com.torsazo.yangetv.model;

public class CategoryItem {
    private String name;

    public CategoryItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + "\n";
    }
}
