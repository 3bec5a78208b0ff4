package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sticker image at basePath + fileName; external is false for the ones in the assets.
 */
public class Sticker implements Parcelable {

    public String basePath;
    public String fileName;
    public boolean external;

    public Sticker() {
    }

    protected Sticker(Parcel in) {
        basePath = in.readString();
        fileName = in.readString();
        external = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(basePath);
        dest.writeString(fileName);
        dest.writeByte((byte) (external ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };
}
