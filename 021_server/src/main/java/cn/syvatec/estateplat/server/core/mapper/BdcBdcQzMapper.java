package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.server.model.BdcQz;
import cn.syvatec.estateplat.server.model.BdcQzms;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 不动产权证和证明: the certificates (bdc_zs) of an application's projects that a holder holds; statements in
 * mapper/server/BdcBdcQzMapper.xml.
 */
public interface BdcBdcQzMapper {

    List<BdcQz> queryBdcqzByQlrAndSlbh(@Param("qlr") String qlr, @Param("slbh") String slbh);

    List<BdcQzms> queryBdcqzmsByQlrAndSlbh(@Param("qlr") String qlr, @Param("slbh") String slbh);
}
