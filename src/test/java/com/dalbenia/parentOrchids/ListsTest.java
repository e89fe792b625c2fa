package com.dalbenia.parentOrchids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import com.dalbenia.parentOrchids.DB.MyClassBoardDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

// What list screens rest on: rows made from a server answer, and the local database's rows.
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	@Test
	public void childRowsShowTheServersValues() {
		Activity profiles = Screens.logIn(Screens.loginScreen(), "parent1", "orchid123");
		ListView children = (ListView) profiles.findViewById(R.id.ltv_profiles);
		assertEquals(2, children.getAdapter().getCount());
		View row = children.getAdapter().getView(1, null, children);
		List<String> texts = Screens.texts(row);
		assertTrue(texts.toString(), texts.contains("Diya Sharma"));
		assertTrue(texts.toString(), texts.get(texts.indexOf("Diya Sharma") + 1).startsWith("Grade 2"));
	}

	@Test
	public void messagesKeepTheirReadMarks() {
		MyClassBoardDB db = new MyClassBoardDB(RuntimeEnvironment.getApplication());
		db.addMessagesData("7", "Sports day", "On Friday", "2026-12-01", 0, "101", "1001");
		db.addMessagesData("8", "Holiday", "On Monday", "2026-12-02", 0, "101", "1001");
		db.addMessagesData("9", "Other child", "", "2026-12-02", 0, "101", "1002");
		db.updateMessageStatusToRead("8");
		Cursor rows = db.getMessagesDataBasedOnId("101", "1001");
		assertEquals(2, rows.getCount());
		while (rows.moveToNext()) {
			String id = rows.getString(rows.getColumnIndex(MyClassBoardDB.KEY_MESSAGE_ID));
			assertEquals(id.equals("8") ? 1 : 0, rows.getInt(rows.getColumnIndex(MyClassBoardDB.KEY_MESSAGE_STATUS)));
		}
		rows.close();
	}
}
