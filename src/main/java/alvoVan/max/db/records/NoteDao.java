/*
 * Keeps notes in the HBCXLL table of a shared DatabaseManager. insert stores an Announcement's
 * title in the date column with its content. Reads go through queryNotes in ascending date order,
 * and readNotes turns each row into an Announcement by column position. loadByPeriod narrows rows
 * by a range on a given column.
 */
package alvoVan.max.db.records;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import alvoVan.max.db.CallLogColumns;
import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.Announcement;

import java.util.ArrayList;
import java.util.List;

public class NoteDao {

    private static DatabaseManager db = new DatabaseManager();

    /**
     * Counts all HBCXLL rows by querying them and reading the cursor size.
     */
    public static int count(){
        Cursor cursor = queryNotes(null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public static long insert(Announcement announcement){
        long token=-1;
        ContentValues values = new ContentValues();
        // The title is stored in the date column, and it is this column the queries sort by.
        values.put("date", announcement.getTitle());
        values.put("content", announcement.getContent());
        token = db.insert("HBCXLL",values);
        return token;
    }

    private static Cursor queryNotes(String where,String[] selectionArgs){
        return db.query("HBCXLL", CallLogColumns.columns, where, selectionArgs, null, null, "date asc");
    }

    /**
     * Reads columns 0, 1 and 2 as id, title and content, so CallLogColumns.columns must list them
     * in that order.
     */
    private static List<Announcement> readNotes(Cursor cursor){
        List<Announcement> notes=new ArrayList<Announcement>();
        while(cursor.moveToNext()){
            Announcement note=new Announcement();
            note.setId(cursor.getLong(0));
            note.setTitle(cursor.getString(1));
            note.setContent(cursor.getString(2));
            notes.add(note);
        }
        return notes;
    }

    /**
     * @param field column compared with the range
     * @param day   0:all    10:[0,10]
     * @return  notes
     */
    public static List<Announcement> loadByPeriod(String field,int day){
        List<Announcement> notes=new ArrayList<Announcement>();
        // Zero means no filter, so every note is returned.
        if(day==0){
            Cursor cursor=queryNotes(null,null);
            notes=readNotes(cursor);
            cursor.close();
        }else{
            try {
                StringBuilder condition=new StringBuilder();
                condition.append(field+" between ");
                // Day 10 or more gives a ten-wide window; 25 gives "field between 15 and 25". Days
                // 1 to 9 run from 0, so 7 gives "between 0 and 7".
                if(day>=10){
                    condition.append((day-10)+" and "+day);
                }else if(day>0){
                    condition.append("0 and "+day);
                }
                // Any failure here is logged and caught, leaving the empty list.
                Cursor cursor=queryNotes(condition.toString(),null);
                notes=readNotes(cursor);
                cursor.close();
            }catch(Exception e){
                Log.e("xyz","e---------"+e.getMessage());
                e.printStackTrace();
            }
        }
        return notes;
    }
}
