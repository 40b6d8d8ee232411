/*
 * Checks that checkOutput accepts normal a2ps output and rejects output with a failure string,
 * whatever its case.
 */
package org.elbero.pittlabprinter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UnixConnectionTest {

    @Test
    public void outputWithAFailureStringInAnyCaseFails() {
        assertTrue(UnixConnection.checkOutput(
                "[stdin (plain): 1 page on 1 sheet]\n[Total: 1 page on 1 sheet] sent to the standard output"));
        // Zero pages counts as a failed print.
        assertFalse(UnixConnection.checkOutput(
                "[stdin (plain): 0 pages on 0 sheets]"));
        assertFalse(UnixConnection.checkOutput(
                "cat: RemotePrint.txt: No such file or directory"));
        // A capital letter in the failure text must still count.
        assertFalse(UnixConnection.checkOutput("a2ps: Broken Pipe"));
    }
}
