/*
 * A mutable float x/y pair used for knots and control points.
 */
package app.curves;

public class CurvePoint
{

    public float x;
    public float y;

    public CurvePoint(float x, float y)
    {
        this.x = x;
        this.y = y;
    }
}
