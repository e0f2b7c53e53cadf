/*
 * Replacement for the esafirm image picker's picked image (the library is not served here).
 */
package com.esafirm.imagepicker.model;

public class Image {
    private final String path;
    private final String name;

    public Image(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public String getName() {
        return this.name;
    }
}
