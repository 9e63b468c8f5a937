package com.taldetra.bridaltips;

/**
 * One tip of a list: its name, its description and the name of its drawable.
 */
public class MenuItem {

    private final String name;
    private final String description;
    private final String imageName;

    /**
     * Values are stored as given with no null checks; the fields are final, so an item never
     * changes after parsing.
     */
    public MenuItem(String name, String description, String imageName) {
        this.name = name;
        this.description = description;
        this.imageName = imageName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageName() {
        return imageName;
    }
}
