/*
 * Declares one lookup of a single GxYySxPz record by sqlx.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYySxPz;

public interface GxYySxPzDao {

    GxYySxPz querySxPzBySqlx(String arg0);

}
