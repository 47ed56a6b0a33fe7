/*
 * Builds a zip archive one entry at a time: the first add opens the target file and zip stream,
 * each add copies an input stream into a new entry, and close finishes the archive and releases
 * both streams. Failures are printed and reported as a false return rather than thrown, and an add
 * after close reopens and overwrites the file.
 */
package com.renrevik.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileZipper
{
	private File zipFile = null;
	private ZipOutputStream zipOutStream = null;
	private FileOutputStream fileOutStream = null;

	public FileZipper(File zipFile)
	{
		this.zipFile = zipFile;
	}

	public boolean add(ZipEntry zipEntry, InputStream in)
	{
		boolean bStatus = true;
		if(zipOutStream == null)
		{
			try
			{
				zipOutStream = new ZipOutputStream(fileOutStream = new FileOutputStream(this.zipFile));
			}
			catch(Exception exp)
			{
				bStatus = false;
				
				exp.printStackTrace(System.out);
			}
		}

		if(bStatus)
		{
			try
			{
				zipOutStream.putNextEntry(zipEntry);
				// Each read copies up to 64 KiB, the loop ends at end of stream, and the caller's
				// stream is left open.
				byte[] buf = new byte[65536];
				int bytesRead = in.read(buf);
				while (bytesRead > 0)
				{
					zipOutStream.write(buf, 0, bytesRead);
					bytesRead = in.read(buf);
				}		
				zipOutStream.closeEntry();
			}
			catch(IOException exp)
			{
				bStatus = false;
				
				exp.printStackTrace(System.out);
			}
		}
		return bStatus;		
	}

	public void close()
	{
		if(zipOutStream != null)
		{
			try
			{
				try
				{
					zipOutStream.flush();

					zipOutStream.close();
				}
				finally
				{
					// The zip stream leaves the file open when its own close fails.
					fileOutStream.close();
				}
			}
			catch(IOException exp)
			{
				exp.printStackTrace(System.out);
			}
			zipOutStream = null;
		}
	}

}
