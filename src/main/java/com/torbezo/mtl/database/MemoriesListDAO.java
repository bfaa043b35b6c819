/*
 * Stores and queries rows of the MEMORIESLIST table, turning each row into a MemoriesListClass
 * that is returned as a DTO. The query methods differ only in their WHERE clause: a named column,
 * an owner equal or unequal to a given ID, either of those combined with a category name, or a
 * category ID. The owner-based queries also take an ORDER BY column and direction from the caller.
 * All of them copy the same ten columns by position into the object. Every method except delete
 * closes the database it is passed in finally, and errors become false or an empty list.
 */
package com.torbezo.mtl.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torbezo.mtl.memories.MemoriesListClass;
import com.torbezo.settings.Utility;

import java.util.ArrayList;
import java.util.List;

public class MemoriesListDAO  implements DAO
{
	/**
	 * Created lazily by getInstance; with no other fields, the shared object carries no state
	 * between calls.
	 */
	private static MemoriesListDAO instance = null;

	public static MemoriesListDAO getInstance () 
	{
		if (instance == null) 
		{
			instance = new MemoriesListDAO();
		}
		return instance;
	}

	@Override
	public boolean delete(DTO dtoObject, SQLiteDatabase dbObject) 
	{
		boolean isDeleted = false;
		try
		{
			// Clears the whole table and leaves dbObject open for the caller.
			final SQLiteStatement stmt = dbObject.compileStatement("DELETE FROM MEMORIESLIST");
			stmt.execute();
			isDeleted = true;
		} 
		catch (Exception e) 
		{
			Utility.log("Exception in MEMORIESLIST:::"+e);
		}
		return isDeleted;
	}

	@Override
	public List<DTO> getRecordInfoByValue(String columnName, String columnValue, SQLiteDatabase dbObject) 
	{
		List<DTO> prdctInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try 
		{
			// columnName goes into the SQL text while columnValue is bound, so an unknown column
			// makes rawQuery throw and the method return an empty list.
			cursor = dbObject.rawQuery("SELECT * FROM MEMORIESLIST  WHERE "+columnName+" = ?", new String[] { String.valueOf(columnValue) });
			if (cursor.moveToFirst()) 
			{
				do
				{
					MemoriesListClass memoriesListClass = new MemoriesListClass();

					// Positions 0 to 9 match the column order of the insert statement, from
					// eventID through isOwner; photoCount at index 6 feeds setPhotosCount.
					memoriesListClass.setEventID(cursor.getInt(0));
					memoriesListClass.setEventCategoryID(cursor.getInt(1));
					memoriesListClass.setEventCategoryName(cursor.getString(2));
					memoriesListClass.setTitle(cursor.getString(3));
					memoriesListClass.setTicketPath(cursor.getString(4));
					memoriesListClass.setEventDate(cursor.getString(5));
					memoriesListClass.setPhotosCount(cursor.getInt(6));
					memoriesListClass.setOwnerID(cursor.getInt(7));
					memoriesListClass.setOwnerName(cursor.getString(8));
					memoriesListClass.setIsOwnerStr(cursor.getString(9));
					
					prdctInfo.add(memoriesListClass);

				} while (cursor.moveToNext());
			}

		} 
		catch (Exception e) 
		{
			// Rows mapped before an exception stay in the returned list.
			Utility.log("OptionDAO  -- getRecordInfoByValue "+e);
		} 
		finally
		{
			// cursor remains null if rawQuery threw, which is why it is checked before closing.
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			dbObject.close();
		}
		return prdctInfo;
	}

	@Override
	public List<DTO> getRecords(SQLiteDatabase dbObject) 
	{
		List<DTO> prdctInfo = new ArrayList<DTO>();
		Cursor cursor = null;

		try 
		{
			// No filter and no ordering, so every memory row comes back in the order SQLite
			// returns it.
			cursor = dbObject.rawQuery("SELECT * FROM MEMORIESLIST",null);
			if (cursor.moveToFirst()) 
			{
				do
				{
					MemoriesListClass memoriesListClass = new MemoriesListClass();

					memoriesListClass.setEventID(cursor.getInt(0));
					memoriesListClass.setEventCategoryID(cursor.getInt(1));
					memoriesListClass.setEventCategoryName(cursor.getString(2));
					memoriesListClass.setTitle(cursor.getString(3));
					memoriesListClass.setTicketPath(cursor.getString(4));
					memoriesListClass.setEventDate(cursor.getString(5));
					memoriesListClass.setPhotosCount(cursor.getInt(6));
					memoriesListClass.setOwnerID(cursor.getInt(7));
					memoriesListClass.setOwnerName(cursor.getString(8));
					memoriesListClass.setIsOwnerStr(cursor.getString(9));
					
					prdctInfo.add(memoriesListClass);

				} while (cursor.moveToNext());
			}
		} 
		catch (Exception e) 
		{
			Utility.log("OptionDAO  -- getRecords "+e);
		} 
		finally 
		{
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			dbObject.close();
		}
		return prdctInfo;
	}

	@Override
	public boolean insert(DTO dtoObject, SQLiteDatabase dbObject) 
	{
		// Starts true and is cleared either by an exception or by a non-positive row ID.
		boolean isInserted = true;
		try 
		{
			// A DTO of another type throws ClassCastException here, and the catch below reports it
			// as a failed insert.
			MemoriesListClass memoriesListClass = (MemoriesListClass) dtoObject;

			final SQLiteStatement stmt = dbObject.compileStatement("INSERT INTO MEMORIESLIST(eventID,eventCategoryID,eventCategoryName,title, ticketPath, eventDate, photoCount,ownerID, ownerName,isOwner) values (?,?,?,?,?,?,?,?,?,?)");
			stmt.bindLong(1, memoriesListClass.getEventID());
			stmt.bindLong(2, memoriesListClass.getEventCategoryID());
			stmt.bindString( 3, memoriesListClass.getEventCategoryName());
			stmt.bindString( 4, memoriesListClass.getTitle());
			stmt.bindString( 5, memoriesListClass.getTicketPath());
			stmt.bindString( 6, memoriesListClass.getEventDate());
			stmt.bindLong(7, memoriesListClass.getPhotosCount());
			stmt.bindLong(8, memoriesListClass.getOwnerID());
			stmt.bindString( 9, memoriesListClass.getOwnerName());
			stmt.bindString( 10, memoriesListClass.getIsOwnerStr());

			// executeInsert returns -1 on failure; the check also treats a row ID of 0 as not
			// inserted.
			long entryID = stmt.executeInsert();
			if (entryID <= 0) 
			{
				isInserted = false;
			}
		}
		catch (Exception e) 
		{
			Utility.log("OptionDAO  -- insert "+e);
			isInserted = false;
		} 
		finally 
		{
			dbObject.close();
		}
		return isInserted;
	}
	
	/**
	 * Returns the memories whose ownerID equals columnValue, sorted by the column in choice and
	 * the direction in sortOrder.
	 */
	public List<DTO> getRecordsByLoginUserId(String columnValue,String choice,String sortOrder,SQLiteDatabase dbObject) 
	{
		List<DTO> favInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try
		{
			System.out.println(sortOrder+":::::sortOrder");
			System.out.println(choice+":::::choice");
			
			// choice and sortOrder are joined into the text because a bound ? in ORDER BY would
			// sort by a constant; with choice "eventDate" and sortOrder "DESC" the query ends
			// "order by eventDate DESC". An empty or unknown value makes the SQL invalid, the
			// exception is caught, and an empty list is returned.
			cursor = dbObject.rawQuery("SELECT * FROM MEMORIESLIST WHERE ownerID = ? order by "+choice+" "+sortOrder, new String[] { String.valueOf(columnValue) });
			
			// The printed query puts the owner value in quotes, but the query that actually runs
			// binds it as a parameter.
			System.out.println("cursor:::SELECT * FROM MEMORIESLIST WHERE ownerID = '"+columnValue+"' order by "+choice+" "+sortOrder);
			
			if (cursor.moveToFirst()) 
			{
				do 
				{
					MemoriesListClass memoriesListClass = new MemoriesListClass();
					
					memoriesListClass.setEventID(cursor.getInt(0));
					memoriesListClass.setEventCategoryID(cursor.getInt(1));
					memoriesListClass.setEventCategoryName(cursor.getString(2));
					memoriesListClass.setTitle(cursor.getString(3));
					memoriesListClass.setTicketPath(cursor.getString(4));
					memoriesListClass.setEventDate(cursor.getString(5));
					memoriesListClass.setPhotosCount(cursor.getInt(6));
					memoriesListClass.setOwnerID(cursor.getInt(7));
					memoriesListClass.setOwnerName(cursor.getString(8));
					memoriesListClass.setIsOwnerStr(cursor.getString(9));
					
					favInfo.add(memoriesListClass);
				} while (cursor.moveToNext());
			}
		} 
		catch (Exception e) 
		{
			// Only a marker line is printed and the exception itself is dropped, so a bad choice
			// or sortOrder shows up just as an empty result.
			System.out.println("In  getRecordsByLoginUserId......");
		}
		
		finally
		{
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			dbObject.close();
		}
		return favInfo;
	}


	/**
	 * Mirror of getRecordsByLoginUserId: ownerID != columnValue selects the memories that belong
	 * to anyone else.
	 */
	public List<DTO> getRecordsByOtherUserId(String columnValue,String choice,String sortOrder,SQLiteDatabase dbObject) 
	{
		List<DTO> favInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try
		{
			// In SQL, a row whose ownerID is NULL fails the != test, so it is left out as well.
			cursor = dbObject.rawQuery("SELECT * FROM MEMORIESLIST WHERE ownerID != ? order by "+choice+" "+sortOrder, new String[] { String.valueOf(columnValue) });
			
			System.out.println("cursor:::SELECT * FROM MEMORIESLIST WHERE ownerID != '"+columnValue+"' order by "+choice+" "+sortOrder);
			
			if (cursor.moveToFirst()) 
			{
				do 
				{
					MemoriesListClass memoriesListClass = new MemoriesListClass();
					
					memoriesListClass.setEventID(cursor.getInt(0));
					memoriesListClass.setEventCategoryID(cursor.getInt(1));
					memoriesListClass.setEventCategoryName(cursor.getString(2));
					memoriesListClass.setTitle(cursor.getString(3));
					memoriesListClass.setTicketPath(cursor.getString(4));
					memoriesListClass.setEventDate(cursor.getString(5));
					memoriesListClass.setPhotosCount(cursor.getInt(6));
					memoriesListClass.setOwnerID(cursor.getInt(7));
					memoriesListClass.setOwnerName(cursor.getString(8));
					memoriesListClass.setIsOwnerStr(cursor.getString(9));
					
					favInfo.add(memoriesListClass);
				} while (cursor.moveToNext());
			}
		} 
		catch (Exception e) 
		{
			System.out.println("In  spice DAO get getRecordInfoByValue......"+e);
		}
		
		finally
		{
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			dbObject.close();
		}
		return favInfo;
	}
	
	/**
	 * Narrows the owner's memories to one category, matched by eventCategoryName in columnValue1
	 * rather than by category ID.
	 */
	public List<DTO> getRecordsByLoginUserAndTagId(String columnValue,String columnValue1,String choice,String sortOrder,SQLiteDatabase dbObject) 
	{
		List<DTO> favInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try
		{
			// The bind array fills the two placeholders in order: columnValue for ownerID, then
			// columnValue1 for eventCategoryName.
			cursor = dbObject.rawQuery("SELECT * FROM MEMORIESLIST WHERE ownerID = ? AND eventCategoryName = ? order by "+choice+" "+sortOrder, new String[] { String.valueOf(columnValue), String.valueOf(columnValue1) });
			
			System.out.println("cursor:::SELECT * FROM MEMORIESLIST WHERE ownerID = '"+columnValue+"' AND eventCategoryName = '"+columnValue1+"' order by "+choice+" "+sortOrder);
			if (cursor.moveToFirst()) 
			{
				do 
				{
					MemoriesListClass memoriesListClass = new MemoriesListClass();
					
					memoriesListClass.setEventID(cursor.getInt(0));
					memoriesListClass.setEventCategoryID(cursor.getInt(1));
					memoriesListClass.setEventCategoryName(cursor.getString(2));
					memoriesListClass.setTitle(cursor.getString(3));
					memoriesListClass.setTicketPath(cursor.getString(4));
					memoriesListClass.setEventDate(cursor.getString(5));
					memoriesListClass.setPhotosCount(cursor.getInt(6));
					memoriesListClass.setOwnerID(cursor.getInt(7));
					memoriesListClass.setOwnerName(cursor.getString(8));
					memoriesListClass.setIsOwnerStr(cursor.getString(9));
					
					favInfo.add(memoriesListClass);
				} while (cursor.moveToNext());
			}
		} 
		catch (Exception e) 
		{
			System.out.println("In  spice DAO get getRecordInfoByValue......");
		}
		
		finally
		{
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			dbObject.close();
		}
		return favInfo;
	}
	
	/**
	 * Returns other owners' memories within one category name, using the same bind order as
	 * getRecordsByLoginUserAndTagId.
	 */
	public List<DTO> getRecordsByOtherUserAndTagId(String columnValue,String columnValue1,String choice,String sortOrder,SQLiteDatabase dbObject) 
	{
		List<DTO> favInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try
		{
			// ORDER BY is built from choice and sortOrder exactly as in the other owner queries,
			// so the same limits on valid values apply.
			cursor = dbObject.rawQuery("SELECT * FROM MEMORIESLIST WHERE ownerID != ? AND eventCategoryName = ? order by "+choice+" "+sortOrder, new String[] { String.valueOf(columnValue), String.valueOf(columnValue1) });
			
			if (cursor.moveToFirst()) 
			{
				do 	
				{
					MemoriesListClass memoriesListClass = new MemoriesListClass();
					
					memoriesListClass.setEventID(cursor.getInt(0));
					memoriesListClass.setEventCategoryID(cursor.getInt(1));
					memoriesListClass.setEventCategoryName(cursor.getString(2));
					memoriesListClass.setTitle(cursor.getString(3));
					memoriesListClass.setTicketPath(cursor.getString(4));
					memoriesListClass.setEventDate(cursor.getString(5));
					memoriesListClass.setPhotosCount(cursor.getInt(6));
					memoriesListClass.setOwnerID(cursor.getInt(7));
					memoriesListClass.setOwnerName(cursor.getString(8));
					memoriesListClass.setIsOwnerStr(cursor.getString(9));
					
					favInfo.add(memoriesListClass);
				} while (cursor.moveToNext());
			}
		} 
		catch (Exception e) 
		{
			System.out.println("In  spice DAO get getRecordInfoByValue......");
		}
		
		finally
		{
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			dbObject.close();
		}
		return favInfo;
	}

	
	/**
	 * Filters by eventCategoryID with no ORDER BY, so the order of rows is whatever SQLite
	 * returns.
	 */
	public List<DTO> getRecordInfoByCategoryID(String columnValue,SQLiteDatabase dbObject)
	{
		List<DTO> favInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try
		{
			// The category ID arrives as a String and is bound as text for the comparison.
			cursor = dbObject.rawQuery("SELECT * FROM MEMORIESLIST WHERE eventCategoryID = ?", new String[] { String.valueOf(columnValue) });
			
			if (cursor.moveToFirst())
			{
				do
				{
					MemoriesListClass memoriesListClass = new MemoriesListClass();
					
					memoriesListClass.setEventID(cursor.getInt(0));
					memoriesListClass.setEventCategoryID(cursor.getInt(1));
					memoriesListClass.setEventCategoryName(cursor.getString(2));
					memoriesListClass.setTitle(cursor.getString(3));
					memoriesListClass.setTicketPath(cursor.getString(4));
					memoriesListClass.setEventDate(cursor.getString(5));
					memoriesListClass.setPhotosCount(cursor.getInt(6));
					memoriesListClass.setOwnerID(cursor.getInt(7));
					memoriesListClass.setOwnerName(cursor.getString(8));
					memoriesListClass.setIsOwnerStr(cursor.getString(9));
					
					favInfo.add(memoriesListClass);
				} while (cursor.moveToNext());
			}
		}
		
		catch (Exception e)
		{
			// Any failure is reduced to this printed line and an empty or partly filled list.
			System.out.println("In  spice DAO get getRecordInfoByValue......");
		}
		
		finally 
		{
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			dbObject.close();
		}
		
		return favInfo;
	}
	
	@Override
	public boolean update(DTO dtoObject, SQLiteDatabase dbObject) 
	{
		boolean isUpdated = false;
		try 
		{
			MemoriesListClass mlc = (MemoriesListClass) dtoObject;
			// Rewrites every column except the key; eventID only selects the row, so this method
			// cannot change a memory's ID.
			final SQLiteStatement stmt = dbObject.compileStatement("UPDATE MEMORIESLIST SET eventCategoryID=?,eventCategoryName=?,title=?,ticketPath=?,eventDate=?,photoCount=?,ownerID=?,ownerName=?,isOwner=? WHERE eventID=?");
			stmt.bindLong(1, mlc.getEventCategoryID());
			stmt.bindString(2, mlc.getEventCategoryName());
			stmt.bindString(3, mlc.getTitle());
			stmt.bindString(4, mlc.getTicketPath());
			stmt.bindString(5, mlc.getEventDate());
			stmt.bindLong(6, mlc.getPhotosCount());
			stmt.bindLong(7, mlc.getOwnerID());
			stmt.bindString(8, mlc.getOwnerName());
			stmt.bindString(9, mlc.getIsOwnerStr());
			stmt.bindLong(10, mlc.getEventID());
			// execute reports no row count, so an eventID with no stored row still returns true.
			stmt.execute();  
			isUpdated = true; 
		} 
		catch (SQLException e) 
		{
			System.out.println("");
			e.printStackTrace();
			isUpdated = false;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			isUpdated = false;
		} 
		finally 
		{
			System.out.println("");
			// The database is closed on every path, including after a caught exception.
			dbObject.close();
		}
		return isUpdated;
	}

}
