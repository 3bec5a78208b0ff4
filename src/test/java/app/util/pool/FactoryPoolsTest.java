/*
 * Checks two pools from FactoryPools: the default list pool hands back the same list it was given,
 * emptied, and a pool built from a factory of size one returns the released item and marks it
 * through its StateVerifier at each acquire and release.
 */
package app.util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * Records every setRecycled call on its verifier, so the test can see in what order the pool
     * marked it.
     */
    static class Item implements FactoryPools.Poolable {
        final List<Boolean> marks = new ArrayList<>();
        final StateVerifier verifier = new StateVerifier() {
            @Override
            public void setRecycled(boolean isRecycled) {
                // The super call keeps the verifier's own state in step before the mark is
                // recorded.
                super.setRecycled(isRecycled);
                marks.add(isRecycled);
            }
        };

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void listPoolHandsBackClearedListsAndPoolableMarksAreSet() {
        Pools.Pool<List<String>> lists = FactoryPools.createDefaultListPool();
        List<String> list = lists.acquire();
        list.add("a");
        assertTrue(lists.release(list));
        List<String> again = lists.acquire();
        assertSame(list, again);
        assertTrue(again.isEmpty());

        Pools.Pool<Item> items = FactoryPools.createPool(1, new FactoryPools.Factory<Item>() {
            @Override
            public Item create() {
                return new Item();
            }
        });
        Item item = items.acquire();
        assertTrue(items.release(item));
        assertSame(item, items.acquire());
        // Marks in order: false when first acquired, true on release, false when acquired again.
        assertEquals(List.of(false, true, false), item.marks);
    }
}
