package app.model;

/**
 * A font: its name as shown and its path in the assets.
 */
public class FontItem {

    private final String name;
    private final String path;

    public FontItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
