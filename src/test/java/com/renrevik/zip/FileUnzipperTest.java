/*
 * Checks FileUnzipper.unzip on archives built on the fly as in.zip in a JUnit temporary folder:
 * one test extracts folders and files, the other expects a ZipException for entry names that
 * escape the destination.
 */
package com.renrevik.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUnzipperTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A name ending in "/" is a folder entry; a file entry holds its own name. */
	private File zip(String... names) throws Exception
	{
		File file = new File(tmp.getRoot(), "in.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file)))
		{
			for (String name : names)
			{
				out.putNextEntry(new ZipEntry(name));
				// Folder entries carry no data, and a file entry's content is its own name, so the
				// tests can compare bytes with paths.
				if (!name.endsWith("/"))
					out.write(name.getBytes());
				out.closeEntry();
			}
		}
		return file;
	}

	@Test
	public void unzipWritesFoldersAndFiles() throws Exception
	{
		File dest = tmp.newFolder("dest");
		FileUnzipper.unzip(zip("sub/", "top.txt", "sub/inner.txt"), dest.getPath());

		assertTrue(new File(dest, "sub").isDirectory());
		assertEquals("top.txt", new String(Files.readAllBytes(dest.toPath().resolve("top.txt"))));
		assertEquals("sub/inner.txt", new String(Files.readAllBytes(dest.toPath().resolve("sub/inner.txt"))));
	}

	@Test
	public void unzipRefusesEntriesOutsideTheDestination() throws Exception
	{
		File dest = tmp.newFolder("dest");
		tmp.newFolder("dest2");
		// Each case pairs an entry name with the spot it would land; dest2 starts with dest, so a
		// check comparing path text by prefix alone would let it through.
		String[][] cases = { { "../evil.txt", "evil.txt" }, { "../dest2/evil.txt", "dest2/evil.txt" } };
		for (String[] c : cases)
		{
			try
			{
				FileUnzipper.unzip(zip(c[0]), dest.getPath());
				fail("accepted " + c[0]);
			}
			catch (ZipException expected)
			{
			}
			// The file must be absent even after the exception, so nothing may be written before
			// the refusal.
			assertFalse(c[0], new File(tmp.getRoot(), c[1]).exists());
		}
	}
}
