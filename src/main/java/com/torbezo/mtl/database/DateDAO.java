/*
 * Stores and reads rows of the DATELIST table, each holding a year, a month number, a month name
 * and an isDefault string, which move to and from CalendarGetDateClass objects passed around as
 * DTOs. One shared instance comes from getInstance. Every method except delete closes the
 * SQLiteDatabase it is given in a finally block, so a caller needs a fresh open handle for each
 * call and must not reuse one after a call. Reads return a list that is empty when nothing matches
 * or the query throws. Writes report success as a boolean instead of throwing.
 */
package com.torbezo.mtl.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torbezo.mtl.calendar.CalendarGetDateClass;
import com.torbezo.settings.Utility;

import java.util.ArrayList;
import java.util.List;

public class DateDAO  implements DAO{

    private static DateDAO DateDAO = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DateDAO getInstance() {
        if (DateDAO == null) {
            DateDAO = new DateDAO();
        }
        return DateDAO;
    }

/**
 * Empties the whole DATELIST table and ignores the DTO argument. Unlike the other methods it
 * leaves dbObject open. It returns false only when compiling or executing the statement throws.
 */
@Override
    public boolean delete(DTO dtoObject, SQLiteDatabase dbObject) {
        try {
            String query = "DELETE FROM DATELIST";
            SQLiteStatement stmt = dbObject.compileStatement(query);
            stmt.execute();
        } catch (Exception e) {
            Utility.log("Exception in DATELIST:::"+e);
            return false;

        }
        return true;
    }

    /**
     * Only the value is bound as a parameter. The column name is pasted into the SQL text, so
     * columnName must name a real DATELIST column or the query throws and an empty list comes
     * back.
     */
    @Override
    public List<DTO> getRecordInfoByValue(String columnName, String columnValue, SQLiteDatabase dbObject) {
        List<DTO> prdctInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            cursor = dbObject.rawQuery("SELECT * FROM DATELIST  WHERE " + columnName + " = ?", new String[]{columnValue});
            if (cursor.moveToFirst()) {
                do {
                    CalendarGetDateClass calendarGetDateClass = new CalendarGetDateClass();
                    // Columns are read by position (0 year, 1 month number, 2 month name, 3
                    // isDefault), so this depends on SELECT * returning the table's columns in
                    // that order.
                    calendarGetDateClass.setYear(cursor.getInt(0));
                    calendarGetDateClass.setMonthno(cursor.getInt(1));
                    calendarGetDateClass.setMonthName(cursor.getString(2));
                    calendarGetDateClass.setIsDefault(cursor.getString(3));
                    prdctInfo.add(calendarGetDateClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The failure is only logged. Any rows mapped before the exception stay in the
            // returned list.
            Utility.log("OptionDAO  -- getRecordInfoByValue "+e);
        }
        finally {
            // Closes the cursor before the database, and closes the database even when rawQuery
            // itself threw and cursor is still null.
            if(cursor != null && !cursor.isClosed())
                cursor.close();
             dbObject.close();
        }

        return prdctInfo;
    }

/**
 * Uses the same positional mapping as getRecordInfoByValue with no filter, and returns an empty
 * list for an empty table.
 */
@Override
    public List<DTO> getRecords(SQLiteDatabase dbObject) {
        List<DTO> prdctInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            cursor = dbObject.rawQuery("SELECT * FROM DATELIST", null);
            if (cursor.moveToFirst()) {
                do {
                    CalendarGetDateClass calendarGetDateClass = new CalendarGetDateClass();
                    calendarGetDateClass.setYear(cursor.getInt(0));
                    calendarGetDateClass.setMonthno(cursor.getInt(1));
                    calendarGetDateClass.setMonthName(cursor.getString(2));
                    calendarGetDateClass.setIsDefault(cursor.getString(3));
                    prdctInfo.add(calendarGetDateClass);

                } while (cursor.moveToNext());
            }
        }catch (Exception e) {
            Utility.log("OptionDAO  -- getRecords "+e);        }

        finally {
           if(cursor != null && !cursor.isClosed())
            cursor.close();
            dbObject.close();
        }

        return prdctInfo;
    }

 @Override
 public boolean insert(DTO dtoObject, SQLiteDatabase dbObject) {
        SQLiteStatement stmt = null;
        long rowId = 0;
        try {
            // The cast throws ClassCastException for any other DTO type, and the catch below turns
            // that into false.
            CalendarGetDateClass calendarGetDateClass = (CalendarGetDateClass) dtoObject;

            String query = "INSERT INTO DATELIST(year ,monthno ,monthname,isDefault) values (?,?,?,?)";

            stmt = dbObject.compileStatement(query);
            // Parameters are bound by position to match the column list: 1 year, 2 month number, 3
            // month name, 4 isDefault.
            stmt.bindLong(1, calendarGetDateClass.getYear());
            stmt.bindLong(2, calendarGetDateClass.getMonthno());
            stmt.bindString(3, calendarGetDateClass.getMonthName());
            // bindString needs non-null values, so a null month name or isDefault throws here and
            // the catch below returns false.
            stmt.bindString(4, calendarGetDateClass.getIsDefault());
             rowId = stmt.executeInsert();
        } catch (Exception e) {
            Utility.log("OptionDAO  -- insert "+e);
            return false;
        }
        finally {

           // Runs on both paths, including the early return false from the catch, before the
           // method returns.
           dbObject.close();
        }
        // executeInsert gives -1 when the insert fails without throwing, so any id of 0 or below
        // is treated as failure and rowId's starting value of 0 never reads as success.
        if(rowId<=0)
        	return false;
        else
        	return true;
    }

    /**
     * Returns one object per distinct year in DATELIST with only the year set. For example, rows
     * for 2023/1 and 2023/2 yield a single entry for 2023.
     */
    public List<DTO> getRecordsInfoByYear(SQLiteDatabase dbObject) {

        List<DTO> quoteInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            
           cursor = dbObject.rawQuery("SELECT DISTINCT year FROM DATELIST",null);
            

            if (cursor.moveToFirst()) {
                do {
                    CalendarGetDateClass calendarGetDateClass = new CalendarGetDateClass();
                    calendarGetDateClass.setYear(cursor.getInt(0));                    
                    quoteInfo.add(calendarGetDateClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Only a fixed message is printed and the exception is dropped. Entries added before
            // the failure are still returned.
            System.out.println("Exception.....");
        }
         finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
             dbObject.close();
		}
        return quoteInfo;
    }

    /**
     * Lists the distinct month names stored for the given year, each in an object that has only
     * monthName set. The year string is bound as a parameter.
     */
    public List<DTO> getRecordsInfoByMonth(String year,SQLiteDatabase dbObject) {

        List<DTO> quoteInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            
           cursor = dbObject.rawQuery("SELECT DISTINCT monthname FROM DATELIST WHERE year=?",new String[]{year});
            

            if (cursor.moveToFirst()) {
                do {
                    CalendarGetDateClass calendarGetDateClass = new CalendarGetDateClass();
                    calendarGetDateClass.setMonthName(cursor.getString(0));
                    quoteInfo.add(calendarGetDateClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            System.out.println("Exception.....");
        }
         finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
             dbObject.close();
		}
        return quoteInfo;
    }

    /**
     * Returns the month number for a year and month-name pair. DISTINCT collapses duplicate rows
     * with the same pair into one entry, each with only monthno set.
     */
    public List<DTO> getRecordsInfoByMonthInt(String year,String month,SQLiteDatabase dbObject) {

        List<DTO> quoteInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            
           cursor = dbObject.rawQuery("SELECT DISTINCT monthno FROM DATELIST WHERE year=? AND monthname = ?",new String[]{year, month});

            if (cursor.moveToFirst()) {
                do {
                    CalendarGetDateClass calendarGetDateClass = new CalendarGetDateClass();
                    calendarGetDateClass.setMonthno(cursor.getInt(0));
                    quoteInfo.add(calendarGetDateClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            System.out.println("Exception.....");
        }
         finally {
            if(cursor != null && !cursor.isClosed())
                 cursor.close();
             dbObject.close();
		}
        return quoteInfo;
    }

    /**
     * Runs the same query as getRecordsInfoByMonthInt, but reads the single selected column with
     * getString and stores it as the month name.
     */
    public List<DTO> getRecordsInfoByMonthName(String year,String month,SQLiteDatabase dbObject) {

        List<DTO> quoteInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            
           cursor = dbObject.rawQuery("SELECT DISTINCT monthno FROM DATELIST WHERE year=? AND monthname = ?",new String[]{year, month});

            if (cursor.moveToFirst()) {
                do {
                    CalendarGetDateClass calendarGetDateClass = new CalendarGetDateClass();
                    calendarGetDateClass.setMonthName(cursor.getString(0));
                    quoteInfo.add(calendarGetDateClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            System.out.println("Exception.....");
        }
         finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
             dbObject.close();
		}
        return quoteInfo;
    }

    /**
     * Returns the full rows whose isDefault text equals value, mapped by position like getRecords.
     */
    public List<DTO> getRecordsByDefault(String value,SQLiteDatabase dbObject) {

        List<DTO> quoteInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            
           cursor = dbObject.rawQuery("SELECT * FROM DATELIST WHERE isDefault=?",new String[]{value});

            if (cursor.moveToFirst()) {
                do {
                    CalendarGetDateClass calendarGetDateClass = new CalendarGetDateClass();
                    calendarGetDateClass.setYear(cursor.getInt(0));
                    calendarGetDateClass.setMonthno(cursor.getInt(1));
                    calendarGetDateClass.setMonthName(cursor.getString(2));
                    calendarGetDateClass.setIsDefault(cursor.getString(3));
                    quoteInfo.add(calendarGetDateClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            System.out.println("Exception.....");
        }
         finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
             dbObject.close();
		}
        return quoteInfo;
    }


    /**
     * Rewrites the month name and isDefault of the row matching the DTO's year and month number.
     * The key columns themselves cannot be changed this way.
     */
    @Override
    public boolean update(DTO dtoObject, SQLiteDatabase dbObject) {
        SQLiteStatement stmt = null;
        
        try {
        	
        	CalendarGetDateClass cgdc = (CalendarGetDateClass)dtoObject;

            // A DATELIST row is keyed by its year and month number; the cast throws for any other
            // DTO type.
            String updateQuery = "UPDATE DATELIST SET monthname=?,isDefault=? WHERE year=? AND monthno=?";

            stmt = dbObject.compileStatement(updateQuery);
            stmt.bindString(1, cgdc.getMonthName());
            stmt.bindString(2, cgdc.getIsDefault());
            stmt.bindLong(3, cgdc.getYear());
            stmt.bindLong(4, cgdc.getMonthno());
            stmt.execute();
            // Returns true once execute finishes, whether or not any row matched the key, because
            // the count of changed rows is not checked.
            return true;
        }  catch (SQLException e) {
            System.out.println("Error");
            e.printStackTrace();
            return false;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        finally {
            // Closes the database after the return value has been chosen, whichever branch
            // produced it.
            dbObject.close();
        }

    }




    
}
