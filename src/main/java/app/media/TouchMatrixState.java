/*
 * Turns touch gestures into changes to two matrices and keeps that gesture state parcelable.
 * baseMatrix works in the picture's own coordinates; displayMatrix applies the same moves with
 * offsets and pivots multiplied by currentScale. onTouchEvent snapshots both matrices when a
 * gesture starts, and on every move it restores the snapshot and applies the total change since
 * that start, rather than adding small steps. Callers seed the matrices with setMatrices and
 * setCurrentScale, feed touch events, and read the results through the getters. writeToParcel and
 * the private constructor must keep the same field order.
 */
package app.media;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

/**
 * Saves the transformation data in a parcelable
 */
public class TouchMatrixState implements Parcelable {
    /**
     * The drag offset is applied here unscaled, and the scale and rotation pivots are in raw touch
     * coordinates.
     */
    private Matrix baseMatrix = new Matrix();//photo自身的矩阵
    /**
     * Holds the snapshot that each move restores before applying its change.
     */
    private Matrix savedBaseMatrix = new Matrix();//photo自身的矩阵
    /**
     * Mode 2 is entered only when the second finger lands more than 10 pixels from the first.
     * Otherwise mode stays 1, and the first finger keeps dragging.
     */
    private int mode = 0;//0初始状态1拖拽状态2缩放状态
    private PointF startPoint = new PointF();//拖拽图片的起始位置
    private PointF midPoint = new PointF();//缩放图片时photo自身的中心点
    /**
     * The pinch scale is the current spacing divided by this value. For example, fingers 200 apart
     * that move to 300 apart give a scale of 1.5.
     */
    private float startDistance = 1f;//photo缩放的起始距离值
    private float startRotation = 0f;//旋转的起始角度
    private float rotation = 0f;//旋转角度

    //记录第一次触屏点的横左边与第二个触屏点的横坐标,第一个触屏点的纵坐标与第二个触屏点的纵坐标
    private float[] pointCoords = null;

    private boolean rotateEnabled = false;//是否允许旋转
    private boolean scaleEnabled = true;//是否允许缩放
    //是否允许向上、向下移动
    private boolean yMovable = true;
    //是否允许向左、向右移动
    private boolean xMovable = true;

    /**
     * Multiplier from base coordinates to display coordinates. For example, a 10 pixel drag with
     * currentScale 2 moves displayMatrix by 20.
     */
    private float currentScale = 1;
    private Matrix displayMatrix = new Matrix();//真正显示效果的矩阵，基于currentScale
    private Matrix savedDisplayMatrix = new Matrix();//真正显示效果的矩阵，基于currentScale
    /**
     * On an axis that cannot move freely, translate is clamped to the range from -boundary to
     * boundary.
     */
    private float boundary = -1;//边界判定的依据数值

    //用于保存拖动图片过程起始的Translate数据
    private PointF savedTranslate = new PointF(0, 0);
    //当前的Translate数据
    private PointF translate = new PointF(0, 0);

    /**
     * (当屏幕有两个触点时)计算两点的距离
     */
    private float spacing(MotionEvent event) {
        // Reads pointer indexes 0 and 1, so it needs at least two pointers down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * (当屏幕有两个触点时)计算两点的角度
     */
    private float rotationAngle(MotionEvent event) {
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        // The result lies between -180 and 180 degrees; only its difference from startRotation is
        // applied.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Copies the values into this object's own matrices and also seeds the snapshots, so a move
     * that arrives before any down starts from these values.
     */
    public void setMatrices(Matrix baseMatrix, Matrix displayMatrix) {
        this.baseMatrix.set(baseMatrix);
        savedBaseMatrix.set(baseMatrix);
        this.displayMatrix.set(displayMatrix);
        savedDisplayMatrix.set(displayMatrix);
    }

    public void onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so a down or up of any finger matches its case.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Taking the snapshot here is what lets each drag move restore it and add the full
                // offset from startPoint.
                savedBaseMatrix.set(baseMatrix);
                savedDisplayMatrix.set(displayMatrix);
                // 第一只手指按下时记录此时的坐标，主要用于拖动移动
                startPoint.set(event.getX(), event.getY());
                // 保存当前translate数据
                savedTranslate.set(translate.x, translate.y);
                mode = 1;//拖拽模式
                pointCoords = null;
                break;
            // Any finger lifting ends the gesture. Moves are then ignored until a fresh
            // first-finger down, even if one finger is still on the screen.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                mode = 0;//脱手模式
                pointCoords = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://获取双指的状态，初始时记录双指的距离，角度，距离中点
                startDistance = spacing(event);
                // The 10 pixel floor keeps the later division from blowing up on nearly touching
                // fingers. Only above it are the snapshots taken and pinch mode entered.
                if (startDistance > 10f) {
                    //缩放操作前保存当前的状态数据
                    savedBaseMatrix.set(baseMatrix);
                    savedDisplayMatrix.set(displayMatrix);
                    this.midPoint(midPoint, event);
                    mode = 2;//缩放模式
                }
                // The start angle is recorded even below the threshold, but rotation is applied
                // only in mode 2.
                pointCoords = new float[4];
                pointCoords[0] = event.getX(0);
                pointCoords[1] = event.getX(1);
                pointCoords[2] = event.getY(0);
                pointCoords[3] = event.getY(1);
                startRotation = rotationAngle(event);
                break;
            case MotionEvent.ACTION_MOVE://根据当前触点数量。模式，判断处理当前滑动状态
                if (mode == 1) {//拖动模式状态
                    baseMatrix.set(savedBaseMatrix);
                    displayMatrix.set(savedDisplayMatrix);
                    translate.set(savedTranslate.x, savedTranslate.y);
                    // getX() with no index reads the first pointer.
                    float dx = event.getX() - startPoint.x;//获取得要移动的距离，比例需要改变
                    float dy = event.getY() - startPoint.y;
                    //设置新的图片位置
                    translate.x += dx;
                    translate.y += dy;
                    // 在没有移动之前的位置基础上移动
                    if (!yMovable) {//设置y方向上的位置是否可移动
                        // For example, with boundary 50 a drag that would reach translate.y 70 has
                        // dy reduced by 20, and translate.y is held at 50.
                        if (translate.y > boundary) {
                            dy = dy - (translate.y - boundary);
                            translate.y = boundary;
                        } else if (translate.y < -boundary) {
                            dy = dy - (translate.y + boundary);
                            translate.y = -boundary;
                        }
                        dx = 0;
                    }
                    if (!xMovable) {//设置x方向上的位置是否可移动
                        if (translate.x > boundary) {
                            dx = dx - (translate.x - boundary);
                            translate.x = boundary;
                        } else if (translate.x < -boundary) {
                            dx = dx - (translate.x + boundary);
                            translate.x = -boundary;
                        }
                        dy = 0;
                    }
                    // baseMatrix takes the raw delta, while displayMatrix takes it multiplied by
                    // currentScale.
                    baseMatrix.postTranslate(dx, dy);//在当前的位置基础上移动
                    displayMatrix.postTranslate(dx * (currentScale), dy * (currentScale));
                } else if (mode == 2 && scaleEnabled) {//缩放模式状态
                    float newDistance = spacing(event);
                    // Below 10 pixels the scale step is skipped, so the snapshot is not restored
                    // here.
                    if (newDistance > 10f) {
                        baseMatrix.set(savedBaseMatrix);
                        displayMatrix.set(savedDisplayMatrix);
                        float scale = newDistance / startDistance; // 得到缩放倍数
                        baseMatrix.postScale(scale, scale, midPoint.x, midPoint.y);

                        // The pivot is moved into display coordinates so both matrices scale about
                        // the same visual point.
                        this.displayMatrix.postScale(scale, scale, midPoint.x * currentScale, midPoint.y * currentScale);

                    }
                    // 两点触屏 双指旋转
                    if (rotateEnabled && pointCoords != null && event.getPointerCount() == 2) {
                        // The rotation is a total from pointer down, so it too starts from the
                        // saved state when the scale above did not restore it.
                        if (newDistance <= 10f) {
                            baseMatrix.set(savedBaseMatrix);
                            displayMatrix.set(savedDisplayMatrix);
                        }
                        //设置新的图片位置
                        rotation = rotationAngle(event);
                        // This overwrites the shared midPoint, so with rotation enabled the later
                        // scale steps pivot on the latest finger midpoint instead of the one from
                        // pointer down.
                        this.midPoint(midPoint, event);

                        // For example, a start angle of 30 and a current angle of 75 rotate the
                        // picture by 45 degrees from the restored snapshot.
                        float degrees = rotation - startRotation;

                        // 缩放地图控制点坐标不变的旋转
                        baseMatrix.postRotate(degrees, midPoint.x, midPoint.y);

                        this.displayMatrix.postRotate(degrees, midPoint.x * currentScale, midPoint.y * currentScale);
                    }
                }
                break;
        }
    }

    /**
     * 计算(当屏幕有两个触点时)两点间的重点
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Sums the first two pointers and then halves each sum, giving their midpoint.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Returns the live matrix, not a copy, so changes made by the caller alter this state.
     */
    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    public Matrix getDisplayMatrix() {
        return displayMatrix;
    }

    /**
     * Affects only moves made after the call. Matrices already built are not rescaled.
     */
    public void setCurrentScale(float currentScale) {
        this.currentScale = currentScale;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        float[] matrixData;

        // The write order here must match the read order in the private constructor exactly.
        matrixData = new float[9];
        baseMatrix.getValues(matrixData);
        dest.writeFloatArray(matrixData);
        matrixData = new float[9];
        savedBaseMatrix.getValues(matrixData);
        dest.writeFloatArray(matrixData);

        dest.writeInt(mode);
        dest.writeParcelable(startPoint, flags);
        dest.writeParcelable(midPoint, flags);
        dest.writeFloat(startDistance);
        dest.writeFloat(startRotation);
        dest.writeFloat(rotation);
        // The four flags travel as one array in a fixed order that the constructor unpacks by
        // index.
        boolean[] booleanData = new boolean[]{rotateEnabled, scaleEnabled, yMovable, xMovable};
        dest.writeBooleanArray(booleanData);
        dest.writeFloat(currentScale);
        matrixData = new float[9];
        displayMatrix.getValues(matrixData);
        dest.writeFloatArray(matrixData);
        matrixData = new float[9];
        savedDisplayMatrix.getValues(matrixData);
        dest.writeFloatArray(matrixData);
        dest.writeFloat(boundary);
        dest.writeParcelable(savedTranslate, flags);
        dest.writeParcelable(translate, flags);
    }

    public static final Creator<TouchMatrixState> CREATOR
            = new Creator<TouchMatrixState>() {
        public TouchMatrixState createFromParcel(Parcel in) {
            return new TouchMatrixState(in);
        }

        public TouchMatrixState[] newArray(int size) {
            return new TouchMatrixState[size];
        }
    };

    /**
     * Reads each field in the order writeToParcel wrote it, building new matrices from the nine
     * saved values.
     */
    private TouchMatrixState(Parcel in) {
        float[] matrixData;

        matrixData = new float[9];
        in.readFloatArray(matrixData);
        baseMatrix = new Matrix();
        baseMatrix.setValues(matrixData);
        matrixData = new float[9];
        in.readFloatArray(matrixData);
        savedBaseMatrix = new Matrix();
        savedBaseMatrix.setValues(matrixData);

        mode = in.readInt();
        // PointF's class loader is passed so the parcelable points can be recreated.
        startPoint = in.readParcelable(PointF.class.getClassLoader());
        midPoint = in.readParcelable(PointF.class.getClassLoader());
        startDistance = in.readFloat();
        startRotation = in.readFloat();
        rotation = in.readFloat();
        boolean[] booleanData = new boolean[4];
        in.readBooleanArray(booleanData);
        rotateEnabled = booleanData[0];
        scaleEnabled = booleanData[1];
        yMovable = booleanData[2];
        xMovable = booleanData[3];
        currentScale = in.readFloat();
        matrixData = new float[9];
        in.readFloatArray(matrixData);
        displayMatrix = new Matrix();
        displayMatrix.setValues(matrixData);
        matrixData = new float[9];
        in.readFloatArray(matrixData);
        savedDisplayMatrix = new Matrix();
        savedDisplayMatrix.setValues(matrixData);

        boundary = in.readFloat();
        savedTranslate = in.readParcelable(PointF.class.getClassLoader());
        translate = in.readParcelable(PointF.class.getClassLoader());
    }

    public TouchMatrixState() {
    }
}
