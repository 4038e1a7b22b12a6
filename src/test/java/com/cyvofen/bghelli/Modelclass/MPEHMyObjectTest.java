/*
 * Checks that Collections.sort orders MPEHMyObject by its timestamp string, oldest first, and that
 * getDateTime gives null for a string without that digit form.
 */
package com.cyvofen.bghelli.Modelclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MPEHMyObjectTest {

    @Test
    public void sortsOlderFirstAndGivesNullForAnUnparsableTimestamp() {
        List<MPEHMyObject> files = new ArrayList<>();
        files.add(new MPEHMyObject("20240301120000", "c.jpg"));
        files.add(new MPEHMyObject("20231231235959", "a.jpg"));
        // The files are added out of order. b and c share their first eight digits and differ only
        // after them, so the comparison must use the whole timestamp.
        files.add(new MPEHMyObject("20240301115959", "b.jpg"));

        Collections.sort(files);

        assertEquals("a.jpg", files.get(0).getFilepath());
        assertEquals("b.jpg", files.get(1).getFilepath());
        assertEquals("c.jpg", files.get(2).getFilepath());
        assertNull(new MPEHMyObject("IMG_0042", "d.jpg").getDateTime());
    }
}
