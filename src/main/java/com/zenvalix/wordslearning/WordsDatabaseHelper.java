package com.zenvalix.wordslearning;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves a prebuilt SQLite file copied from assets. onCreate and onUpgrade are empty because the
 * schema arrives with that file.
 */
public class WordsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * copyFromAssets writes here, and getReadableDatabase must open the same file, so
     * prepareDatabase sets it to the directory of context.getDatabasePath.
     */
    public static String databasePath = "/data/data/com.zenvalix.wordslearning/databases/";
    private static String dbName = "wordslearning.sqlite";
    private SQLiteDatabase database;
    private final Context context;

    public WordsDatabaseHelper(Context contxt) {
        super(contxt, dbName, null, 1);
        this.context = contxt;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Any exception is treated as the file being absent.
     */
    private boolean databaseExists() {
        try{
            String myPath = databasePath + dbName;
            File dbFile = new File(myPath);

            return dbFile.exists();
        }
        catch(Exception e){
        }

        return false;
    }

    /**
     * Copies in 1 KB chunks over any existing file. The databases directory must already exist,
     * which prepareDatabase ensures by calling getReadableDatabase first.
     */
    private void copyFromAssets() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(dbName);

        // Path to the just created empty db
        String outFileName = databasePath + dbName;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;

        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public boolean deleteDatabaseFile() {
        String fullPath = databasePath + dbName;

        File f = new File(fullPath);

        return f.delete(); //Return true if delete success
    }

    //Returns true only if the database already existed
    public boolean prepareDatabase(boolean isReset) throws IOException {
        databasePath = context.getDatabasePath(dbName).getParent() + "/";
        boolean dbExist = databaseExists();

        //Delete file if isReset
        if ((isReset) && (dbExist)) {
            // On reset, the old file is removed so the copy below replaces it.
            deleteDatabaseFile();
            dbExist = false;
        }

        if(!dbExist){
            //By calling this method an empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();

            try {
                 copyFromAssets();
            } catch (Exception e) {
                // Failures become an Error, which the IOException catch in
                // MainActivity.setupDatabase does not catch.
                throw new Error("Error copying database");
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Column mapping: pronounce -> translation, meaning -> example (later run through
     * reverseHexText), status -> level. An empty table gives an empty list. The database is kept
     * in the field so close() can release it.
     */
    public List<WordEntry> getAllWords() {

        List<WordEntry> wordList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM words";

        database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                WordEntry word = new WordEntry();
                word.setIndex(cursor.getInt(cursor.getColumnIndex("id")));
                word.setWord(cursor.getString(cursor.getColumnIndex("word")));
                word.setTranslation(cursor.getString(cursor.getColumnIndex("pronounce")));
                word.setExample(cursor.getString(cursor.getColumnIndex("meaning")));
                word.setLevel(cursor.getInt(cursor.getColumnIndex("status")));

                wordList.add(word);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return word list
        return wordList;
    }

    /**
     * GameActivity uses this as the round length, so it must count the same rows that getAllWords
     * returns.
     */
    public int getWordCount() {
        String selectQuery = "SELECT  * FROM words";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    @Override
    public synchronized void close() {
            if(database != null)
                database.close();
            super.close();
    }
}
