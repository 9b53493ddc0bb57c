/*
 * Declares the query that GdBdcSdServiceImpl.getGdBdcSdList passes its HashMap to unchanged,
 * returning GdBdcSd rows.
 */
package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.model.server.core.GdBdcSd;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface GdBdcSdMapper{

    //获取冻结信息
    List<GdBdcSd> getGdBdcSdList(HashMap map);
}
