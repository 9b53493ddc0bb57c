/*
 * Mapper interface whose single query returns the GxYyCaQzpz rows matching a sqlx value.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyCaQzpz;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYyCaQzpzDao {

    List<GxYyCaQzpz> getGxYyCaQzpz(String sqlx);
}
