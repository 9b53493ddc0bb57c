package cn.syvatec.estateplat.supervise.core.enums;

public enum DbEnum {
    DM("dm","dm"),//达梦数据库
    /**
     * Maps to the "postgresql" type, so its dbType matches PG's.
     */
    HIGHGO("highgo","postgresql"),//瀚高数据库
    KB("kingbase","kingbasees"),//金仓数据库
    MYSQL("mysql","mysql"),//mysql数据库
    ORACLE("oracle","oracle"),//oracle数据库
    /**
     * Shares the "oracle" type with ORACLE.
     */
    OSCAR("oscar","oracle"),//神通数据库
    /**
     * Must stay after HIGHGO, since a URL containing "highgo" is matched there first. PG only
     * matches URLs that contain "postgresql".
     */
    PG("postgresql","postgresql")//postgresql数据库
    ;
    private String database;
    private String dbType;
    /**
     * Returns the first constant whose database name occurs right after a colon in the URL (the
     * JDBC subprotocol), in declaration order, or
     * null if none match. The caller must pass a lowercased URL, since contains() is
     * case-sensitive, and lowUrl must not be null.
     */
    public static DbEnum getDbTypeByUrl(String lowUrl) {
        for (DbEnum dbEnum : DbEnum.values()) {
            if (lowUrl.contains(":" + dbEnum.getDatabase())) {
                return dbEnum;
            }
        }
        return null;
    }

    public String getDatabase() {
        return database;
    }

    public String getDbType() {
        return dbType;
    }

    DbEnum(String database, String dbType) {
        this.database = database;
        this.dbType = dbType;
    }
}
