/*
 * Reads and writes rows of the USERLOGIN table through a SQLiteDatabase supplied by the caller,
 * turning each row into a LoginClass that is returned as a DTO. Every read, insert and update
 * method closes that database in its finally block, so each call needs an open handle of its own;
 * delete alone leaves it open. Failures never reach the caller: they are logged or printed and
 * become false or an empty list. Each update variant rewrites a different set of columns for the
 * row whose userId matches, so the caller picks the one that covers the fields it changed.
 */
package com.torbezo.mtl.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torbezo.classfiles.LoginClass;
import com.torbezo.settings.Utility;

import java.util.ArrayList;
import java.util.List;

public class LoginDAO implements DAO 
{

	/**
	 * Created lazily by getInstance; the class has no other fields, so all callers share an object
	 * that carries no per-call state.
	 */
	private static LoginDAO instance = null;

	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static LoginDAO getInstance () 
	{
		if (instance == null) 
		{
			instance = new LoginDAO();
		}
		return instance;
	}

	@Override
	public boolean delete(DTO dtoObject,SQLiteDatabase dbObject) 
	{
		// Stays false when compiling or running the statement throws, because the exception is
		// only logged.
		boolean isDeleted = false;

		try
		{
			// Removes every row in USERLOGIN, not just one user's row, and leaves dbObject open,
			// so the caller still owns the handle afterward.
			final SQLiteStatement stmt = dbObject.compileStatement("DELETE FROM USERLOGIN");
			stmt.execute();
			isDeleted = true;
		} 

		catch (Exception e) 
		{
			Utility.log("Exception in USERLOGIN:::"+e);
		}

		return isDeleted;
	}

	@Override
	public List<DTO> getRecordInfoByValue(String columnName,String columnValue,SQLiteDatabase dbObject) 
	{
		List<DTO> prdctInfo = new ArrayList<DTO>();
		Cursor cursor = null;
		try 
		{
			// columnName is placed into the SQL text and only columnValue is bound, so a column
			// name that doesn't exist makes rawQuery throw and the method return an empty list.
			cursor = dbObject.rawQuery("SELECT * FROM USERLOGIN  WHERE "+columnName+" = ?", new String[] { String.valueOf(columnValue) });
			// moveToFirst returns false on an empty result, so no LoginClass is built and the
			// empty list is returned.
			if (cursor.moveToFirst()) 
			{
				do
				{
					LoginClass loginClass = new LoginClass();

					// Positions 0 to 12 follow the column list in insert, from userId through
					// applicationkey; SELECT * depends on the table keeping that order, and index
					// 5 (securityToken) feeds setSecurityName.
					loginClass.setUserId(cursor.getInt(0));
					loginClass.setUserName(cursor.getString(1));
					loginClass.setFirstName(cursor.getString(2));
					loginClass.setLastName(cursor.getString(3));
					loginClass.setTheme(cursor.getString(4));
					loginClass.setSecurityName(cursor.getString(5));
					loginClass.setPhotopath(cursor.getString(6));
					loginClass.setLocation(cursor.getString(7));
					loginClass.setAge(cursor.getInt(8));
					loginClass.setDOB(cursor.getString(9));
					loginClass.setHideDOB(cursor.getString(10));
					loginClass.setHideunhideDOB(cursor.getString(11));
					loginClass.setApplicationKey(cursor.getString(12));
					prdctInfo.add(loginClass);

				} while (cursor.moveToNext());
			}

		} catch (Exception e) 
		{
			// If an exception hits midway through the loop, the rows already added stay in the
			// returned list.
			Utility.log("OptionDAO  -- getRecordInfoByValue "+e);
		} 
		finally
		{
			// cursor is still null when rawQuery throws, so the null check comes before close.
			if (cursor != null && !cursor.isClosed()) 
			{
				cursor.close();
			}
			// The database is closed even on success, so a later call with the same handle would
			// need it reopened.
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
			// Uses the same mapping as getRecordInfoByValue but with no filter, so every stored
			// login row is returned.
			cursor = dbObject.rawQuery("SELECT * FROM USERLOGIN",
					null);
			if (cursor.moveToFirst()) 
			{
				do
				{
					LoginClass loginClass = new LoginClass();

					loginClass.setUserId(cursor.getInt(0));
					loginClass.setUserName(cursor.getString(1));
					loginClass.setFirstName(cursor.getString(2));
					loginClass.setLastName(cursor.getString(3));
					loginClass.setTheme(cursor.getString(4));
					loginClass.setSecurityName(cursor.getString(5));
					loginClass.setPhotopath(cursor.getString(6));
					loginClass.setLocation(cursor.getString(7));
					loginClass.setAge(cursor.getInt(8));
					loginClass.setDOB(cursor.getString(9));
					loginClass.setHideDOB(cursor.getString(10));
					loginClass.setHideunhideDOB(cursor.getString(11));
					loginClass.setApplicationKey(cursor.getString(12));
					prdctInfo.add(loginClass);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("Error");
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
	public boolean insert(DTO dtoObject,SQLiteDatabase dbObject) 
	{

		// Starts true and is cleared either by an exception or by a non-positive row ID.
		boolean isInserted = true;
		try 
		{
			// A DTO that isn't a LoginClass throws ClassCastException here, and the catch below
			// reports it as a failed insert.
			LoginClass loginClass = (LoginClass) dtoObject;

			final SQLiteStatement stmt = dbObject
					.compileStatement("INSERT INTO USERLOGIN(userId,userName,firstName,lastName,themeColor,securityToken, photoPath, location, age, dob, hideDOB, hideunhideDOB,applicationkey) values (?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.bindLong(1, loginClass.getUserId());
			// bindString throws IllegalArgumentException on null, which the catch below turns into
			// false.
			stmt.bindString(2, loginClass.getUserName());
			stmt.bindString(3, loginClass.getFirstName());
			stmt.bindString(4, loginClass.getLastName());
			stmt.bindString(5, loginClass.getTheme());
			stmt.bindString(6, loginClass.getSecurityName());
			stmt.bindString(7, loginClass.getPhotopath());
			stmt.bindString(8, loginClass.getLocation());
			stmt.bindLong(9, loginClass.getAge());
			stmt.bindString(10, loginClass.getDOB());
			stmt.bindString(11, loginClass.getHideDOB());
			stmt.bindString(12, loginClass.getHideunhideDOB());
			stmt.bindString(13, loginClass.getApplicationKey());

			// executeInsert returns the new row ID, or -1 on failure; the check treats -1, and
			// also a row ID of 0, as not inserted.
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

	@Override
	public boolean update(DTO dtoObject,SQLiteDatabase dbObject) 
	{
		boolean isUpdated = false;
		try 
		{
			LoginClass loginClass = (LoginClass) dtoObject;
			// Changes only photoPath; the WHERE clause picks the row by userId.
			final SQLiteStatement stmt = dbObject.compileStatement("UPDATE USERLOGIN SET photoPath=? WHERE userId=?");

			stmt.bindString(1, loginClass.getPhotopath());
			stmt.bindLong(2, loginClass.getUserId());

			// execute does not report how many rows changed, so a userId with no stored row still
			// returns true.
			stmt.execute();  

			isUpdated = true; 

		} 
		catch (SQLException e) 
		{
			System.out.println("Error");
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
			// Closes the caller's database whether the update worked or not.
			dbObject.close();
		}
		return isUpdated;
	}

	public boolean updateDetails(DTO dtoObject,SQLiteDatabase dbObject) 
	{
		boolean isUpdated = false;
		try 
		{
			LoginClass loginClass = (LoginClass) dtoObject;
			// Rewrites userName, location and dob together, so all three must hold current values
			// before the call, not just the changed one.
			final SQLiteStatement stmt = dbObject.compileStatement("UPDATE USERLOGIN SET userName=?,location=?,dob=? WHERE userId=?");

			stmt.bindString(1, loginClass.getUserName());
			stmt.bindString(2, loginClass.getLocation());
			stmt.bindString(3, loginClass.getDOB());

			stmt.bindLong(4, loginClass.getUserId());

			stmt.execute(); 

			isUpdated = true; 

		} 
		catch (SQLException e) 
		{
			System.out.println("Error");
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
			dbObject.close();
		}
		return isUpdated;
	}

	
	public boolean updateDetailsList(DTO dtoObject,SQLiteDatabase dbObject) 
	{
		boolean isUpdated = false;
		try 
		{
			LoginClass loginClass = (LoginClass) dtoObject;
			// Renames the user only; every other stored field keeps its value.
			final SQLiteStatement stmt = dbObject.compileStatement("UPDATE USERLOGIN SET userName=? WHERE userId=?");

			stmt.bindString(1, loginClass.getUserName());

			stmt.bindLong(2, loginClass.getUserId());

			stmt.execute(); 

			isUpdated = true; 

		} 
		catch (SQLException e) 
		{
			System.out.println("Error");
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
			dbObject.close();
		}
		return isUpdated;
	}
	
	public boolean updateUserInfo(DTO dtoObject,SQLiteDatabase dbObject) 
	{
		boolean isUpdated = false;
		try 
		{
			LoginClass loginClass = (LoginClass) dtoObject;

			// Covers six profile columns at once; themeColor, photoPath, securityToken and hideDOB
			// are left unchanged here.
			final SQLiteStatement stmt = dbObject.compileStatement("UPDATE USERLOGIN SET userName=?,firstName=?,lastName=?,location=?,dob=?,hideunhideDOB=? WHERE userId=?");

			stmt.bindString(1, loginClass.getUserName());
			stmt.bindString(2, loginClass.getFirstName());
			stmt.bindString(3, loginClass.getLastName());
			stmt.bindString(4, loginClass.getLocation());
			stmt.bindString(5, loginClass.getDOB());
			stmt.bindString(6, loginClass.getHideunhideDOB());

			stmt.bindLong(7, loginClass.getUserId());

			stmt.execute(); 

			isUpdated = true; 

		} 
		catch (SQLException e) 
		{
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
			dbObject.close();
		}
		return isUpdated;
	}

	public boolean updateThemeInfo(DTO dtoObject,SQLiteDatabase dbObject) 
	{
		boolean isUpdated = false;
		try 
		{
			LoginClass loginClass = (LoginClass) dtoObject;

			// Changes only themeColor, the column read back through setTheme at index 4.
			final SQLiteStatement stmt = dbObject.compileStatement("UPDATE USERLOGIN SET themeColor=? WHERE userId=?");

			stmt.bindString(1, loginClass.getTheme());

			stmt.bindLong(2, loginClass.getUserId());

			stmt.execute(); 

			isUpdated = true; 

		} 
		catch (SQLException e) 
		{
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
			dbObject.close();
		}
		return isUpdated;
	}

}
