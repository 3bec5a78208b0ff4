package app.core.model;

import java.util.ArrayList;

/**
 * One frame: built in (directory + preview file, layers from the assets) or downloaded (id, name,
 * foreground and the folder url, one layer whose shape sits at shapeX, shapeY).
 */
public class Frame {

    public enum Type {
        PHOTO_FRAME(1);

        private final int id;

        Type(int id) {
            this.id = id;
        }

        public static int idOf(Type type) {
            return type.id;
        }
    }

    private int id;
    private int type = Type.idOf(Type.PHOTO_FRAME);
    private String name;
    private String fgName;
    private String url;
    private String directory;
    private String previewFile;
    private final ArrayList<FrameLayer> layers = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFgName() {
        return fgName;
    }

    public void setFgName(String fgName) {
        this.fgName = fgName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getPreviewFile() {
        return previewFile;
    }

    public void setPreviewFile(String previewFile) {
        this.previewFile = previewFile;
    }

    public ArrayList<FrameLayer> getLayers() {
        return layers;
    }
}
