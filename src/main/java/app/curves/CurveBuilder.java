/*
 * Turns two or more knots, given in 0–255 units, into a 256-entry table that maps each input level
 * to an output level along a smooth curve. computeControlPoints calls solveTridiagonal once per
 * axis to place one control point per knot gap. Each table builder then draws a Path from the
 * origin through the knots to the far corner, samples it once per level, pins both ends to the end
 * knots' y, and clamps through toIntArray.
 */
package app.curves;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.view.animation.PathInterpolator;

public final class CurveBuilder
{

    // Control points for the quadratic segments between consecutive knots.
    private static CurvePoint[] computeControlPoints(CurvePoint k[])
    {
        // n is the number of gaps between knots; it is at least 1 because buildLookupTable rejects
        // fewer than two knots.
        int n = k.length - 1;
        CurvePoint controls[] = new CurvePoint[n];
        // A single gap is handled directly because rows 0 and n-1 would share one rhs slot. The
        // control point sits a third of the way from k[0] to k[1], so (0,0),(255,255) gives
        // (85,85).
        if (n == 1)
        {
            controls[0] = new CurvePoint((k[0].x * 2.0F + k[1].x) / 3F, (k[0].y * 2.0F + k[1].y) / 3F);
            return controls;
        }
        float rhs[] = new float[n];
        for (int i = 1; i < n - 1; i++)
        {
            rhs[i] = 4F * k[i].x + 2.0F * k[i + 1].x;
        }

        // The boundary rows are set after the loop. With n = 2 the loop is empty and these two
        // rows make up the whole system.
        rhs[0] = k[0].x + 2.0F * k[1].x;
        rhs[n - 1] = 0.5F * (8F * k[n - 1].x + k[n].x);
        float x[] = solveTridiagonal(rhs);
        // rhs is reused for y. Every slot is rewritten, and the solver returns a new array, so x
        // is unaffected.
        for (int i = 1; i < n - 1; i++)
        {
            rhs[i] = 4F * k[i].y + 2.0F * k[i + 1].y;
        }

        rhs[0] = k[0].y + 2.0F * k[1].y;
        rhs[n - 1] = 0.5F * (8F * k[n - 1].y + k[n].y);
        float y[] = solveTridiagonal(rhs);
        for (int i = 0; i < n; i++)
        {
            controls[i] = new CurvePoint(x[i], y[i]);
        }

        return controls;
    }

    public static int[] buildLookupTable(CurvePoint knots[])
    {
        if (knots == null)
        {
            throw new NullPointerException("Knots cannot be null");
        }
        if (knots.length - 1 < 1)
        {
            throw new IllegalArgumentException("Atleast two points are required");
        }
        // PathInterpolator's Path constructor needs API 21; older levels measure the path instead.
        if (Build.VERSION.SDK_INT >= 21)
        {
            return buildLookupTableApi21(knots);
        } else
        {
            return buildLookupTableLegacy(knots);
        }
    }

    private static int[] buildLookupTableApi21(CurvePoint k[])
    {
        CurvePoint controls[] = computeControlPoints(k);
        Path path = new Path();
        path.moveTo(0.0F, 0.0F);
        path.lineTo(k[0].x / 255F, k[0].y / 255F);
        path.moveTo(k[0].x / 255F, k[0].y / 255F);
        for (int i = 1; i < k.length; i++)
        {
            path.quadTo(controls[i - 1].x / 255F, controls[i - 1].y / 255F, k[i].x / 255F, k[i].y / 255F);
            path.moveTo(k[i].x / 255F, k[i].y / 255F);
        }

        path.lineTo(1.0F, 1.0F);
        path.moveTo(1.0F, 1.0F);
        PathInterpolator interpolator = new PathInterpolator(path);
        float values[] = new float[256];
        for (int j = 0; j < 256; j++)
        {
            // For example, j = 51 samples input 0.2 and rescales the curve's y at that x back to
            // 0..255.
            values[j] = 255F * interpolator.getInterpolation(j / 255F);
        }

        // The ends are pinned to the knots' own y values, which overrides the line segments to
        // (0,0) and (1,1).
        values[0] = k[0].y;
        values[255] = k[k.length - 1].y;
        return toIntArray(values);
    }

    private static int[] buildLookupTableLegacy(CurvePoint k[])
    {
        CurvePoint controls[] = computeControlPoints(k);
        Path path = new Path();
        path.moveTo(0.0F, 0.0F);
        path.lineTo(k[0].x, k[0].y);
        path.moveTo(k[0].x, k[0].y);
        for (int i = 1; i < k.length; i++)
        {
            path.quadTo(controls[i - 1].x, controls[i - 1].y, k[i].x, k[i].y);
            path.moveTo(k[i].x, k[i].y);
        }

        path.lineTo(255F, 255F);
        path.moveTo(255F, 255F);
        PathMeasure measure = new PathMeasure(path, false);
        float values[] = new float[256];
        for (int j = 0; j < 256; j++)
        {
            // -1 marks an entry not yet reached. A sampled y of exactly -1 looks the same and is
            // later copied over.
            values[j] = -1F;
        }

        // Walk along the path and take the y value at each new integer x.
        float pos[] = {0.0F, 0.0F};
        int next = 0;
        do
        {
            float length = measure.getLength();
            for (float distance = 0.0F; distance <= length; distance += 0.08F)
            {
                measure.getPosTan(distance, pos, null);
                // An entry is filled at the first sample whose x has passed next by a whole unit,
                // so values[3] takes the y where x first reaches 4.0. next rises by at most one
                // per sample, so levels skipped in one step are filled on the following samples.
                if ((int)pos[0] > next && next < 256)
                {
                    values[next] = pos[1];
                    next++;
                }
                if (next > 255)
                {
                    break;
                }
            }
        } while (measure.nextContour());

        values[0] = k[0].y;
        // Entries never reached take the previous value.
        for (int i = 0; i < 256; i++)
        {
            if (values[i] == -1F)
            {
                values[i] = values[i - 1];
            }
        }

        values[255] = k[k.length - 1].y;
        return toIntArray(values);
    }

    private static int[] toIntArray(float values[])
    {
        int table[] = new int[256];
        for (int i = 0; i < 256; i++)
        {
            // Values are clamped, then rounded: 300.2 gives 255, -4 gives 0 and 12.5 gives 13. NaN
            // fails both tests, and Math.round turns it into 0.
            if (values[i] > 255F)
            {
                table[i] = 255;
            } else
            if (values[i] < 0.0F)
            {
                table[i] = 0;
            } else
            {
                table[i] = Math.round(values[i]);
            }
        }

        return table;
    }

    // Solves the tridiagonal system used for the control points.
    private static float[] solveTridiagonal(float rhs[])
    {
        // Thomas algorithm with off-diagonals of 1. The diagonal is 2 in the first row, 4 in the
        // middle rows and 3.5 in the last row.
        int n = rhs.length;
        float solution[] = new float[n];
        float upper[] = new float[n];
        solution[0] = rhs[0] / 2.0F;
        float pivot = 2.0F;
        // Forward sweep: upper[j] is the off-diagonal 1 divided by the previous pivot, and each
        // pivot is its diagonal minus that ratio. For n = 2 the pivots are 2 and then 3.
        for (int j = 1; j < n; j++)
        {
            upper[j] = 1.0F / pivot;
            pivot = (j < n - 1 ? 4F : 3.5F) - upper[j];
            solution[j] = (rhs[j] - solution[j - 1]) / pivot;
        }

        // Back substitution runs from the last row up. A one-row system skips both loops and
        // returns rhs[0] / 2.
        for (int l = 1; l < n; l++)
        {
            int k = n - l;
            solution[k - 1] = solution[k - 1] - upper[k] * solution[k];
        }

        return solution;
    }
}
