/*
 * Orders objects by asking an ordered list of comparators in turn, so earlier comparators take
 * priority and later ones only break ties. Comparators are appended through the add methods and
 * kept in insertion order, and compare walks them from first to last.
 */
package net.brinetra.keel.util;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * CompositeComparator is an implementation of {@code Comparator} interface.
 * It contains a list of <code>Comparator</code>, applied in order until one
 * of them tells the objects apart.
 * 
 */
public class CompositeComparator implements Comparator
{
    private List comparatorList = new LinkedList();
    
    /**
     * Returns the live internal list, so changes made through it affect later comparisons.
     */
    public List getComparatorList()
    {
        return comparatorList;
    }

    public void addComparator(Comparator comparator)
    {
        if(comparator == null)
        {
            return;
        }
                
        comparatorList.add(comparator);
    }
    
    public void addComparators(Comparator[] comparators)
    {
        if(comparators == null)
        {
            return;
        }
                
        for(int i=0; i<comparators.length; i++)
        {
            comparatorList.add(comparators[i]);
        }
    }
          
    /**
     * Returns the first nonzero result; with no comparators, or when every one returns zero, the
     * result is zero, meaning equal.
     */
    public int compare(Object o1, Object o2)
    {
        int compValue = 0;
        
        Comparator comparator;
        
        for(Iterator iter = comparatorList.iterator(); iter.hasNext();)
        {
            comparator = (Comparator)iter.next();
            
            compValue = comparator.compare(o1, o2);
            
            if(compValue != 0)
            {
                return compValue;
            }
        }
        
        return compValue;
    }
}
