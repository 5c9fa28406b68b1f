/*
 * Wraps one SQLite table of TranslationResult rows behind a shared instance. getInstance hands out
 * a manager bound to the application context. queryResultList reads every row, highest id first.
 * insertTranslate and updateTranslation write all fields through the same values mapping.
 */
package com.syritec.smalltranslate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syritec.smalltranslate.bean.TranslationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The translation history, kept in SQLite; newest rows first.
 */
public class DBManager {
    private static final String DB_NAME = "translate.db";
    private static final String TABLE = "translation_result";

    private static DBManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private DBManager(Context context) {
        this.context = context;
        // Existing databases run onCreate only once. A changed CREATE statement reaches them only
        // through a higher version handled in onUpgrade, which is empty here.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // With id as INTEGER PRIMARY KEY, inserting a null id lets SQLite choose the id.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, form TEXT, to_language TEXT,"
                        + " form_content TEXT, to_content TEXT, is_collect INTEGER NOT NULL DEFAULT 0, tts TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * One manager per application.
     */
    public static synchronized DBManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new manager is built only on first use or for a different application context, so
        // callers within one app share one manager and one open helper.
        if (instance == null || instance.context != app) {
            instance = new DBManager(app);
        }
        return instance;
    }

    public List<TranslationResult> queryResultList() {
        List<TranslationResult> list = new ArrayList<>();
        // Rows come back highest id first. getColumnIndexOrThrow throws if a column is missing,
        // and try-with-resources closes the cursor either way.
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                TranslationResult r = new TranslationResult();
                r.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                r.setForm(c.getString(c.getColumnIndexOrThrow("form")));
                r.setTo(c.getString(c.getColumnIndexOrThrow("to_language")));
                r.setFormContent(c.getString(c.getColumnIndexOrThrow("form_content")));
                r.setToContent(c.getString(c.getColumnIndexOrThrow("to_content")));
                r.setIsCollect(c.getInt(c.getColumnIndexOrThrow("is_collect")));
                r.setTts(c.getString(c.getColumnIndexOrThrow("tts")));
                list.add(r);
            }
        }
        return list;
    }

    public void insertTranslate(TranslationResult result) {
        helper.getWritableDatabase().insert(TABLE, null, values(result));
    }

    public void updateTranslation(TranslationResult result) {
        // Matches the row by id and rewrites every column from the object, not only the changed
        // one; if no row has that id, nothing changes.
        helper.getWritableDatabase().update(TABLE, values(result), "id = ?", new String[]{String.valueOf(result.getId())});
    }

    private static ContentValues values(TranslationResult result) {
        ContentValues v = new ContentValues();
        // A null id is stored as NULL, so an insert gets a new id from SQLite, while an update
        // writes the existing id back unchanged.
        v.put("id", result.getId());
        v.put("form", result.getForm());
        v.put("to_language", result.getTo());
        v.put("form_content", result.getFormContent());
        v.put("to_content", result.getToContent());
        v.put("is_collect", result.getIsCollect());
        v.put("tts", result.getTts());
        return v;
    }
}
