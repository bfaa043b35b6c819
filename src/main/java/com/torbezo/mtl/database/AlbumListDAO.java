/*
 * Stores and reads album rows in the ALBUMLIST table of the SQLite database built by CreateDB,
 * converting between table rows and AlbumListClass objects. Each method takes its SQLiteDatabase
 * from the caller. Every read, insert and update closes that database in its finally block, so the
 * caller must supply an open database for each call; delete leaves it open. The read methods
 * differ only in their WHERE and ORDER BY clauses, and each copies the eleven columns by position
 * into a new AlbumListClass. Failures are caught and reported through the return value: false for
 * writes, and an empty or partly filled list for reads.
 */
package com.torbezo.mtl.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torbezo.mtl.albums.AlbumListClass;
import com.torbezo.settings.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access object for the ALBUMLIST table to provide the Option of Inserting,
 * retrieving and deleting records.
 */

public class AlbumListDAO implements DAO {
	/**
	 * Shared instance handed out by getInstance; it is built on the first request and never reset
	 * here.
	 */
	private static AlbumListDAO instance;

	/**
	 * Public, so callers may also build separate instances; the class holds no per-instance state,
	 * so these behave the same as the shared one.
	 */
	public AlbumListDAO() {
	}

	public static AlbumListDAO getInstance() {

		// The first call builds the instance, and later calls return that same object.
		if (instance == null) {
			instance = new AlbumListDAO();
		}
		return instance;
	}

	/**
	 * Public DELETE method to DELETE all rows of data from ALBUMLIST table
	 * 
	 * @param dtoObject
	 *            data transfer object (not used)
	 * @param dbObject
	 *            variable instance of SQLiteDatabase
	 * @return boolean true for successful deletion and false for failure
	 */
	@Override
	public boolean delete(DTO dtoObject, SQLiteDatabase dbObject) {
		// Starts true and becomes false only when compiling or executing the statement throws.
		boolean delete = true;
		try {
			// There is no WHERE clause, so every row is removed and dtoObject plays no part.
			// Unlike the other methods, this one does not close dbObject.
			String delete_albumlist_Query = "DELETE FROM ALBUMLIST";
			SQLiteStatement delete_albumlist_Stmt = dbObject
					.compileStatement(delete_albumlist_Query);
			delete_albumlist_Stmt.execute();
		} catch (Exception e) {

			Utility.log("Exception in ALBUMLIST:::" + e);
			delete = false;
		}
		return delete;
	}

	/**
	 * Public list function to retrieve the rows of ALBUMLIST table whose
	 * column has the given value
	 * 
	 * @param columnName
	 *            column to match
	 * @param columnValue
	 *            value the column must have
	 * @param dbObject
	 *            variable instance of SQLiteDatabase
	 * @return List of ALBUMLIST object result if successful or empty list
	 */

	@Override
	public List<DTO> getRecordInfoByValue(String columnName, String columnValue,
			SQLiteDatabase dbObject) {
		List<DTO> prdctInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try {
			// columnName is placed into the SQL text as is, so it must name an ALBUMLIST column;
			// only the value is bound. For example, columnName "albumID" with columnValue "7"
			// gives SELECT * FROM ALBUMLIST  WHERE albumID = ? with 7 bound.
			String selectQuery = "SELECT * FROM ALBUMLIST " + " WHERE "
					+ columnName + " = ?";
			// String.valueOf turns a null columnValue into the text "null", so the query then
			// matches rows holding that text instead of failing.
			cursor = dbObject.rawQuery(selectQuery,
					new String[] { String.valueOf(columnValue) });
			// moveToFirst returns false on an empty result, so when no rows match the do-while is
			// skipped and the list stays empty.
			if (cursor.moveToFirst()) {
				do {
					AlbumListClass albumListClass = new AlbumListClass();

					// SELECT * returns columns in the order CreateDB declares them, so indexes 0
					// to 10 map to result, eventCategoryID, albumID, userID, eventID, albumName,
					// timePeriod, ownerID, ownerName, albumPhotoPath and coverPhotoEventId. Adding
					// or reordering table columns shifts these indexes in every read method.
					albumListClass.setResult(cursor.getInt(0));
					albumListClass.setEventCategoryID(cursor.getInt(1));
					albumListClass.setAlbumID(cursor.getInt(2));
					albumListClass.setUserID(cursor.getInt(3));
					albumListClass.setEventID(cursor.getInt(4));
					albumListClass.setAlbumName(cursor.getString(5));
					albumListClass.setTimePeriod(cursor.getString(6));
					albumListClass.setOwnerID(cursor.getInt(7));
					albumListClass.setOwnerName(cursor.getString(8));
					albumListClass.setAlbumPhotoPath(cursor.getString(9));
					albumListClass.setCoverPhotoEventID(cursor.getInt(10));

					prdctInfo.add(albumListClass);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Errors are only logged; the caller receives whatever rows were added before the
			// failure.
			Utility.log("OptionDAO  -- getRecordInfoByValue " + e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// Closes the caller's database after every lookup, including failed ones.
			dbObject.close();
		}
		return prdctInfo;
	}

	/**
	 * Public list to retrieve all rows of data from ALBUMLIST table
	 * 
	 * @param dbObject
	 *            variable instance of SQLiteDatabase
	 * @return List of ALBUMLIST object result if successful or empty list
	 */
	@Override
	public List<DTO> getRecords(SQLiteDatabase dbObject) {
		List<DTO> prdctInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT * FROM ALBUMLIST";
			// There are no selection arguments, so null is passed; the row-to-object copy below
			// matches the one in getRecordInfoByValue.
			cursor = dbObject.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					AlbumListClass albumListClass = new AlbumListClass();

					albumListClass.setResult(cursor.getInt(0));
					albumListClass.setEventCategoryID(cursor.getInt(1));
					albumListClass.setAlbumID(cursor.getInt(2));
					albumListClass.setUserID(cursor.getInt(3));
					albumListClass.setEventID(cursor.getInt(4));
					albumListClass.setAlbumName(cursor.getString(5));
					albumListClass.setTimePeriod(cursor.getString(6));
					albumListClass.setOwnerID(cursor.getInt(7));
					albumListClass.setOwnerName(cursor.getString(8));
					albumListClass.setAlbumPhotoPath(cursor.getString(9));
					albumListClass.setCoverPhotoEventID(cursor.getInt(10));

					prdctInfo.add(albumListClass);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// As in getRecordInfoByValue, errors are logged and the partly filled list is
			// returned.
			Utility.log("OptionDAO  -- getRecords " + e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbObject.close();
		}
		return prdctInfo;
	}

	/**
	 * Public insert to insert a row of data onto AlbumList table
	 * 
	 * @param dtoObject
	 *            data transfer object AlbumListClass object
	 * @param dbObject
	 *            variable instance of SQLiteDatabase
	 * @return boolean true for successful inserton and false for failure
	 */

	@Override
	public boolean insert(DTO dtoObject, SQLiteDatabase dbObject) {
		boolean isAlbumList = true;
		try {
			// The cast throws ClassCastException for any other DTO type; the catch below turns that
			// into a false return.
			AlbumListClass albumListClass = (AlbumListClass) dtoObject;

			// The column list fixes placeholder positions 1 to 11 for the binds below, in the same
			// table order the read methods rely on.
			String albumListQuery = "INSERT INTO ALBUMLIST"
					+ "(result, eventCategoryID,albumID,userID ,eventID,albumName ,timePeriod ,ownerID ,ownerName ,albumPhotoPath,coverPhotoEventId )"
					+ " values (?,?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement albumListStmt = dbObject
					.compileStatement(albumListQuery);
			albumListStmt.bindLong(1, albumListClass.getResult());
			albumListStmt.bindLong(2, albumListClass.getEventCategoryID());
			albumListStmt.bindLong(3, albumListClass.getAlbumID());
			albumListStmt.bindLong(4, albumListClass.getUserID());
			albumListStmt.bindLong(5, albumListClass.getEventID());
			// bindString rejects null, so a null album name, time period, owner name or photo path
			// makes the insert return false.
			albumListStmt.bindString(6, albumListClass.getAlbumName());
			albumListStmt.bindString(7, albumListClass.getTimePeriod());
			albumListStmt.bindLong(8, albumListClass.getOwnerID());
			albumListStmt.bindString(9, albumListClass.getOwnerName());
			albumListStmt.bindString(10, albumListClass.getAlbumPhotoPath());
			albumListStmt.bindLong(11, albumListClass.getCoverPhotoEventID());
			// executeInsert returns the new rowid, or -1 when SQLite reports a failure without
			// throwing; any value not above zero counts as failure.
			long id = albumListStmt.executeInsert();
			if (id <= 0) {
				isAlbumList = false;
			}
		} catch (Exception e) {
			Utility.log("OptionDAO  -- insert " + e);
			isAlbumList = false;
		} finally {
			// Runs after both success and failure, so the passed database is closed before the
			// result is returned.
			dbObject.close();
		}
		return isAlbumList;
	}

	/**
	 * Get the records owned by the given user, sorted by the given column
	 */

	public List<DTO> getRecordsByLoginUserId(String columnValue, String choice,
			String sortOrder, SQLiteDatabase dbObject) {
		List<DTO> favInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try {
			// choice and sortOrder go into the SQL text unbound, so they must be a column name and
			// a direction SQLite accepts. For example, choice "albumName" with sortOrder "DESC"
			// and owner "5" gives ... WHERE ownerID = ? order by albumName DESC with 5 bound. An
			// empty sortOrder leaves SQLite's ascending default.
			String selectQuery = "SELECT * FROM ALBUMLIST " + "WHERE "
					+ "ownerID" + " = ? order by " + choice
					+ " " + sortOrder;

			cursor = dbObject.rawQuery(selectQuery,
					new String[] { String.valueOf(columnValue) });
			if (cursor.moveToFirst()) {
				do {
					AlbumListClass albumListClass = new AlbumListClass();
					albumListClass.setResult(cursor.getInt(0));
					albumListClass.setEventCategoryID(cursor.getInt(1));
					albumListClass.setAlbumID(cursor.getInt(2));
					albumListClass.setUserID(cursor.getInt(3));
					albumListClass.setEventID(cursor.getInt(4));
					albumListClass.setAlbumName(cursor.getString(5));
					albumListClass.setTimePeriod(cursor.getString(6));
					albumListClass.setOwnerID(cursor.getInt(7));
					albumListClass.setOwnerName(cursor.getString(8));
					albumListClass.setAlbumPhotoPath(cursor.getString(9));
					albumListClass.setCoverPhotoEventID(cursor.getInt(10));
					favInfo.add(albumListClass);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			// The exception itself is not printed, so a failure shows only this message along with
			// an empty or partly filled list.
			System.out.println("In  getRecordsByLoginUserId......");
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbObject.close();
		}
		return favInfo;
	}

	/**
	 * Get the records not owned by the given user, sorted by the given column
	 */

	public List<DTO> getRecordsByOtherUserId(String columnValue, String choice,
			String sortOrder, SQLiteDatabase dbObject) {
		List<DTO> favInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try {
			// The != test drops rows with a NULL ownerID as well as those of the given owner,
			// because SQL comparisons with NULL are never true.
			String selectQuery = "SELECT * FROM ALBUMLIST " + "WHERE "
					+ "ownerID" + " != ? order by " + choice
					+ " " + sortOrder;

			cursor = dbObject.rawQuery(selectQuery,
					new String[] { String.valueOf(columnValue) });
			if (cursor.moveToFirst()) {
				do {
					AlbumListClass albumListClass = new AlbumListClass();
					albumListClass.setResult(cursor.getInt(0));
					albumListClass.setEventCategoryID(cursor.getInt(1));
					albumListClass.setAlbumID(cursor.getInt(2));
					albumListClass.setUserID(cursor.getInt(3));
					albumListClass.setEventID(cursor.getInt(4));
					albumListClass.setAlbumName(cursor.getString(5));
					albumListClass.setTimePeriod(cursor.getString(6));
					albumListClass.setOwnerID(cursor.getInt(7));
					albumListClass.setOwnerName(cursor.getString(8));
					albumListClass.setAlbumPhotoPath(cursor.getString(9));
					albumListClass.setCoverPhotoEventID(cursor.getInt(10));

					favInfo.add(albumListClass);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			System.out.println("In  spice DAO get getRecordInfoByValue......");
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbObject.close();
		}
		return favInfo;
	}

	/**
	 * Get the records owned by the given user with the given album name
	 */

	public List<DTO> getRecordsByLoginUserAndTagId(String columnValue,
			String columnValue1, String choice, String sortOrder,
			SQLiteDatabase dbObject) {
		List<DTO> favInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try {
			// ownerID and albumName are both bound, in that order, from columnValue and
			// columnValue1; only choice and sortOrder are concatenated.
			String selectQuery = "SELECT * FROM ALBUMLIST " + "WHERE "
					+ "ownerID" + " = ? AND " + "albumName"
					+ " = ? order by " + choice + " "
					+ sortOrder;
			cursor = dbObject.rawQuery(selectQuery, new String[] {
					String.valueOf(columnValue), String.valueOf(columnValue1) });
			if (cursor.moveToFirst()) {
				do {
					AlbumListClass albumListClass = new AlbumListClass();
					albumListClass.setResult(cursor.getInt(0));
					albumListClass.setEventCategoryID(cursor.getInt(1));
					albumListClass.setAlbumID(cursor.getInt(2));
					albumListClass.setUserID(cursor.getInt(3));
					albumListClass.setEventID(cursor.getInt(4));
					albumListClass.setAlbumName(cursor.getString(5));
					albumListClass.setTimePeriod(cursor.getString(6));
					albumListClass.setOwnerID(cursor.getInt(7));
					albumListClass.setOwnerName(cursor.getString(8));
					albumListClass.setAlbumPhotoPath(cursor.getString(9));
					albumListClass.setCoverPhotoEventID(cursor.getInt(10));

					favInfo.add(albumListClass);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			System.out.println("In  spice DAO get getRecordInfoByValue......");
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbObject.close();
		}
		return favInfo;
	}

	/**
	 * Get the records not owned by the given user with the given album name
	 */

	public List<DTO> getRecordsByOtherUserAndTagId(String columnValue,
			String columnValue1, String choice, String sortOrder,
			SQLiteDatabase dbObject) {
		List<DTO> favInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try {
			// Combines the other-owner test with an exact albumName match. Rows with a NULL
			// ownerID drop out, as in getRecordsByOtherUserId.
			String selectQuery = "SELECT * FROM ALBUMLIST " + "WHERE "
					+ "ownerID" + " != ? AND "
					+ "albumName" + " = ? order by "
					+ choice + " " + sortOrder;
			cursor = dbObject.rawQuery(selectQuery, new String[] {
					String.valueOf(columnValue), String.valueOf(columnValue1) });
			if (cursor.moveToFirst()) {
				do {
					AlbumListClass albumListClass = new AlbumListClass();
					albumListClass.setResult(cursor.getInt(0));
					albumListClass.setEventCategoryID(cursor.getInt(1));
					albumListClass.setAlbumID(cursor.getInt(2));
					albumListClass.setUserID(cursor.getInt(3));
					albumListClass.setEventID(cursor.getInt(4));
					albumListClass.setAlbumName(cursor.getString(5));
					albumListClass.setTimePeriod(cursor.getString(6));
					albumListClass.setOwnerID(cursor.getInt(7));
					albumListClass.setOwnerName(cursor.getString(8));
					albumListClass.setAlbumPhotoPath(cursor.getString(9));
					albumListClass.setCoverPhotoEventID(cursor.getInt(10));

					favInfo.add(albumListClass);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			System.out.println("In  spice DAO get getRecordInfoByValue......");
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbObject.close();
		}
		return favInfo;
	}

	/**
	 * Get the records of the given event category
	 */

	public List<DTO> getRecordInfoByCategoryID(String columnValue,
			SQLiteDatabase dbObject) {
		List<DTO> favInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try {
			// The column is fixed to eventCategoryID here, unlike getRecordInfoByValue where the
			// caller names it. With no ORDER BY, rows come back in whatever order SQLite chooses.
			String selectQuery = "SELECT * FROM ALBUMLIST WHERE "
					+ "eventCategoryID = ?";
			cursor = dbObject.rawQuery(selectQuery,
					new String[] { String.valueOf(columnValue) });
			if (cursor.moveToFirst()) {
				do {
					AlbumListClass albumListClass = new AlbumListClass();

					albumListClass.setResult(cursor.getInt(0));
					albumListClass.setEventCategoryID(cursor.getInt(1));
					albumListClass.setAlbumID(cursor.getInt(2));
					albumListClass.setUserID(cursor.getInt(3));
					albumListClass.setEventID(cursor.getInt(4));
					albumListClass.setAlbumName(cursor.getString(5));
					albumListClass.setTimePeriod(cursor.getString(6));
					albumListClass.setOwnerID(cursor.getInt(7));
					albumListClass.setOwnerName(cursor.getString(8));
					albumListClass.setAlbumPhotoPath(cursor.getString(9));
					albumListClass.setCoverPhotoEventID(cursor.getInt(10));

					favInfo.add(albumListClass);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			System.out.println("In  spice DAO get getRecordInfoByValue......");
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbObject.close();
		}
		return favInfo;
	}

	@Override
	public boolean update(DTO dtoObject, SQLiteDatabase dbObject) {
		try {
			AlbumListClass alc = (AlbumListClass) dtoObject;
			// Rows are matched on albumID, which is bound last at position 11 and is itself left
			// unchanged. When no row has that albumID, the statement still succeeds and the method
			// returns true.
			String updateQuery = "UPDATE ALBUMLIST SET result=?,eventCategoryID=?,userID=?,eventID=?,albumName=?,timePeriod=?,ownerID=?,ownerName=?,albumPhotoPath=?,coverPhotoEventId=? WHERE albumID=?";
			SQLiteStatement updateStmt = dbObject
					.compileStatement(updateQuery);
			updateStmt.bindLong(1, alc.getResult());
			updateStmt.bindLong(2, alc.getEventCategoryID());
			updateStmt.bindLong(3, alc.getUserID());
			updateStmt.bindLong(4, alc.getEventID());
			updateStmt.bindString(5, alc.getAlbumName());
			updateStmt.bindString(6, alc.getTimePeriod());
			updateStmt.bindLong(7, alc.getOwnerID());
			updateStmt.bindString(8, alc.getOwnerName());
			updateStmt.bindString(9, alc.getAlbumPhotoPath());
			updateStmt.bindLong(10, alc.getCoverPhotoEventID());
			updateStmt.bindLong(11, alc.getAlbumID());
			updateStmt.execute();
		} catch (android.database.SQLException e) {
			System.out.println("");
			e.printStackTrace();
			// Both SQLite errors and any other exception, such as a failed cast or a null string
			// bind, end in false after the stack trace is printed.
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			System.out.println("");
			dbObject.close();
		}
		// Reached only when execute did not throw; by this point the finally block has already
		// closed the database.
		return true;
	}
}
