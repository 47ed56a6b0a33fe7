/*
 * Checks FileZipper by adding entries from in-memory streams, closing it, and reading the archive
 * back with java.util.zip.ZipFile. The tests expect add to report failure as false instead of
 * throwing, both when the target cannot be opened and when an entry name repeats. They also expect
 * close to end one archive, so that a later add starts a new one that replaces the file.
 */
package com.renrevik.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileZipperTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static InputStream bytes(String text)
	{
		return new ByteArrayInputStream(text.getBytes());
	}

	private static String read(ZipFile zip, String name) throws Exception
	{
		InputStream in = zip.getInputStream(zip.getEntry(name));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies one byte at a time until read returns -1 at end of stream; toString decodes with
		// the platform charset, the same one getBytes used.
		for (int b = in.read(); b != -1; b = in.read())
			out.write(b);
		return out.toString();
	}

	@Test
	public void zipWritesEntriesAndTheirBytes() throws Exception
	{
		File file = tmp.newFile("out.zip");
		FileZipper zipper = new FileZipper(file);
		assertTrue(zipper.add(new ZipEntry("a.txt"), bytes("alpha")));
		assertTrue(zipper.add(new ZipEntry("sub/b.txt"), bytes("beta")));
		zipper.close();

		try (ZipFile zip = new ZipFile(file))
		{
			assertEquals(2, zip.size());
			assertEquals("alpha", read(zip, "a.txt"));
			assertEquals("beta", read(zip, "sub/b.txt"));
		}
	}

	@Test
	public void addReturnsFalseOnOpenFailureAndRepeatedName() throws Exception
	{
		// The parent folder named missing does not exist, so the output file cannot be created.
		FileZipper unopenable = new FileZipper(new File(tmp.getRoot(), "missing/out.zip"));
		assertFalse(unopenable.add(new ZipEntry("a.txt"), bytes("alpha")));

		FileZipper zipper = new FileZipper(tmp.newFile("out.zip"));
		assertTrue(zipper.add(new ZipEntry("a.txt"), bytes("alpha")));
		assertFalse(zipper.add(new ZipEntry("a.txt"), bytes("again")));
		zipper.close();
	}

	@Test
	public void addAfterCloseStartsTheFileAfresh() throws Exception
	{
		File file = tmp.newFile("out.zip");
		FileZipper zipper = new FileZipper(file);
		zipper.add(new ZipEntry("first.txt"), bytes("one"));
		zipper.close();
		zipper.add(new ZipEntry("second.txt"), bytes("two"));
		zipper.close();

		try (ZipFile zip = new ZipFile(file))
		{
			// One entry, not two: the add after close rewrote the file and dropped first.txt.
			assertEquals(1, zip.size());
			assertEquals("two", read(zip, "second.txt"));
		}
	}
}
