package app.curves;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.view.animation.PathInterpolator;

/**
 * Turns knots in 0..255 space into a 256-entry tone lookup table of ints in 0..255.
 */
public final class CurveBuilder
{

    // Control points for the quadratic segments between consecutive knots.
    private static CurvePoint[] computeControlPoints(CurvePoint k[])
    {
        // n is the number of segments, one control point each; buildLookupTable guarantees n is at
        // least 1.
        int n = k.length - 1;
        CurvePoint cx[] = new CurvePoint[n];
        // With one segment the control point sits a third of the way from the first knot to the
        // second. For example, (0,0) and (255,255) give (85,85).
        if (n == 1)
        {
            cx[0] = new CurvePoint((k[0].x * 2.0F + k[1].x) / 3F, (k[0].y * 2.0F + k[1].y) / 3F);
            return cx;
        }
        // The same rhs array is filled twice, for x and then for y. Each solve must finish before
        // rhs is overwritten.
        float rhs[] = new float[n];
        for (int i = 1; i < n - 1; i++)
        {
            rhs[i] = 4F * k[i].x + 2.0F * k[i + 1].x;
        }

        rhs[0] = k[0].x + 2.0F * k[1].x;
        rhs[n - 1] = 0.5F * (8F * k[n - 1].x + k[n].x);
        float x[] = solveTridiagonal(rhs);
        for (int v = 1; v < n - 1; v++)
        {
            rhs[v] = 4F * k[v].y + 2.0F * k[v + 1].y;
        }

        rhs[0] = k[0].y + 2.0F * k[1].y;
        rhs[n - 1] = 0.5F * (8F * k[n - 1].y + k[n].y);
        float y[] = solveTridiagonal(rhs);
        for (int w = 0; w < n; w++)
        {
            cx[w] = new CurvePoint(x[w], y[w]);
        }

        return cx;
    }

    /**
     * Throws NullPointerException on null and IllegalArgumentException on fewer than two knots.
     * Knots are expected in 0..255.
     */
    public static int[] buildLookupTable(CurvePoint kx[])
    {
        if (kx == null)
        {
            throw new NullPointerException("Knots cannot be null");
        }
        if (kx.length - 1 < 1)
        {
            throw new IllegalArgumentException("Atleast two points are required");
        }
        // PathInterpolator(Path) exists only from API 21, so older devices sample the path with
        // PathMeasure instead.
        if (Build.VERSION.SDK_INT >= 21)
        {
            return buildLookupTableApi21(kx);
        } else
        {
            return buildLookupTableLegacy(kx);
        }
    }

    /**
     * PathInterpolator rejects a path that does not run from (0,0) to (1,1) or that doubles back
     * in x. Knot x values must therefore rise in order.
     */
    private static int[] buildLookupTableApi21(CurvePoint k[])
    {
        CurvePoint cKnots[];
        Path cPath;
        cKnots = computeControlPoints(k);
        cPath = new Path();
        cPath.moveTo(0.0F, 0.0F);
        // Lead-in segment from the origin so the path starts at (0,0) as PathInterpolator
        // requires.
        cPath.lineTo(k[0].x / 255F, k[0].y / 255F);
        cPath.moveTo(k[0].x / 255F, k[0].y / 255F);
        for (int i = 1; i < k.length; i++)
        {
            cPath.quadTo(cKnots[i - 1].x / 255F, cKnots[i - 1].y / 255F, k[i].x / 255F, k[i].y / 255F);
            cPath.moveTo(k[i].x / 255F, k[i].y / 255F);
        }

        // Closing segment so the path ends at (1,1).
        cPath.lineTo(1.0F, 1.0F);
        cPath.moveTo(1.0F, 1.0F);
        PathInterpolator interpolator;
        float af[];
        interpolator = new PathInterpolator(cPath);
        af = new float[256];
        for (int j = 0; j < 256; j++)
        {
            // j/255 maps the index into 0..1, and the result is scaled back to 0..255. For
            // example, j=51 reads the curve at x=0.2.
            af[j] = 255F * interpolator.getInterpolation((float)j / 255F);
        }

        // The ends are pinned to the first and last knot y values. Without this, index 0 would
        // read the lead-in line, which is 0.
        af[0] = k[0].y;
        af[255] = k[k.length - 1].y;
        return toIntArray(af);
    }

    private static int[] buildLookupTableLegacy(CurvePoint k[])
    {
        CurvePoint cKnots[];
        Path cPath;
        PathMeasure cMeasure;
        cKnots = computeControlPoints(k);
        cPath = new Path();
        cPath.moveTo(0.0F, 0.0F);
        cPath.lineTo(k[0].x, k[0].y);
        cPath.moveTo(k[0].x, k[0].y);
        for (int i = 1; i < k.length; i++)
        {
            cPath.quadTo(cKnots[i - 1].x, cKnots[i - 1].y, k[i].x, k[i].y);
            cPath.moveTo(k[i].x, k[i].y);
        }

        cPath.lineTo(255F, 255F);
        cPath.moveTo(255F, 255F);
        // Coordinates stay in 0..255 here, so sampled x maps directly to a table index.
        cMeasure = new PathMeasure(cPath, false);
        float af[] = new float[256];
        for (int j = 0; j < 256; j++)
        {
            // -1 marks entries not yet filled.
            af[j] = -1F;
        }

        // Walk along the path and take the y value at each new integer x.
        float pos[] = {0.0F, 0.0F};
        int k1 = 0;
        do
        {
            float length = cMeasure.getLength();
            for (float f1 = 0.0F; f1 <= length; f1 += 0.08F)
            {
                cMeasure.getPosTan(f1, pos, null);
                // Entries are filled at most once, in increasing index order, as the sampled x
                // passes each integer. Filling stops after index 255.
                if ((int)pos[0] > k1 && k1 < 256)
                {
                    af[k1] = pos[1];
                    k1++;
                }
                if (k1 > 255)
                {
                    break;
                }
            }
        } while (cMeasure.nextContour());

        // Setting index 0 first keeps the fill-forward loop from reading index -1.
        af[0] = k[0].y;
        // Entries never reached take the previous value.
        for (int v = 0; v < 256; v++)
        {
            if (af[v] == -1F)
            {
                af[v] = af[v - 1];
            }
        }

        // The last entry is pinned to the final knot y, whatever the sampling reached.
        af[255] = k[k.length - 1].y;
        return toIntArray(af);
    }

    /**
     * Clamps to 0..255 and rounds half up. For example, 255.6 gives 255, -0.2 gives 0, and 12.5
     * gives 13.
     */
    private static int[] toIntArray(float af[])
    {
        int ai[] = new int[256];
        for (int i = 0; i < 256; i++)
        {
            if (af[i] > 255F)
            {
                ai[i] = 255;
            } else
            if (af[i] < 0.0F)
            {
                ai[i] = 0;
            } else
            {
                ai[i] = Math.round(af[i]);
            }
        }

        return ai;
    }

    // Solves the tridiagonal system used for the control points.
    private static float[] solveTridiagonal(float af[])
    {
        // Thomas algorithm with off-diagonals of 1. The diagonal is 2 in the first row, 4 in the
        // middle rows and 3.5 in the last row.
        int i = af.length;
        float af1[] = new float[i];
        float af2[] = new float[i];
        af1[0] = af[0] / 2.0F;
        float f = 2.0F;
        for (int j = 1; j < i; j++)
        {
            af2[j] = 1.0F / f;
            // Pivots stay positive, at least 2.5, so the division never hits zero.
            f = (j < i - 1 ? 4F : 3.5F) - af2[j];
            af1[j] = (af[j] - af1[j - 1]) / f;
        }

        // Back substitution runs from the last row to the first.
        for (int l = 1; l < i; l++)
        {
            int k = i - l;
            af1[k - 1] = af1[k - 1] - af2[k] * af1[k];
        }

        return af1;
    }
}
