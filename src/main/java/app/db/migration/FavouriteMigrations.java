/*
 * Holds SQL statements that add a column to the FAVOURITE table or rewrite its night flag, with
 * column names taken from the DAO properties.
 */
package app.db.migration;

public final class FavouriteMigrations {
    /**
     * Clears the night flag only on rows whose type column equals dod.
     */
    public static final String clearDodNightSql = "update FAVOURITE"
            + " set " + com.selravel.bean.db.model.FavouriteDao.Properties.IsNight.columnName
            + " = 0 where "
            + com.selravel.bean.db.model.FavouriteDao.Properties.Type.columnName
            + " = \"dod\"";
    /**
     * With no where clause, this clears the night flag on every FAVOURITE row.
     */
    public static final String clearNightSql = "update FAVOURITE"
            + " set " + com.selravel.bean.db.model.FavouriteDao.Properties.IsNight.columnName
            + " = 0";
    /**
     * The trailing % makes the match a prefix match, so every title that starts with 2018 gets the
     * night flag set to 1.
     */
    public static final String markTitle2018NightSql = "update FAVOURITE"
            + " set " + com.selravel.bean.db.model.FavouriteDao.Properties.IsNight.columnName
            + " = 1 where "
            + com.selravel.bean.db.model.FavouriteDao.Properties.Title.columnName
            + " like \"2018%\"";
    /**
     * The column is added without a declared type.
     */
    public static final String addLocateIdSql = "alter table FAVOURITE"
            + " add column " + com.selravel.bean.db.model.FavouriteDao.Properties.LocateId.columnName;
}
