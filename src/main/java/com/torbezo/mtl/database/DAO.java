package com.torbezo.mtl.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * A DAO maps all of the 'services' or methods that are required to persist the
 * objects.
 */

public interface DAO {

	/**
	 * Implementations return false on failure instead of throwing.
	 */
	public boolean delete(DTO dtoObject, SQLiteDatabase dbObject);

	/**
	 * Returns an empty list when there are no rows.
	 */
	public List<DTO> getRecords(SQLiteDatabase dbObject);

	public boolean insert(DTO dtoObject, SQLiteDatabase dbObject);

	public List<DTO> getRecordInfoByValue(String columnName, String columnValue,
			SQLiteDatabase dbObject);

	public boolean update(DTO dtoObject, SQLiteDatabase dbObject);

}
