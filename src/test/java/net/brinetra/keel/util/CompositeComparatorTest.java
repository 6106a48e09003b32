/*
 * Sorts five strings by length first and by reverse natural order second. It also checks that with
 * no comparators every pair compares equal.
 */
package net.brinetra.keel.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

/**
 * CompositeComparator tries its comparators in order; later ones only break ties.
 */
public class CompositeComparatorTest
{
    @Test
    @SuppressWarnings("unchecked")
    public void sortsByComparatorsInOrder()
    {
        CompositeComparator comparator = new CompositeComparator();
        assertEquals(0, comparator.compare("a", "b"));

        comparator.addComparator(new Comparator<String>() {
            public int compare(String a, String b)
            {
                return a.length() - b.length();
            }
        });
        comparator.addComparators(new Comparator[] {Collections.reverseOrder()});
        List<String> list = Arrays.asList("bb", "a", "ddd", "ab", "c");
        Collections.sort(list, comparator);
        // Length puts c and a first, and reverse order breaks their tie so c precedes a. Likewise
        // bb precedes ab, and ddd, the longest, comes last.
        assertEquals(Arrays.asList("c", "a", "bb", "ab", "ddd"), list);
    }
}
