/*
 * Repository for YyjkEntity rows: lists them by their owning flxx id and checks whether a row with
 * a given gjz, region code and yyxx code exists.
 */
package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.YyjkEntity;

import java.util.List;

import org.springframework.data.repository.query.Param;

/**
 * 功能：用于操作YYJK的数据类
 */
public interface YyjkRepo extends Repo<YyjkEntity, String> {

    /**
     * @param jklcId flxxId
     * @return List<YyjkEntity>
     */
    List<YyjkEntity> findAllByFlxxId(@Param("flxxId") String jklcId);

    /**
     * @return boolean
     */
    boolean existsYyjkEntityByGjzAndQydmDmAndYyxxBm(@Param("gjz") String gjz, @Param("qydmDm") String qydmDm, @Param("yyxxBm") String yyJkId);

    /**
     * Same check, but rows whose jktId matches the given value with SQL LIKE are left out.
     */
    boolean existsYyjkEntityByGjzAndQydmDmAndYyxxBmAndJktIdNotLike(@Param("gjz") String gjz, @Param("qydmDm") String qydmDm, @Param("yyxxBm") String yyJkId, @Param("jktId") String jktId);
}
