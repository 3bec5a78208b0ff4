/*
 * Stores frames in a local SQLite table, one row per frame identified by its frame id and type.
 * Only the first layer's shape file name and offsets are kept for each frame. saveFrame asks
 * findFrameId whether that id and type pair already has a row, then inserts or updates the values
 * that toContentValues builds. loadFrames reads the rows of one type and keeps only those whose
 * frame image and shape file both exist under the stored url directory, rebuilding each as a Frame
 * with a single layer. Each database method opens its own handle and closes it before returning.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.core.model.Frame;
import app.core.model.FrameLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Database Helper class
 */
public class FrameDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "DBQuickFrame.db";
    /**
     * Raising this number makes Android call onUpgrade on existing installs, which drops both
     * tables, so every saved frame is lost.
     */
    private static final int DB_VERSION = 7;

    private static final String TABLE_FRAME = "frame_table";

    private static final String KEY_FRAME_ID = "frame_id";
    private static final String KEY_FRAME_TYPE = "frame_type";
    private static final String KEY_FRAME_URL = "frame_url";
    private static final String KEY_FRAME_NAME = "frame_name";

    private static final String KEY_FRAME_FOREGROUND = "fg_name";
    private static final String KEY_FRAME_SHAPE = "shape_name";
    private static final String KEY_FRAME_SHAPE_X = "shape_x";
    private static final String KEY_FRAME_SHAPE_Y = "shape_y";

    public FrameDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Needs at least one layer, because get(0) throws on an empty list, and any later layers are
     * not stored. The shape path is cut to its file name, so "/a/b/heart.png" is stored as
     * "heart.png". loadFrames rebuilds the full path by joining that name to the frame url, so the
     * shape file is looked up in that same directory.
     */
    private ContentValues toContentValues(Frame frame) {
        ContentValues values = new ContentValues();

        values.put(KEY_FRAME_ID, frame.getId());
        values.put(KEY_FRAME_TYPE, frame.getType());
        values.put(KEY_FRAME_URL, frame.getUrl());
        values.put(KEY_FRAME_NAME, frame.getName());
        values.put(KEY_FRAME_FOREGROUND, frame.getFgName());

        FrameLayer layer = frame.getLayers().get(0);
        values.put(KEY_FRAME_SHAPE, new File(layer.shapePath).getName());
        values.put(KEY_FRAME_SHAPE_X, layer.shapeX);
        values.put(KEY_FRAME_SHAPE_Y, layer.shapeY);

        return values;
    }

    public void saveFrame(Frame frame) {
        // findFrameId returns the stored frame_id, not the table's own row id, and -1 means no
        // match. The update therefore matches rows by the same frame id and type pair. For frame 5
        // of type 2, a row is found, 5 is returned, and the update targets frame_id 5 with
        // frame_type 2.
        int id = findFrameId(frame.getId(), frame.getType());
        if (id == -1) {
            // if there is no frame, we add new item in database
            insertFrame(toContentValues(frame));
        } else {
            // we update current frame
            updateFrame(toContentValues(frame), String.valueOf(id));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CREATE_DATA_TABLE = "create table bg_table (id integer primary key Autoincrement,bg_id integer, bg_url text, bg_name text, bg_type text)";
        String CREATE_FRAME_TABLE = "create table " + TABLE_FRAME + " " + "(id integer primary key Autoincrement,"
                + KEY_FRAME_ID + " integer, " + KEY_FRAME_TYPE + " integer, " + KEY_FRAME_URL + " text, "
                + KEY_FRAME_NAME + " text, " + KEY_FRAME_FOREGROUND + " text, " + KEY_FRAME_SHAPE + " text, "
                + KEY_FRAME_SHAPE_X + " integer, "
                + KEY_FRAME_SHAPE_Y + " integer)";
        Log.e("DBHandler", "Create Table-> " + CREATE_DATA_TABLE);
        sqLiteDatabase.execSQL(CREATE_DATA_TABLE);
        sqLiteDatabase.execSQL(CREATE_FRAME_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrades keep nothing: whatever the old and new versions are, both tables are dropped
        // and onCreate rebuilds them empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "bg_table");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FRAME);
        onCreate(sqLiteDatabase);
    }

    private void insertFrame(ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_FRAME, null, values);
        db.close();
    }

    private void updateFrame(ContentValues values, String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The type for the where clause is read back from the same values, so it is the type of
        // the frame being saved.
        db.update(TABLE_FRAME, values, KEY_FRAME_ID + " = ? and " + KEY_FRAME_TYPE + " = ?", new String[]{id, values.getAsString(KEY_FRAME_TYPE)});
        db.close();
    }

    public int findFrameId(int frameId, int frameType) {
        SQLiteDatabase database = this.getReadableDatabase();
        // Only the first matching row is read; any further rows with the same id and type pair are
        // ignored.
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_FRAME
                + " WHERE " + KEY_FRAME_ID + " = " + frameId + " and " + KEY_FRAME_TYPE + " = " + frameType
                , null);
        int foundId = -1;
        if (cursor.moveToFirst()) {
            foundId = cursor.getInt(cursor.getColumnIndex(KEY_FRAME_ID));
        }
        cursor.close();
        database.close();
        return foundId;
    }

    public ArrayList<Frame> loadFrames(int frameType) {
        ArrayList<Frame> frameList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FRAME + " WHERE " + KEY_FRAME_TYPE + "=" + frameType;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // check if frame and frame shape is available
                File frame = new File(cursor.getString(cursor.getColumnIndex(KEY_FRAME_URL)), cursor.getString(cursor.getColumnIndex(KEY_FRAME_NAME)) );
                File frameShape = new File(cursor.getString(cursor.getColumnIndex(KEY_FRAME_URL)), cursor.getString(cursor.getColumnIndex(KEY_FRAME_SHAPE)) );
                if (frame.exists() && frameShape.exists()) {

                    Frame item = new Frame();

                    item.setId( cursor.getInt(cursor.getColumnIndex(KEY_FRAME_ID)) );
                    item.setName( cursor.getString(cursor.getColumnIndex(KEY_FRAME_NAME)) );
                    item.setFgName( cursor.getString(cursor.getColumnIndex(KEY_FRAME_FOREGROUND)) );
                    item.setUrl( cursor.getString(cursor.getColumnIndex(KEY_FRAME_URL)) );

                    FrameLayer layer = new FrameLayer();
                    // Gives the layer a full path again, the form that toContentValues reduced to
                    // a bare name when saving.
                    layer.shapePath = frameShape.getAbsolutePath();
                    layer.shapeX = cursor.getInt(cursor.getColumnIndex(KEY_FRAME_SHAPE_X));
                    layer.shapeY = cursor.getInt(cursor.getColumnIndex(KEY_FRAME_SHAPE_Y));
                    item.getLayers().add(layer);

                    frameList.add(item);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();

        // reverse frame list... new inserted frame will show first on list
        Collections.reverse(frameList);

        // The list is empty when no row has this type or when none of the rows have their files
        // present.
        return frameList;
    }

}
