/*
 * Checks how FileUtilities splits paths, reads extensions, decides which file types are printable,
 * and copies standard input to a temporary PostScript file.
 */
package org.elbero.pittlabprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class FileUtilitiesTest {

    @Test
    public void fileNameAndFolderWithEitherSlash() {
        assertEquals("a.pdf", FileUtilities.getFileName("C:\\Users\\me\\a.pdf"));
        // The folder comes back with forward slashes even when the path uses backslashes.
        assertEquals("C:/Users/me", FileUtilities.getDirPath("C:\\Users\\me\\a.pdf"));
        assertEquals("a.txt", FileUtilities.getFileName("/home/me/a.txt"));
        assertEquals("/home/me", FileUtilities.getDirPath("/home/me/a.txt"));
        assertEquals("a.txt", FileUtilities.getFileName("a.txt"));
    }

    @Test
    public void extensionIsLowerCaseAndOnlyOfTheFileName() {
        assertEquals("pdf", FileUtilities.getFileExtension("/home/me/REPORT.PDF"));
        // A leading dot, a trailing dot, or a dot in a folder name gives no extension.
        assertEquals("", FileUtilities.getFileExtension("/home/me/.bashrc"));
        assertEquals("", FileUtilities.getFileExtension("/home/me/notes."));
        assertEquals("", FileUtilities.getFileExtension("/home/me.d/Makefile"));
    }

    @Test
    public void onlyListedTypesArePrintable() {
        assertTrue(FileUtilities.isPrintableFileType("/home/me/Main.JAVA"));
        assertTrue(FileUtilities.isPrintableFileType("C:\\out.ps"));
        assertTrue(FileUtilities.isPrintableFileType("/home/me/main.cpp"));
        assertFalse(FileUtilities.isPrintableFileType("/home/me/letter.docx"));
        // A bare name such as ps is not printable; only a dotted extension counts.
        assertFalse(FileUtilities.isPrintableFileType("/home/me/ps"));
        assertTrue(FileUtilities.isPDF("a.Pdf"));
        // Only the last extension counts, so pdf.ps is PostScript, not PDF.
        assertFalse(FileUtilities.isPDF("pdf.ps"));
    }

    @Test
    public void standardInputIsWrittenToATemporaryPostScriptFile() throws Exception {
        // The bytes cycle through every value from 0 to 255. ISO-8859-1 maps each byte to one
        // char, so the string compare below is byte for byte.
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;
        InputStream stdin = System.in;
        System.setIn(new ByteArrayInputStream(data));
        try {
            String path = FileUtilities.writeStdinToFile();
            assertTrue(path.endsWith(".ps"));
            assertEquals(new String(data, "ISO-8859-1"),
                    new String(Files.readAllBytes(Paths.get(path)), "ISO-8859-1"));
        } finally {
            // Puts the real System.in back even when an assertion fails.
            System.setIn(stdin);
        }
    }
}
