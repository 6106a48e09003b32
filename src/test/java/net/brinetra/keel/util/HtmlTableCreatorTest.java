/*
 * Writes numbered cells through a creator set to three cells per row and compares the HTML.
 */
package net.brinetra.keel.util;

import static org.junit.Assert.assertEquals;

import net.brinetra.keel.page.HtmlTableCreator;

import org.junit.Test;

/**
 * HtmlTableCreator lays a loop of cells out in rows of tdCount cells.
 */
public class HtmlTableCreatorTest
{
    private static String table(int cells)
    {
        HtmlTableCreator creator = new HtmlTableCreator(3);
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < cells; i++) {
            html.append(creator.trStart()).append("<td>" + i + "</td>").append(creator.trEnd());
        }
        // afterCircle pads the open last row with the given cell up to three and closes it. Four
        // cells leave one in the second row, so two <td/> follow it; three cells fill the row, and
        // nothing is added.
        return html.append(creator.afterCircle("<td/>")).toString();
    }

    @Test
    public void rowsOfTdCountCellsAndLastRowPadded()
    {
        assertEquals("<tr><td>0</td><td>1</td><td>2</td></tr><tr><td>3</td><td/><td/></tr>", table(4));
        assertEquals("<tr><td>0</td><td>1</td><td>2</td></tr>", table(3));
    }
}
