/*
 * Holds SQL statements that each add one column to the amen_info table. Every column name comes
 * from the matching DAO property, so the SQL always targets the mapped column.
 */
package app.db.migration;

public final class AmenMigrations {
    public static final String addVodDayLocateIdSql = "alter table amen_info" +
            " add column " +
            com.selravel.bean.db.model.AmenInfoDbTableDao.Properties.VodDayLocateId.columnName +
            " text;";
    public static final String addVodNightLocateIdSql = "alter table amen_info" +
            " add column " +
            com.selravel.bean.db.model.AmenInfoDbTableDao.Properties.VodNightLocateId.columnName +
            " text;";
    public static final String addDodLocateIdSql = "alter table amen_info" +
            " add column " +
            com.selravel.bean.db.model.AmenInfoDbTableDao.Properties.DodLocateId.columnName +
            " text;";
    /**
     * The three locate ID columns above are declared text, while this flag column is declared
     * integer.
     */
    public static final String addForYouAmenSql = "alter table amen_info" +
            " add column " +
            com.selravel.bean.db.model.AmenInfoDbTableDao.Properties.ForYouAmen.columnName +
            " integer;";
}
