/*
 * Opens the app's SQLite database through SQLiteOpenHelper and creates its five tables when the
 * database file is first made. getInstance keeps one shared helper and registers it with Utility,
 * and getDBObject hands out a writable or readable database from that helper for the DAOs. Schema
 * version 2 is passed to the helper, but onUpgrade only logs, so an existing database keeps the
 * tables it was created with.
 */
package com.torbezo.mtl.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torbezo.settings.Utility;

/**
 * This class takes care of creating the application tables in the database.
 */

public class CreateDB extends SQLiteOpenHelper {
	private static String DATABASE_NAME = "MTL";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases instead of
	 * onCreate.
	 */
	private static final int DATABASE_VERSION = 2;
	private static CreateDB dbHandler = null;

	public CreateDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Only the value 1 selects the writable database; 0 or any other value returns
	 * getReadableDatabase.
	 */
	public SQLiteDatabase getDBObject(int isWritable) {
		if (isWritable == 1) {
			return this.getWritableDatabase();
		} else
			return this.getReadableDatabase();
	}

	private CreateDB(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION);
	}

	/**
	 * Only the first call creates the handler, so context and databaseName from later calls are ignored.
	 * The handler is re-registered with Utility on every call.
	 */
	public static CreateDB getInstance(Context context, String databaseName) {
		if (dbHandler == null)
			dbHandler = new CreateDB(context, databaseName);
		Utility.setDbHandler(dbHandler);
		return dbHandler;
	}

	/**
	 * Create user defined Users and other tables with columns mentioned.
	 * 
	 * @param db
	 *            Variable instance of SQLiteDatabase
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/* user defined table creation */
		String createLoginQuery = "CREATE TABLE USERLOGIN"
				+ "(userId INTEGER,"
				+ "userName TEXT,"
				+ "firstName TEXT,lastName TEXT,themeColor TEXT,securityToken TEXT,photoPath TEXT,location TEXT,age INTEGER,"
				+ "dob TEXT, "
				+ "hideDOB TEXT,hideunhideDOB TEXT,applicationKey TEXT)";
		db.execSQL(createLoginQuery);

		String createEventListQuery = "CREATE TABLE EVENTLIST"
				+ "(eventID INTEGER,"
				+ "userID INTEGER,"
				+ "eventCategoryID INTEGER,eventCategoryName TEXT,title TEXT,ticketPath TEXT,eventDate TEXT,description TEXT,ownerName TEXT,displayEventDate TEXT)";
		db.execSQL(createEventListQuery);

		// The column order here fixes the cursor indexes that AlbumListDAO reads by position. No
		// table declares a primary key or a unique column, so duplicate albumID rows are accepted.
		String createAlbumListQuery = "CREATE TABLE ALBUMLIST"
				+ "(result INTEGER, "
				+ "eventCategoryID INTEGER,"
				+ "albumID INTEGER,"
				+ "userID INTEGER,"
				+ "eventID INTEGER,"
				+ "albumName TEXT,"
				+ "timePeriod TEXT,"
				+ "ownerID INTEGER,"
				+ "ownerName TEXT,"
				+ "albumPhotoPath TEXT,"
				+ "coverPhotoEventId TEXT)";

		db.execSQL(createAlbumListQuery);

		String createMemoriesListQuery = "CREATE TABLE MEMORIESLIST"
				+ "(eventID INTEGER," + "eventCategoryID INTEGER,"
				+ "eventCategoryName TEXT,title TEXT,ticketPath TEXT,"
				+ "eventDate TEXT,photoCount INTEGER,ownerID INTEGER,"
				+ "ownerName TEXT,isOwner TEXT)";
		db.execSQL(createMemoriesListQuery);

		String createDateQuery = "CREATE TABLE DATELIST" + "(year INTEGER,"
				+ "monthno INTEGER," + "monthname TEXT,"
				+ "isDefault TEXT)";
		db.execSQL(createDateQuery);
		System.out
				.println("Db created sucessfully************************************************************");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		// Only logs the two version numbers; no table is altered or recreated when the version
		// rises.
		Log.i("UPGRADE", "PS:: onUpgrade called oldVersion\t" + oldVer
				+ "   newVersion\t" + newVer);

	}
}
