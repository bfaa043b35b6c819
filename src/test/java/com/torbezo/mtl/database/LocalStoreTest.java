/*
 * Checks the local SQLite store through its five table objects, each reached with getInstance()
 * and always given the writable database from db(). Each test starts from empty tables because
 * emptyStore deletes every row before it runs. The tests insert rows built by the small factory
 * methods, then read them back by owner, by other owners, by category name, by category id, by
 * year or month, and with a chosen sort column and direction. They also check that update rewrites
 * only the row with the matching id, and that an insert with a null text field returns false
 * instead of storing a row.
 */
package com.torbezo.mtl.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.mtl.albums.AlbumListClass;
import com.torbezo.mtl.calendar.CalendarGetDateClass;
import com.torbezo.mtl.event.EventListClass;
import com.torbezo.mtl.memories.MemoriesListClass;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
	/**
	 * Rebuilt before every test on the Robolectric application context; every table call gets its
	 * database from this object through db().
	 */
	private CreateDB store;

	/**
	 * Deleting with a null argument empties the whole table, so no rows carry over from an earlier
	 * test into the counts and orders checked below.
	 */
	@Before
	public void emptyStore() {
		store = new CreateDB(RuntimeEnvironment.getApplication());
		LoginDAO.getInstance().delete(null, db());
		EventListDAO.getInstance().delete(null, db());
		AlbumListDAO.getInstance().delete(null, db());
		MemoriesListDAO.getInstance().delete(null, db());
		DateDAO.getInstance().delete(null, db());
	}

	/**
	 * Hands out the database that every table call in these tests uses, taken from getDBObject
	 * with the argument 1.
	 */
	private SQLiteDatabase db() {
		return store.getDBObject(1);
	}

	@Test
	public void createsTheFiveTablesAndKeepsRows() {
		// Asks sqlite_master for exactly these five table names, so a count of 5 means each table
		// exists once.
		Cursor tables = db().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN"
				+ " ('USERLOGIN','EVENTLIST','ALBUMLIST','MEMORIESLIST','DATELIST')", null);
		assertEquals(5, tables.getCount());
		tables.close();

		LoginClass user = new LoginClass();
		// Every text field gets a non-null value, because an insert with a null text field returns
		// false, as the last test shows.
		user.setLoginFields(1, 7, "Ann", "Lee", "USRVALID", "RED", 30, "Oslo", "p.jpg", 0, 0, "true", "", "key");
		user.setUserName("Ann Lee");
		user.setSecurityName(" ");
		user.setHideunhideDOB("");
		assertTrue(LoginDAO.getInstance().insert(user, db()));
		LoginClass read = (LoginClass) LoginDAO.getInstance().getRecords(db()).get(0);
		assertEquals("Ann Lee", read.getUserName());
		assertEquals("Oslo", read.getLocation());
		assertEquals("key", read.getApplicationKey());
		// The column name and the value are both passed as text, even for the numeric user id 7.
		assertEquals(1, LoginDAO.getInstance().getRecordInfoByValue("userId", "7", db()).size());

		assertTrue(EventListDAO.getInstance().insert(event(1, 7, 3, "Concert", "B"), db()));
		assertEquals("B", ((EventListClass) EventListDAO.getInstance().getRecordInfoByValue("eventID", "1", db()).get(0)).getTitle());
		assertTrue(AlbumListDAO.getInstance().insert(album(5, 7, "Trip"), db()));
		assertEquals("Trip", ((AlbumListClass) AlbumListDAO.getInstance().getRecords(db()).get(0)).getAlbumName());
		assertTrue(MemoriesListDAO.getInstance().insert(memory(2, 7, "Sport", "M"), db()));
		assertEquals(7, ((MemoriesListClass) MemoriesListDAO.getInstance().getRecords(db()).get(0)).getOwnerID());
		assertTrue(DateDAO.getInstance().insert(date(2024, 5, "May", "true"), db()));
		assertEquals("May", ((CalendarGetDateClass) DateDAO.getInstance().getRecords(db()).get(0)).getMonthName());

		// The same null delete used in emptyStore also returns true when rows were removed.
		assertTrue(LoginDAO.getInstance().delete(null, db()));
		assertTrue(LoginDAO.getInstance().getRecords(db()).isEmpty());
	}

	@Test
	public void eventQueriesByOwnerOtherCategoryAndSort() {
		EventListDAO dao = EventListDAO.getInstance();
		// Two events belong to user 7 and one to user 8, and two share category 3 ("Concert"), so
		// each query below picks a different subset.
		dao.insert(event(1, 7, 3, "Concert", "B"), db());
		dao.insert(event(2, 7, 4, "Sport", "A"), db());
		dao.insert(event(3, 8, 3, "Concert", "C"), db());
		// Titles "B" and "A" for user 7 come back as A, B when sorted ascending on the title
		// column and as B, A when sorted descending.
		assertEquals(List.of("A", "B"), titles(dao.getRecordsByLoginUserId("7", "title", "ASC", db())));
		assertEquals(List.of("B", "A"), titles(dao.getRecordsByLoginUserId("7", "title", "DESC", db())));
		// The "other user" queries return only rows not owned by the given id; here that is event
		// 3 of user 8.
		assertEquals(List.of("C"), titles(dao.getRecordsByOtherUserId("7", "title", "ASC", db())));
		assertEquals(List.of("B"), titles(dao.getRecordsByLoginUserAndTagId("7", "Concert", "title", "ASC", db())));
		assertEquals(List.of("C"), titles(dao.getRecordsByOtherUserAndTagId("7", "Concert", "title", "ASC", db())));
		assertEquals(2, dao.getRecordInfoByCategoryID("3", db()).size());
		// With an empty sort column and an empty direction the query returns no rows at all, not
		// an unsorted list.
		assertTrue(dao.getRecordsByLoginUserId("7", "", "", db()).isEmpty());
		// Only the event id is filled in, which is enough for deleteRow to remove event 1 and
		// leave "A" as user 7's only title.
		dao.deleteRow(event(1, 0, 0, "", ""), db());
		assertEquals(List.of("A"), titles(dao.getRecordsByLoginUserId("7", "title", "ASC", db())));
	}

	@Test
	public void memoryAndAlbumQueriesByOwnerOtherCategoryAndSort() {
		MemoriesListDAO memories = MemoriesListDAO.getInstance();
		// memory() fixes the category id at 4 for every row, so the category query below matches
		// all three rows whatever their category names.
		memories.insert(memory(1, 7, "Sport", "B"), db());
		memories.insert(memory(2, 7, "Music", "A"), db());
		memories.insert(memory(3, 9, "Sport", "C"), db());
		// Sorting user 7's memories by title puts "A" (id 2) before "B" (id 1), so the ids come
		// back as 2, 1.
		assertEquals(List.of(2, 1), memoryIds(memories.getRecordsByLoginUserId("7", "title", "ASC", db())));
		assertEquals(List.of(3), memoryIds(memories.getRecordsByOtherUserId("7", "title", "ASC", db())));
		assertEquals(List.of(1), memoryIds(memories.getRecordsByLoginUserAndTagId("7", "Sport", "title", "ASC", db())));
		assertEquals(List.of(3), memoryIds(memories.getRecordsByOtherUserAndTagId("7", "Sport", "title", "ASC", db())));
		assertEquals(3, memories.getRecordInfoByCategoryID("4", db()).size());

		AlbumListDAO albums = AlbumListDAO.getInstance();
		albums.insert(album(1, 7, "Trip"), db());
		albums.insert(album(2, 7, "Band"), db());
		albums.insert(album(3, 9, "Trip"), db());
		// Sorting by albumName puts "Band" (id 2) before "Trip" (id 1); user 9's "Trip" album
		// appears only in the "other user" list.
		assertEquals(List.of(2, 1), albumIds(albums.getRecordsByLoginUserId("7", "albumName", "ASC", db())));
		assertEquals(List.of(3), albumIds(albums.getRecordsByOtherUserId("7", "albumName", "ASC", db())));
		assertEquals(List.of(1), albumIds(albums.getRecordsByLoginUserAndTagId("7", "Trip", "albumID", "ASC", db())));
		assertEquals(List.of(3), albumIds(albums.getRecordsByOtherUserAndTagId("7", "Trip", "albumID", "ASC", db())));
		// album() passes the same leading values 1 and 2 for every album, so the category query
		// with "2" returns all three albums.
		assertEquals(3, albums.getRecordInfoByCategoryID("2", db()).size());
	}

	@Test
	public void dateQueriesByYearMonthAndDefault() {
		DateDAO dao = DateDAO.getInstance();
		// Rows cover two years, two months of 2024, and a single row with "true" as its default
		// flag.
		dao.insert(date(2023, 12, "December", "false"), db());
		dao.insert(date(2024, 1, "January", "false"), db());
		dao.insert(date(2024, 2, "February", "true"), db());
		// Two results for three rows, matching the two distinct years 2023 and 2024.
		assertEquals(2, dao.getRecordsInfoByYear(db()).size());
		assertEquals(2, dao.getRecordsInfoByMonth("2024", db()).size());
		assertEquals(2, ((CalendarGetDateClass) dao.getRecordsInfoByMonthInt("2024", "February", db()).get(0)).getMonthno());
		// The test expects this query to return the month number, as text, in the monthName field
		// ("2" for February).
		assertEquals("2", ((CalendarGetDateClass) dao.getRecordsInfoByMonthName("2024", "February", db()).get(0)).getMonthName());
		List<DTO> defaults = dao.getRecordsByDefault("true", db());
		assertEquals(1, defaults.size());
		assertEquals(2024, ((CalendarGetDateClass) defaults.get(0)).getYear());
		// A month name that was never inserted gives an empty list, not null.
		assertTrue(dao.getRecordInfoByValue("monthname", "March", db()).isEmpty());
	}

	@Test
	public void updatesWriteTheDtoToItsOwnRow() {
		EventListDAO events = EventListDAO.getInstance();
		events.insert(event(1, 7, 3, "Concert", "B"), db());
		events.insert(event(2, 7, 3, "Concert", "C"), db());
		// Event 1 is rewritten in place, with category 4, "Sport" and title "A", while event 2
		// keeps "C"; the eventID sort shows the order A, C.
		assertTrue(events.update(event(1, 7, 4, "Sport", "A"), db()));
		assertEquals(List.of("A", "C"), titles(events.getRecordsByLoginUserId("7", "eventID", "ASC", db())));

		MemoriesListDAO memories = MemoriesListDAO.getInstance();
		memories.insert(memory(1, 7, "Sport", "B"), db());
		memories.insert(memory(2, 7, "Sport", "C"), db());
		// The new owner 9 moves memory 1 out of user 7's list, leaving only id 2, while a lookup
		// by eventID still finds the row with its new title.
		assertTrue(memories.update(memory(1, 9, "Music", "A"), db()));
		assertEquals(List.of(2), memoryIds(memories.getRecordsByLoginUserId("7", "title", "ASC", db())));
		assertEquals("A", ((MemoriesListClass) memories.getRecordInfoByValue("eventID", "1", db()).get(0)).getTitle());

		AlbumListDAO albums = AlbumListDAO.getInstance();
		albums.insert(album(1, 7, "Trip"), db());
		albums.insert(album(2, 7, "Band"), db());
		// After the rename, "Art" (id 1) sorts before "Band" (id 2) on albumName, which reverses
		// the order the names had before the update.
		assertTrue(albums.update(album(1, 7, "Art"), db()));
		assertEquals(List.of(1, 2), albumIds(albums.getRecordsByLoginUserId("7", "albumName", "ASC", db())));

		DateDAO dates = DateDAO.getInstance();
		dates.insert(date(2024, 1, "January", "true"), db());
		dates.insert(date(2024, 2, "February", "false"), db());
		// Rewriting January 2024 with "false" leaves no row whose default flag is "true".
		assertTrue(dates.update(date(2024, 1, "January", "false"), db()));
		assertTrue(dates.getRecordsByDefault("true", db()).isEmpty());
	}

	@Test
	public void insertsWithANullTextFieldReturnFalse() {
		LoginClass user = new LoginClass();
		// The picture path, the ninth argument, is null here; it is the only change from the user
		// built in the first test.
		user.setLoginFields(1, 7, "Ann", "Lee", "USRVALID", "RED", 30, "Oslo", null, 0, 0, "true", "", "key");
		user.setUserName("Ann Lee");
		user.setSecurityName(" ");
		user.setHideunhideDOB("");
		assertFalse(LoginDAO.getInstance().insert(user, db()));
		EventListClass e = event(1, 7, 3, "Concert", "B");
		// Each object is complete except for the one null field, so a false result comes from that
		// field alone.
		e.setTicketPath(null);
		assertFalse(EventListDAO.getInstance().insert(e, db()));
		MemoriesListClass m = memory(2, 7, "Sport", "M");
		m.setTicketPath(null);
		assertFalse(MemoriesListDAO.getInstance().insert(m, db()));
		assertFalse(AlbumListDAO.getInstance().insert(album(5, 7, null), db()));
		assertFalse(DateDAO.getInstance().insert(date(2024, 5, null, "true"), db()));
	}

	/**
	 * Builds an event with non-null values in every text field, so a test can null out a single
	 * field and see its effect.
	 */
	private static EventListClass event(int id, int user, int category, String categoryName, String title) {
		EventListClass e = new EventListClass();
		e.setEventID(id);
		e.setUserID(user);
		e.setEventCategoryID(category);
		e.setEventCategoryName(categoryName);
		e.setTitle(title);
		e.setTicketPath("t.jpg");
		e.setEventDate("2024-05-01");
		e.setDescription("d");
		e.setOwnerName("Ann");
		e.setDisplayEventDate("May 01");
		return e;
	}

	/**
	 * The category id is always 4 and the photo count always 2; only the id, owner, category name
	 * and title vary.
	 */
	private static MemoriesListClass memory(int id, int owner, String categoryName, String title) {
		MemoriesListClass m = new MemoriesListClass();
		m.setEventID(id);
		m.setEventCategoryID(4);
		m.setEventCategoryName(categoryName);
		m.setTitle(title);
		m.setTicketPath("t.jpg");
		m.setEventDate("2024-05-01");
		m.setPhotosCount(2);
		m.setOwnerID(owner);
		m.setOwnerName("Ann");
		m.setIsOwnerStr("true");
		return m;
	}

	private static AlbumListClass album(int id, int owner, String name) {
		AlbumListClass a = new AlbumListClass();
		// The owner id is passed twice, in the fourth and eighth places, next to the album id and
		// name; the other values are the same for every album.
		a.setAlbumListFields(1, 2, id, owner, 10, name, "today", owner, "Ann", "a.jpg", 10);
		return a;
	}

	/**
	 * Holds a year, a month number, a month name and a default flag kept as the text "true" or
	 * "false".
	 */
	private static CalendarGetDateClass date(int year, int month, String name, String isDefault) {
		CalendarGetDateClass d = new CalendarGetDateClass();
		d.setYear(year);
		d.setMonthno(month);
		d.setMonthName(name);
		d.setIsDefault(isDefault);
		return d;
	}

	/**
	 * Casts each row to an event and keeps its title in list order, so a test can compare the sort
	 * order of the returned rows.
	 */
	private static List<String> titles(List<DTO> rows) {
		List<String> out = new ArrayList<>();
		for (DTO row : rows)
			out.add(((EventListClass) row).getTitle());
		return out;
	}

	/**
	 * Keeps each memory's event id in the order the query returned the rows.
	 */
	private static List<Integer> memoryIds(List<DTO> rows) {
		List<Integer> out = new ArrayList<>();
		for (DTO row : rows)
			out.add(((MemoriesListClass) row).getEventID());
		return out;
	}

	/**
	 * Keeps each album's id in the order the query returned the rows.
	 */
	private static List<Integer> albumIds(List<DTO> rows) {
		List<Integer> out = new ArrayList<>();
		for (DTO row : rows)
			out.add(((AlbumListClass) row).getAlbumID());
		return out;
	}
}
