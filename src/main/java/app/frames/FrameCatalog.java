package app.frames;

import app.core.model.FrameLayer;
import app.core.model.Frame;

import java.util.ArrayList;

public class FrameCatalog {
    /**
     * Every frame is built anew on each call, so callers may change the returned list or its
     * frames without affecting later results. List order follows these adds, frame 1 through 10,
     * not the order in which the builders are declared below.
     */
    public static ArrayList<Frame> getFrames() {
        ArrayList<Frame> frames = new ArrayList<>();
        frames.add(buildFrame1());
        frames.add(buildFrame2());
        frames.add(buildFrame3());
        frames.add(buildFrame4());
        frames.add(buildFrame5());
        frames.add(buildFrame6());
        frames.add(buildFrame7());
        frames.add(buildFrame8());
        frames.add(buildFrame9());
        frames.add(buildFrame10());
        return frames;
    }

    /**
     * Each builder follows the same pattern: one layer whose image is index 0 of the frame's id,
     * at a hand-set offset. Here frame "10_0" gets x 209, y 0.
     */
    private static Frame buildFrame10() {
        final Frame frame = createFrame("10_0");
        FrameLayer layer = new FrameLayer();
        layer.imagePath = framePath("10_0", 0);
        layer.x = 209.0f;
        layer.y = 0.0f;
        frame.getLayers().add(layer);
        return frame;
    }

    private static Frame buildFrame1() {
        final Frame frame = createFrame("1_0");
        FrameLayer layer = new FrameLayer();
        layer.imagePath = framePath("1_0", 0);
        layer.x = 247.0f;
        layer.y = 47.0f;
        frame.getLayers().add(layer);
        return frame;
    }

    private static Frame buildFrame2() {
        final Frame frame = createFrame("2_0");
        FrameLayer layer = new FrameLayer();
        layer.imagePath = framePath("2_0", 0);
        layer.x = 39.0f;
        layer.y = 0.0f;
        frame.getLayers().add(layer);
        return frame;
    }

    private static Frame buildFrame3() {
        final Frame frame = createFrame("3_0");
        FrameLayer layer = new FrameLayer();
        layer.imagePath = framePath("3_0", 0);
        layer.x = 70.0f;
        layer.y = 9.0f;
        frame.getLayers().add(layer);
        return frame;
    }

    private static Frame buildFrame4() {
        final Frame frame = createFrame("4_0");
        FrameLayer layer = new FrameLayer();
        layer.imagePath = framePath("4_0", 0);
        layer.x = 230.0f;
        layer.y = 34.0f;
        frame.getLayers().add(layer);
        return frame;
    }

    private static Frame buildFrame5() {
        final Frame frame = createFrame("5_0");
        FrameLayer layer = new FrameLayer();
        layer.imagePath = framePath("5_0", 0);
        layer.x = 124.0f;
        layer.y = 3.0f;
        frame.getLayers().add(layer);
        return frame;
    }

    private static Frame buildFrame6() {
        final Frame frame = createFrame("6_0");
        FrameLayer layer = new FrameLayer();
        layer.imagePath = framePath("6_0", 0);
        layer.x = 501.0f;
        layer.y = 16.0f;
        frame.getLayers().add(layer);
        return frame;
    }

    private static Frame buildFrame7() {
        final Frame frame = createFrame("7_0");
        FrameLayer layer = new FrameLayer();
        layer.imagePath = framePath("7_0", 0);
        layer.x = 121.0f;
        layer.y = 0.0f;
        frame.getLayers().add(layer);
        return frame;
    }

    private static Frame buildFrame8() {
        final Frame frame = createFrame("8_0");
        FrameLayer layer = new FrameLayer();
        layer.imagePath = framePath("8_0", 0);
        layer.x = 93.0f;
        layer.y = 42.0f;
        frame.getLayers().add(layer);
        return frame;
    }

    private static Frame buildFrame9() {
        final Frame frame = createFrame("9_0");
        FrameLayer layer = new FrameLayer();
        layer.imagePath = framePath("9_0", 0);
        layer.x = 164.0f;
        layer.y = 0.0f;
        frame.getLayers().add(layer);
        return frame;
    }

    /**
     * Sets only the directory and the preview name, and the caller adds the layers afterwards. For
     * id "3_0" the preview becomes "3_0_preview.png", a bare name meant to sit under the
     * directory, unlike layer paths, which are full.
     */
    private static Frame createFrame(final String id) {
        Frame frame = new Frame();
        frame.setDirectory("assets://".concat("frames").concat("/"));
        frame.setPreviewFile(id.concat("_preview.png"));
        return frame;
    }

    private static String framePath(final String id, int index) {
        return "assets://".concat("frames").concat("/").concat(id).concat("_") + index + ".png";
    }
}
