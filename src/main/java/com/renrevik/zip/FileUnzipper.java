package com.renrevik.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.DataFormatException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/** 
 * This is a utility that unzips a zip file to a directory.
 * It constructs the unzipped content in the specified destination 
 * directory
 */

public class FileUnzipper {

    private static final int BUFFER = 2048;

	public FileUnzipper() 
	{
	}

    /** 
     * This static method takes a zip file and a destination directory
     * and creates the directories and files needed to stuff files in
     * the zip file into the destination directory.
     */
    public static void unzip(File file, String destination) 
		throws IOException, FileNotFoundException, ZipException, DataFormatException 
	{
        ZipFile zipFile = new ZipFile(file); 
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        try {
			// Entries must stay inside the destination directory.
			String basePath = new File(destination + File.separator).getCanonicalPath();
			// getCanonicalPath drops the trailing separator, so it is added back; otherwise a
			// sibling such as "dest2" would pass the prefix check for "dest".
			if (!basePath.endsWith(File.separator))
				basePath = basePath + File.separator;
            ZipEntry entry = null;
			while (entries.hasMoreElements()) {
                entry = entries.nextElement();
                String outputF = destination + File.separator + entry.getName();
				File target = new File(outputF);
				String targetPath = target.getCanonicalPath();
				// A target equal to the destination itself is also allowed. Rejecting one entry
				// aborts the whole unzip, and entries written before it stay on disk.
				if (!targetPath.startsWith(basePath) && !(targetPath + File.separator).equals(basePath))
					throw new ZipException("Entry is outside of the target directory: " + entry.getName());
                if (entry.isDirectory()) {
					// Create the directory.
					// mkdir creates only the last level, so parent folders must already exist or
					// come as earlier entries.
					target.mkdir();
				} else {

					BufferedInputStream in = null;
					FileOutputStream outS = null;
					BufferedOutputStream out = null;

                	in = new BufferedInputStream(zipFile.getInputStream(entry));
					// write file
					int count;
            		byte data[] = new byte[BUFFER];
                	outS = new FileOutputStream(outputF);
					try {
						out = new BufferedOutputStream (outS, BUFFER);
						while ((count = in.read(data, 0, BUFFER)) != -1)
							out.write(data, 0, count);
						out.flush();
						out.close();
					} finally {
						// Released even when reading or writing the entry fails.
						outS.close();
					}
					in.close();
				}
			}
        } finally {
            // Closing the zip file also closes any entry streams still open.
            zipFile.close();
		}

    }
}
