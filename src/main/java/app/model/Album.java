package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery folder and the paths of its images.
 */
public class Album {

    private final long id;
    private final String name;
    private String date;
    private final ArrayList<String> photos = new ArrayList<>();

    public Album(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getPhotos() {
        return photos;
    }
}
