package app.core.model;

/**
 * One image of a frame at x, y, and the shape (mask) the photo shows through at shapeX, shapeY.
 */
public class FrameLayer {

    public String imagePath;
    public float x;
    public float y;
    public String shapePath;
    public int shapeX;
    public int shapeY;
}
