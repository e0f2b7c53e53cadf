package com.cyleria.photolabeffect.Model;

/**
 * One effect of the grid: its name, which is also what DetailActivity sends as the effect, and
 * the address of its thumbnail.
 */
public class Datum {
    private String name;
    private String image;

    public String getName() {
        return this.name;
    }

    public String getImage() {
        return this.image;
    }
}
