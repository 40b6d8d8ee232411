/*
 * Checks that the upload progress of a file is reported only when the whole percent rises, and
 * that an empty file reports 100.
 */
package org.elbero.pittlabprinter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FileProgressImplTest {

    private final List<Integer> percents = new ArrayList<Integer>();

    private FileProgressImpl progress(long length) {
        FileProgressImpl progress = new FileProgressImpl("a.txt", length);
        progress.addUploadProgressChangedListener(new UploadProgressEventListener() {
            @Override
            public void uploadProgressChanged(UploadProgressEvent e) {
                percents.add(e.getPercent());
            }
        });
        return progress;
    }

    @Test
    public void percentIsReportedOnlyWhenItGrows() {
        // With length 200: 1 byte gives 0 %, and nothing is sent. 50 gives 25, which is sent. 51
        // gives 25.5, which falls to 25, and nothing is sent. 200 gives 100, which is sent.
        FileProgressImpl progress = progress(200);
        progress.progressed(1);
        progress.progressed(50);
        progress.progressed(51);
        progress.progressed(200);
        assertEquals(Arrays.asList(25, 100), percents);

        percents.clear();
        // A zero length must report 100 % rather than divide by zero.
        progress(0).progressed(0);
        assertEquals(Arrays.asList(100), percents);
    }
}
