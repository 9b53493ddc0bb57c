/*
 * Reads material-receipt data: supervision DjfDjSj rows from a string map, plus BdcSjcl materials
 * and one BdcSjxx record per project id.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSj;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BdcSjxxMapper{

    List<DjfDjSj> queryDjfDjSjList(HashMap<String, String> paramMap);

    List<BdcSjcl> querySjclListByProid(@Param("proid") String proid);

    BdcSjxx queryBdcSjxxByProid(String proid);
}
