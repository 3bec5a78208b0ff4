/*
 * Checks CurveBuilder.buildLookupTable: the 256-entry table passes through each given point, three
 * points on the diagonal give the identity table, and null or a single point is rejected with an
 * exception.
 */
package app.curves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurveBuilderTest {

    @Test
    public void knotsGiveATableThroughThem() {
        int[] straight = CurveBuilder.buildLookupTable(new CurvePoint[]{
                new CurvePoint(0, 0), new CurvePoint(128, 128), new CurvePoint(255, 255)});
        assertEquals(256, straight.length);
        for (int i = 0; i < 256; i++) {
            assertEquals(i, straight[i]);
        }

        // Only the knots are checked here; the values between them depend on how the curve
        // interpolates.
        int[] lifted = CurveBuilder.buildLookupTable(new CurvePoint[]{
                new CurvePoint(0, 20), new CurvePoint(120, 160), new CurvePoint(255, 240)});
        assertEquals(20, lifted[0]);
        assertEquals(160, lifted[120]);
        assertEquals(240, lifted[255]);
    }

    @Test
    public void nullAndASingleKnotAreRefused() {
        try {
            CurveBuilder.buildLookupTable(null);
            fail();
        } catch (NullPointerException expected) {
        }
        // One point is not enough for a curve and must raise IllegalArgumentException rather than
        // return a table.
        try {
            CurveBuilder.buildLookupTable(new CurvePoint[]{new CurvePoint(0, 0)});
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
