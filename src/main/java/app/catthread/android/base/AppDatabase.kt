/*
 * A SQLite helper for one table of saved item ids, shared as a per-application singleton. Saving
 * an id twice leaves a single row.
 */
package app.catthread.android.base

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The saved (bookmarked) item ids. */
class AppDatabase private constructor(val context: Context) : SQLiteOpenHelper(context, "app.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE saved_items (item_id TEXT PRIMARY KEY)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Rows come back in rowid order, which follows the order of first saving. use closes the
     * cursor even if reading throws.
     */
    fun getSavedItems(): ArrayList<String> =
        readableDatabase.rawQuery("SELECT item_id FROM saved_items ORDER BY rowid", null).use {
            ArrayList<String>().apply { while (it.moveToNext()) add(it.getString(0)) }
        }

    /**
     * INSERT OR IGNORE turns saving an id that is already stored into a no-op instead of a
     * primary-key error.
     */
    fun saveItem(itemId: String) =
        writableDatabase.execSQL("INSERT OR IGNORE INTO saved_items (item_id) VALUES (?)", arrayOf(itemId))

    fun removeItem(itemId: String) = writableDatabase.execSQL("DELETE FROM saved_items WHERE item_id = ?", arrayOf(itemId))

    companion object {
        private var instance: AppDatabase? = null

        // @Synchronized stops two threads from building two helpers at once. A new helper is built
        // only when a different application context is passed.
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppDatabase =
            instance?.takeIf { it.context == context.applicationContext }
                ?: AppDatabase(context.applicationContext).also { instance = it }
    }
}
