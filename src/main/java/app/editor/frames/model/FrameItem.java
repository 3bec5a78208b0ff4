package app.editor.frames.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A frame offered for download: the frame image is namePath + frameName, its thumbnail
 * thumbPath + frameThumb, its shape resizePath + frameThumb; the shape sits at maskX, maskY.
 */
public class FrameItem implements Parcelable {

    private final int id;
    private final String namePath;
    private final String thumbPath;
    private final String resizePath;
    private final String frameName;
    private final String frameThumb;
    private final int maskX;
    private final int maskY;

    public FrameItem(int id, String namePath, String thumbPath, String resizePath, String frameName,
                     String frameThumb, int maskX, int maskY) {
        this.id = id;
        this.namePath = namePath;
        this.thumbPath = thumbPath;
        this.resizePath = resizePath;
        this.frameName = frameName;
        this.frameThumb = frameThumb;
        this.maskX = maskX;
        this.maskY = maskY;
    }

    protected FrameItem(Parcel in) {
        id = in.readInt();
        namePath = in.readString();
        thumbPath = in.readString();
        resizePath = in.readString();
        frameName = in.readString();
        frameThumb = in.readString();
        maskX = in.readInt();
        maskY = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getNamePath() {
        return namePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getResizePath() {
        return resizePath;
    }

    public String getFrameName() {
        return frameName;
    }

    public String getFrameThumb() {
        return frameThumb;
    }

    public int getMaskX() {
        return maskX;
    }

    public int getMaskY() {
        return maskY;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(namePath);
        dest.writeString(thumbPath);
        dest.writeString(resizePath);
        dest.writeString(frameName);
        dest.writeString(frameThumb);
        dest.writeInt(maskX);
        dest.writeInt(maskY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FrameItem> CREATOR = new Creator<FrameItem>() {
        @Override
        public FrameItem createFromParcel(Parcel in) {
            return new FrameItem(in);
        }

        @Override
        public FrameItem[] newArray(int size) {
            return new FrameItem[size];
        }
    };
}
