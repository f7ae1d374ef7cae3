/*
 * Reads Verse rows from ElderexDb6.sqlite in the app's database directory, opening the file
 * directly; the helper's own onCreate and onUpgrade do nothing. The file must already exist,
 * because it is opened without a create flag. queryItems opens the database, selects the rows
 * whose comma-separated cat_id contains the given id, builds the list, then closes the database
 * again.
 */
package elderex.attitude.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import elderex.attitude.verse.Verse;

public class ElderexDbHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private Context context;

    public ElderexDbHelper(Context context){
        super(context, "ElderexDb6.sqlite", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Verse> queryItems(int catId,String table_name){

        List<Verse> items = new ArrayList<>();
        // cat_id holds comma-separated ids; wrapping it in commas matches whole ids only, so
        // catId 1 does not match 12 or 21.
        String query = "SELECT * FROM "+table_name+" WHERE ','||cat_id||',' LIKE ?";


        openDatabase();

        // For catId 3 the pattern is %,3,%, which matches a cat_id of 1,3,5 once it is wrapped as
        // ,1,3,5,.
        Cursor cursor = database.rawQuery(query,new String[]{"%,"+catId+",%"});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            // Inserting at index 0 reverses the cursor order, so the last row read comes first.
            items.add(0,new Verse(cursor.getInt(0),cursor.getString(1)));
            cursor.moveToNext();
        }
        cursor.close();
        closeDatabase();
        return items;
    }

    public void openDatabase(){
        String dbPath = context.getDatabasePath("ElderexDb6.sqlite").getPath();
        // Reuses a connection that is already open instead of opening a second one.
        if(database!=null && database.isOpen()){
            return;
        }
        database = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READWRITE);
    }

    public void closeDatabase(){
        if(database!=null) {
            database.close();
        }
    }
}
