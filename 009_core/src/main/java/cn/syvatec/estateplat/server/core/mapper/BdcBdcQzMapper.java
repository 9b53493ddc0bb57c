package cn.syvatec.estateplat.server.core.mapper;

import cn.syvatec.estateplat.model.wechat.BdcqzVo;
import cn.syvatec.estateplat.model.wechat.BdczmsVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 不动产权证和证明: the certificates (bdc_zs) of an application's projects that a holder holds; statements in
 * mapper/server/BdcBdcQzMapper.xml.
 */
public interface BdcBdcQzMapper {

    List<BdcqzVo> queryBdcqzByQlrAndSlbh(@Param("qlr") String qlr, @Param("slbh") String slbh);

    List<BdczmsVo> queryBdcqzmsByQlrAndSlbh(@Param("qlr") String qlr, @Param("slbh") String slbh);
}
