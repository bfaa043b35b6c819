/*
 * Stores and reads rows of the EVENTLIST table and maps each one to an EventListClass with ten
 * fields: event, user and category ids, category name, title, ticketPath, event date, description,
 * owner name and display date. Every query builds the same ten-field object by column position and
 * differs only in its WHERE and ORDER BY clauses. One shared instance comes from getInstance.
 * Every method except delete and deleteRow closes the SQLiteDatabase passed in, so callers supply
 * an open handle per call. Reads return an empty list on no match or error, and writes return a
 * boolean.
 */
package com.torbezo.mtl.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torbezo.mtl.event.EventListClass;
import com.torbezo.settings.Utility;

import java.util.ArrayList;
import java.util.List;

public class EventListDAO  implements DAO{

    private static EventListDAO EventListDAO = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static EventListDAO getInstance() {
        if (EventListDAO == null) {
            EventListDAO = new EventListDAO();
        }
        return EventListDAO;
    }

/**
 * Removes every row from EVENTLIST and ignores the DTO. It does not close dbObject. It returns
 * false only if compiling or executing the statement throws.
 */
@Override
    public boolean delete(DTO dtoObject, SQLiteDatabase dbObject) {
        try {
            String query = "DELETE FROM EVENTLIST";
            SQLiteStatement stmt = dbObject.compileStatement(query);
            stmt.execute();
        } catch (Exception e) {
            Utility.log("Exception in EVENTLIST:::"+e);
            return false;

        }
        return true;
    }

    /**
     * Binds columnValue as a parameter but pastes columnName into the SQL, so it must be an
     * EVENTLIST column name, such as title, or the query throws and an empty list is returned.
     */
    @Override
    public List<DTO> getRecordInfoByValue(String columnName, String columnValue, SQLiteDatabase dbObject) {
        List<DTO> prdctInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            cursor = dbObject.rawQuery("SELECT * FROM EVENTLIST  WHERE " + columnName + " = ?", new String[]{columnValue});
            if (cursor.moveToFirst()) {
                do {
                    EventListClass eventListClass = new EventListClass();
                    // Positions 0 to 9 are eventID, userID, eventCategoryID, eventCategoryName,
                    // title, ticketPath, eventDate, description, ownerName and displayEventDate.
                    // These rely on SELECT * returning that column order.
                    eventListClass.setEventID(cursor.getInt(0));
                    eventListClass.setUserID(cursor.getInt(1));
                    eventListClass.setEventCategoryID(cursor.getInt(2));
                    eventListClass.setEventCategoryName(cursor.getString(3));
                    eventListClass.setTitle(cursor.getString(4));
                    eventListClass.setTicketPath(cursor.getString(5));
                    eventListClass.setEventDate(cursor.getString(6));
                    eventListClass.setDescription(cursor.getString(7));
                    eventListClass.setOwnerName(cursor.getString(8));
                    eventListClass.setDisplayEventDate(cursor.getString(9));


                    prdctInfo.add(eventListClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The exception is logged and swallowed. Objects built before it are still returned.
            Utility.log("OptionDAO  -- getRecordInfoByValue "+e);
        }
        finally {
            // The cursor is closed first, then the database, even when rawQuery threw and cursor
            // is null.
            if(cursor != null && !cursor.isClosed())
                cursor.close();
             dbObject.close();
        }

        return prdctInfo;
    }

/**
 * Returns every EVENTLIST row with the same positional mapping, or an empty list for an empty
 * table.
 */
@Override
    public List<DTO> getRecords(SQLiteDatabase dbObject) {
        List<DTO> prdctInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            cursor = dbObject.rawQuery("SELECT * FROM EVENTLIST", null);
            if (cursor.moveToFirst()) {
                do {
                    EventListClass eventListClass = new EventListClass();
                    eventListClass.setEventID(cursor.getInt(0));
                    eventListClass.setUserID(cursor.getInt(1));
                    eventListClass.setEventCategoryID(cursor.getInt(2));
                    eventListClass.setEventCategoryName(cursor.getString(3));
                    eventListClass.setTitle(cursor.getString(4));
                    eventListClass.setTicketPath(cursor.getString(5));
                    eventListClass.setEventDate(cursor.getString(6));
                    eventListClass.setDescription(cursor.getString(7));
                    eventListClass.setOwnerName(cursor.getString(8));
                    eventListClass.setDisplayEventDate(cursor.getString(9));
                    prdctInfo.add(eventListClass);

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

 /**
  * Inserts the DTO with its eventID supplied explicitly, so the caller chooses the key. Parameters
  * 1 to 10 follow the column list order.
  */
 @Override
 public boolean insert(DTO dtoObject, SQLiteDatabase dbObject) {
        SQLiteStatement stmt = null;
        try {
            // The cast throws for any DTO that is not an EventListClass, and the catch returns
            // false.
            EventListClass eventListClass = (EventListClass) dtoObject;

            String query = "INSERT INTO EVENTLIST(eventID,userID,eventCategoryID,eventCategoryName,title, ticketPath, eventDate, description, ownerName,displayEventDate) values (?,?,?,?,?,?,?,?,?,?)";

            stmt = dbObject.compileStatement(query);
            stmt.bindLong(1, eventListClass.getEventID());
            stmt.bindLong(2, eventListClass.getUserID());
            stmt.bindLong(3, eventListClass.getEventCategoryID());
            stmt.bindString(4, eventListClass.getEventCategoryName());
            stmt.bindString(5, eventListClass.getTitle());
            // Any null string field makes bindString throw IllegalArgumentException, which the
            // catch below turns into false.
            stmt.bindString(6, eventListClass.getTicketPath());
            stmt.bindString(7, eventListClass.getEventDate());
            stmt.bindString(8, eventListClass.getDescription());
            stmt.bindString(9, eventListClass.getOwnerName());
            stmt.bindString(10, eventListClass.getDisplayEventDate());

            // executeInsert yields -1 when the row is not inserted without an exception, for
            // example on a conflict the statement ignores, and that maps to false.
            long rowId = stmt.executeInsert();
            if(rowId<=0)
            	return false;
            else
            	return true;

        } catch (Exception e) {
            Utility.log("OptionDAO  -- insert "+e);
            return false;
        }
        finally {

           // Runs after the return value from the try or catch has been evaluated, so the database
           // is closed on every path.
           dbObject.close();
        }

    }

    /**
     * Returns the events whose userID equals columnValue, ordered by choice and sortOrder. Both
     * are appended as raw SQL text, so choice must be a column or expression and sortOrder must be
     * empty, ASC or DESC. For example, choice "eventDate" with sortOrder "DESC" produces "order by
     * eventDate DESC", which sorts by the stored string.
     */
    public List<DTO> getRecordsByLoginUserId(String columnValue,String choice,String sortOrder, SQLiteDatabase dbObject) {

        List<DTO> favInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            cursor = dbObject.rawQuery("SELECT * FROM EVENTLIST WHERE userID = ? order by "+choice+" "+sortOrder,new String[]{columnValue});
            if (cursor.moveToFirst()) {
                do {

                    EventListClass eventListClass = new EventListClass();
                    eventListClass.setEventID(cursor.getInt(0));
                    eventListClass.setUserID(cursor.getInt(1));
                    eventListClass.setEventCategoryID(cursor.getInt(2));
                    eventListClass.setEventCategoryName(cursor.getString(3));
                    eventListClass.setTitle(cursor.getString(4));
                    eventListClass.setTicketPath(cursor.getString(5));
                    eventListClass.setEventDate(cursor.getString(6));
                    eventListClass.setDescription(cursor.getString(7));
                    eventListClass.setOwnerName(cursor.getString(8));
                    eventListClass.setDisplayEventDate(cursor.getString(9));
                    favInfo.add(eventListClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The exception is discarded after a fixed message. Events read before it remain in
            // the list.
            System.out.println("In  getRecordsByLoginUserId......");
        }
         finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
             dbObject.close();
		}
        return favInfo;
    }

    /**
     * Complement of getRecordsByLoginUserId: events whose userID differs from columnValue, ordered
     * the same way. Rows with a NULL userID appear in neither result, because a comparison with
     * NULL is never true in SQL.
     */
    public List<DTO> getRecordsByOtherUserId(String columnValue, String choice,String sortOrder,SQLiteDatabase dbObject) {

        List<DTO> favInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            cursor = dbObject.rawQuery("SELECT * FROM EVENTLIST WHERE userID != ? order by "+choice+" "+sortOrder,new String[]{columnValue});
            if (cursor.moveToFirst()) {
                do {

                    EventListClass eventListClass = new EventListClass();
                    eventListClass.setEventID(cursor.getInt(0));
                    eventListClass.setUserID(cursor.getInt(1));
                    eventListClass.setEventCategoryID(cursor.getInt(2));
                    eventListClass.setEventCategoryName(cursor.getString(3));
                    eventListClass.setTitle(cursor.getString(4));
                    eventListClass.setTicketPath(cursor.getString(5));
                    eventListClass.setEventDate(cursor.getString(6));
                    eventListClass.setDescription(cursor.getString(7));
                    eventListClass.setOwnerName(cursor.getString(8));
                    eventListClass.setDisplayEventDate(cursor.getString(9));
                    favInfo.add(eventListClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            System.out.println("In  spice DAO get getRecordInfoByValue......");
        }
         finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
             dbObject.close();
		}
        return favInfo;
    }

    /**
     * Like getRecordsByLoginUserId, but also requires eventCategoryName to equal columnValue1. The
     * filter is on the category name, not the category id.
     */
    public List<DTO> getRecordsByLoginUserAndTagId(String columnValue,String columnValue1, String choice,String sortOrder,SQLiteDatabase dbObject) {

        List<DTO> favInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            cursor = dbObject.rawQuery("SELECT * FROM EVENTLIST WHERE userID = ? AND eventCategoryName = ? order by "+choice+" "+sortOrder,new String[]{columnValue, columnValue1});
            if (cursor.moveToFirst()) {
                do {

                    EventListClass eventListClass = new EventListClass();
                    eventListClass.setEventID(cursor.getInt(0));
                    eventListClass.setUserID(cursor.getInt(1));
                    eventListClass.setEventCategoryID(cursor.getInt(2));
                    eventListClass.setEventCategoryName(cursor.getString(3));
                    eventListClass.setTitle(cursor.getString(4));
                    eventListClass.setTicketPath(cursor.getString(5));
                    eventListClass.setEventDate(cursor.getString(6));
                    eventListClass.setDescription(cursor.getString(7));
                    eventListClass.setOwnerName(cursor.getString(8));
                    eventListClass.setDisplayEventDate(cursor.getString(9));
                    favInfo.add(eventListClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            System.out.println("In  spice DAO get getRecordInfoByValue......");
        }
         finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
             dbObject.close();
		}
        return favInfo;
    }

    /**
     * Events owned by users other than columnValue whose category name equals columnValue1, with
     * the same raw choice and sortOrder text as the other user queries.
     */
    public List<DTO> getRecordsByOtherUserAndTagId(String columnValue,String columnValue1, String choice,String sortOrder,SQLiteDatabase dbObject) {

        List<DTO> favInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            cursor = dbObject.rawQuery("SELECT * FROM EVENTLIST WHERE userID != ? AND eventCategoryName = ? order by "+choice+" "+sortOrder,new String[]{columnValue, columnValue1});
            if (cursor.moveToFirst()) {
                do {

                    EventListClass eventListClass = new EventListClass();
                    eventListClass.setEventID(cursor.getInt(0));
                    eventListClass.setUserID(cursor.getInt(1));
                    eventListClass.setEventCategoryID(cursor.getInt(2));
                    eventListClass.setEventCategoryName(cursor.getString(3));
                    eventListClass.setTitle(cursor.getString(4));
                    eventListClass.setTicketPath(cursor.getString(5));
                    eventListClass.setEventDate(cursor.getString(6));
                    eventListClass.setDescription(cursor.getString(7));
                    eventListClass.setOwnerName(cursor.getString(8));
                    eventListClass.setDisplayEventDate(cursor.getString(9));
                    favInfo.add(eventListClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            System.out.println("In  spice DAO get getRecordInfoByValue......");
        }
         finally {
            if(cursor != null && !cursor.isClosed())
                cursor.close();
             dbObject.close();
		}
        return favInfo;
    }

    /**
     * Returns events whose eventCategoryID equals the given value. With no ORDER BY clause, the
     * row order is whatever SQLite returns.
     */
    public List<DTO> getRecordInfoByCategoryID(String columnValue,SQLiteDatabase dbObject) {

        List<DTO> favInfo = new ArrayList<DTO>();
        Cursor cursor = null;

        try {
            cursor = dbObject.rawQuery("SELECT * FROM EVENTLIST WHERE eventCategoryID = ?",new String[]{columnValue});
            if (cursor.moveToFirst()) {
                do {

                    EventListClass eventListClass = new EventListClass();
                    eventListClass.setEventID(cursor.getInt(0));
                    eventListClass.setUserID(cursor.getInt(1));
                    eventListClass.setEventCategoryID(cursor.getInt(2));
                    eventListClass.setEventCategoryName(cursor.getString(3));
                    eventListClass.setTitle(cursor.getString(4));
                    eventListClass.setTicketPath(cursor.getString(5));
                    eventListClass.setEventDate(cursor.getString(6));
                    eventListClass.setDescription(cursor.getString(7));
                    eventListClass.setOwnerName(cursor.getString(8));
                    eventListClass.setDisplayEventDate(cursor.getString(9));
                    favInfo.add(eventListClass);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            System.out.println("In  spice DAO get getRecordInfoByValue......");
        }
         finally {
            if(cursor != null && !cursor.isClosed())
                 cursor.close();
             dbObject.close();
		}
        return favInfo;
    }



    /**
     * Overwrites all nine non-key columns of the row whose eventID matches the DTO, so every field
     * must be filled in, not only the changed ones.
     */
    @Override
    public boolean update(DTO dtoObject, SQLiteDatabase dbObject) {
        SQLiteStatement stmt = null;
        
        try {
        	
        	EventListClass elc = (EventListClass)dtoObject;
            // Writes every field of the DTO to the EVENTLIST row with its eventID.
            String updateQuery = "UPDATE EVENTLIST SET userID=?,eventCategoryID=?,eventCategoryName=?,title=?,ticketPath=?,eventDate=?,description=?,ownerName=?,displayEventDate=? WHERE eventID=?";
            stmt = dbObject.compileStatement(updateQuery);
            stmt.bindLong(1, elc.getUserID());
            stmt.bindLong(2, elc.getEventCategoryID());
            stmt.bindString(3, elc.getEventCategoryName());
            stmt.bindString(4, elc.getTitle());
            stmt.bindString(5, elc.getTicketPath());
            stmt.bindString(6, elc.getEventDate());
            stmt.bindString(7, elc.getDescription());
            stmt.bindString(8, elc.getOwnerName());
            stmt.bindString(9, elc.getDisplayEventDate());
            stmt.bindLong(10, elc.getEventID());
            stmt.execute();
            // Returns true once execute finishes, even if no row has that eventID, because the
            // changed-row count is not read.
            return true;
        }  catch (SQLException e) {
            System.out.println("");
            e.printStackTrace();
            return false;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        finally {
            System.out.println("");
            dbObject.close();
        }

    }

    /**
     * Deletes only the row whose eventID matches the DTO. Unlike update, it leaves dbObject open,
     * and it returns true even when no row had that id.
     */
    public boolean deleteRow(DTO dtoObject, SQLiteDatabase dbObject) {
        try {
            EventListClass eventListClass = (EventListClass) dtoObject;

            String query = "DELETE FROM EVENTLIST WHERE eventID=?";
            SQLiteStatement stmt = dbObject.compileStatement(query);
            stmt.bindLong(1,eventListClass.getEventID());
            stmt.execute();
        } catch (Exception e) {
            Utility.log("Exception in EVENTLIST:::"+e);
            return false;

        }
        return true;
    }




    
}
