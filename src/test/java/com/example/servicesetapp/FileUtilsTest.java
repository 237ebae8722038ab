/*
 * Exercises FileUtils on real files inside a JUnit temporary folder. The tests cover creating
 * nested files, treating empty files as missing, renaming with and without overwrite, copying with
 * and without overwrite, and formatting byte counts with a unit.
 */
package com.example.servicesetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.autostartservice.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	/**
	 * Gives each test a fresh directory and removes it afterwards, so no file carries over between
	 * tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates any missing parent folders first, so names such as "out/dest.txt" can be written
	 * directly.
	 */
	private File write(String name, String text) throws Exception {
		File file = new File(folder.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void createFileAlwaysMakesTheMissingFolders() throws Exception {
		File file = FileUtils.createFileAlways(new File(folder.getRoot(), "a/b/c.txt").getPath());
		assertTrue(file.isFile());
	}

	@Test
	public void existsDeletesAnEmptyFile() throws Exception {
		// exists returns false for a zero-length file and also deletes it. A file holding one byte
		// counts as existing.
		File empty = write("empty.txt", "");
		assertFalse(FileUtils.exists(empty));
		assertFalse(empty.exists());
		assertTrue(FileUtils.exists(write("full.txt", "x")));
	}

	@Test
	public void renameOverwritesOnlyWhenAsked() throws Exception {
		// Constant.logconfig is pointed inside the temporary folder before rename runs, so
		// anything written to that log path stays in this test's directory.
		Constant.logconfig = new File(folder.getRoot(), "log.txt").getPath();
		File src = write("src.txt", "source");
		File dest = write("dest.txt", "target");

		// Without overwrite, rename onto an existing target returns false and leaves both files
		// unchanged.
		assertFalse(FileUtils.rename(src, dest, false));
		assertEquals("target", read(dest));
		assertTrue(src.exists());

		assertTrue(FileUtils.rename(src, dest, true));
		assertEquals("source", read(dest));
		assertFalse(src.exists());
	}

	@Test
	public void copyFileKeepsAnExistingTargetOnlyWithoutOverwrite() throws Exception {
		File src = write("src.txt", "source");
		File dest = new File(folder.getRoot(), "out/dest.txt");

		// The "out" folder does not exist yet, so this call also shows that copyFile creates the
		// target's folders.
		assertTrue(FileUtils.copyFile(src.getPath(), dest.getPath(), false));
		assertEquals("source", read(dest));

		write("out/dest.txt", "old");
		// The call still returns true when it keeps the existing "old" target, so true does not
		// mean that bytes were copied.
		assertTrue(FileUtils.copyFile(src.getPath(), dest.getPath(), false));
		assertEquals("old", read(dest));

		assertTrue(FileUtils.copyFile(src.getPath(), dest.getPath(), true));
		assertEquals("source", read(dest));

		write("out/dest.txt", "stale!");
		assertTrue(FileUtils.copyFile(src.getPath(), dest.getPath(), true));
		assertEquals("source", read(dest));
	}

	@Test
	public void getSizeStringPicksTheUnit() {
		// 500 is below 1024 and stays in bytes. 1536 / 1024 gives 1.5KB, and 3 * 1024 * 1024 bytes
		// gives 3.0MB, each shown with one decimal.
		assertEquals("500.0B", FileUtils.getSizeString(500));
		assertEquals("1.5KB", FileUtils.getSizeString(1536));
		assertEquals("3.0MB", FileUtils.getSizeString(3 * 1024 * 1024));
	}
}
