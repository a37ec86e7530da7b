/*
 * Checks DBHelper's symbol table in Robolectric's application database. getSymbol answers null,
 * not an empty list, when nothing is stored. Rows come back in the order they were added, with all
 * four fields, and deleteSymbol brings the table back to null.
 */
package com.services.mindcar.util;

import com.services.mindcar.model.DataShowListSymbol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void symbolsAreStoredInOrderAndDeleted() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        assertNull(db.getSymbol());

        db.addSymbol("7", "ไฟเครื่องยนต์", "Engine light", "http://x/engine.png");
        db.addSymbol("3", "ไฟเบรก", "Brake light", "http://x/brake.png");
        ArrayList<DataShowListSymbol> symbols = db.getSymbol();
        assertEquals(2, symbols.size());
        assertEquals("7", symbols.get(0).getId());
        assertEquals("ไฟเครื่องยนต์", symbols.get(0).getNameTH());
        assertEquals("Engine light", symbols.get(0).getNameEN());
        assertEquals("http://x/engine.png", symbols.get(0).getImage());
        assertEquals("3", symbols.get(1).getId());
        // getRefID maps "2" to "3", the id of the second symbol added.
        assertEquals("3", db.getRefID("2"));

        db.deleteSymbol();
        assertNull(db.getSymbol());
    }
}
