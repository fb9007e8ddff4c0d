/*
 * Tests the local database under Robolectric: copying the bundled database file into the cache dir
 * only when it is missing, writing and reading config values, and reading class rows whose text
 * columns need converting. Each test starts the test server first, and tests that query wait in
 * openStore until the query worker has opened the database.
 */
package com.talrevio.changsha.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.talrevio.changsha.model.ClassInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

	@Before
	public void startServer() throws Exception {
		com.talrevio.changsha.StandIn.start();
	}

	/** The store that the app's query worker opens, once it is open. */
	static AsyncQueryHandler openStore(Context context) throws InterruptedException {
		AsyncQueryHandler store = AsyncQueryHandler.getInstance(context);
		// Polls up to 200 times, 25 ms apart, about 5 s, and returns the store even if it is still
		// not open.
		for (int i = 0; i < 200 && store.db == null; i++) {
			Thread.sleep(25);
		}
		return store;
	}

	@Test
	public void copiesRawDatabaseOnlyWhenAbsent() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = new File(context.getCacheDir(), "data_v201304111330.db");
		// Deleted first so the copy has to happen.
		file.delete();
		DbHelper.copyRawDatabase(context);
		assertTrue(file.length() > 0);

		// Overwrites the copy with 3 bytes; the second call must leave them, which shows it copies
		// only when the file is absent.
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] {1, 2, 3});
		out.close();
		DbHelper.copyRawDatabase(context);
		assertEquals(3, file.length());
		file.delete();
	}

	@Test
	public void storesAndReadsBackConfigValues() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		openStore(context);
		SysConfigRepository config = SysConfigRepository.getInstance(context);
		// An unset key reads as an empty string.
		assertEquals("", config.getConfigValue("TEST_KEY"));
		config.setConfigValue("TEST_KEY", "one");
		// A second write to the same key replaces the first value.
		config.setConfigValue("TEST_KEY", "1366000000000");
		assertEquals("1366000000000", config.getConfigValue("TEST_KEY"));
		assertEquals(1366000000000L, config.getLongConfigValue("TEST_KEY"));
	}

	@Test
	public void readsStoredRowsLeniently() throws Exception {
		AsyncQueryHandler store = openStore(RuntimeEnvironment.getApplication());
		// Order is in brackets because it is an SQL keyword; all values go in as text, so the
		// reader must turn "" and "x" into 0, "12.0" into 12 and "true"/"false" into booleans.
		store.querySync("Insert into t_ClassInfo(ModuleID,CityID,ClassID,ClassName,ParentClassID,SubClassNum,[Order],Level,"
				+ "DataCount,AlertMsg,DiscountSetting,DefaultDiscountRemind) values(?,?,?,?,?,?,?,?,?,?,?,?)",
				new String[] {"77", "8", "5", "KTV", "0", "", "x", "2", "12.0", "", "true", "false"});
		List<ClassInfo> rows = ClassRepository.getInstance(RuntimeEnvironment.getApplication())
				.queryClasses("ModuleID=?", new String[] {"77"});
		ClassInfo row = rows.get(0);
		assertEquals(5, row.getClassId());
		assertEquals(0, row.getSubClassNum());
		assertEquals(0, row.getOrder());
		// Level 2 comes back from getSubCount and ModuleID 77 from getRecordId.
		assertEquals(2, row.getSubCount());
		assertEquals(12, row.getDataCount());
		assertEquals(77, row.getRecordId());
		assertTrue(row.getDiscountSetting());
		assertFalse(row.getDefaultDiscountRemind());
	}
}
