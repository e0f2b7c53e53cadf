package com.cyleria.photolabeffect.Utils;

/**
 * One form field of a backend request.
 */
public class param {
    private final String name;
    private final String value;

    public param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
