package org.elbero.pittlabprinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Provides methods to get the file name and directory path of a file name.
 */
public class FileUtilities {
    
    // Whitelist of allowed print file extensions
    private static final String[] ALLOWED_FILE_EXTENSIONS =
        { "ps", "prn", "txt", "pdf", "java", "php", "c", "cpp", "py", "pl",
            "bat", "sh", "vb", "cs", "d", "sql" };
    
    // Name prefix and suffix of temporary file holding print data read from stdin
    private static final String TEMP_FILE_PREFIX = "RemotePrint";
    private static final String TEMP_FILE_SUFFIX = ".ps";
    
    /**
     * Gets the filename, complete with extension, for a given file path.
     * @param filePath
     * @return The filename
     */
    public static String getFileName(String filePath) {
        
        // Replace Windows-style slashes with UNIX-style slashes (paths
        // in UNIX are guaranteed to only have UNIX-style slashes)
        filePath = filePath.replace('\\', '/');
        
        // Find the last slash that is not the last character in the string
        int index = filePath.lastIndexOf("/");
        if (index == -1 || index == (filePath.length() - 1)) {
            return filePath;
        }
        
        return filePath.substring(index + 1);
    }
    
    /**
     * Gets the directory path, without the filename, for a given directory path
     * @param filePath File path
     * @return The directory path
     */
    public static String getDirPath(String filePath) {
        
        // Replace Windows-style slashes with UNIX-style slashes (paths
        // in UNIX are guaranteed to only have UNIX-style slashes)
        filePath = filePath.replace('\\', '/');
        
        // Determine the index before the last "/" character
        int index = filePath.lastIndexOf("/");
        
        // If there are no "/" characters, return filePath
        if (index == -1) {
            return filePath;
        }
        
        // Return the directory path
        return filePath.substring(0, index);
    }

    /**
     * Determines if the given file path points to a PDF file.
     * @param filePath
     * @return True if the file is a PDF file, false otherwise.
     */
    public static boolean isPDF(String filePath) {

        return getFileExtension(filePath).equals("pdf");
    }

    /**
     * Gets the file extension of the given file.
     * @param filePath
     * @return The lower-case extension of the file, an empty string if no extension.
     */
    public static String getFileExtension(String filePath) {

        String fileName = FileUtilities.getFileName(filePath);
        
        // Get the extension
        int dotIndex = fileName.lastIndexOf('.');

        // Get the file type (extension) of the file.
        String ext;
        
        // If the dot does not occur at the first or ending characters
        // then we have a valid file extension.
        if (dotIndex > 0 && dotIndex < fileName.length() - 1) {
            
            // Get the extension. Also convert to lower-case so the file
            // will still be accepted even if its extension is "PDF" as opposed
            // to "pdf".
            ext = fileName.substring(
                    dotIndex + 1).toLowerCase();
            
        } else {
            
            ext = "";
        }
                
        return ext;
    }

    /**
     * Determines if the given file is a valid file that can be read from.
     */
    public static boolean canReadFile(File file) {
        
        return (file.isFile() && file.canRead());
    }
    
    /**
     * Determines if the given file is a valid printable file type.
     * @param filePath File path
     * @return True if the file has one of the allowed extensions, false otherwise.
     */
    public static boolean isPrintableFileType(String filePath) {
        
        // Get the file extension
        String ext = getFileExtension(filePath);

        // Make sure that the file extension is one of the allowed
        // file types.
        for (String e : ALLOWED_FILE_EXTENSIONS) {
            if (e.equals(ext)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Reads from standard input until there is no more data to read.
     * It writes the data to a temporary file. The file is deleted
     * when the JVM terminates.
     * @return The path to the temporary file, null if a temporary file
     * could not be created or an error occured while writing to the file.
     */
    public static String writeStdinToFile() {
        
        // Create the buffer
        byte[] data = new byte[4096];

        // Number of bytes read from stdin
        int bytesRead;
        
        try {
            
            // Create the temporary file
            File tempFilePath = File.createTempFile(
                    TEMP_FILE_PREFIX, TEMP_FILE_SUFFIX);
            tempFilePath.deleteOnExit();
            
            // Create the file stream
            OutputStream tempFileStream = new FileOutputStream(tempFilePath, false);
            
            do {

                // Read from stdin
                bytesRead = System.in.read(data, 0, data.length);

                // Write to the temporary file
                if (bytesRead > 0)
                    tempFileStream.write(data, 0, bytesRead);

            } while (bytesRead > -1);
            
            // Close the file stream
            tempFileStream.close();
            
            // Return the path to the temporary file
            return tempFilePath.getAbsolutePath();
            
        } catch (Exception e) {
            e.printStackTrace();
            return null; // error writing to temporary file.
        }
    }
}
