/*
 * Declares a Spring component interface with two read queries: ClfData rows for a criteria map,
 * and untyped row maps keyed by a single bdcdyh string.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public interface GxJyHtxxMapper {

     /**
      * 查询存量房数据
      */
     List<ClfData> queryClfData(Map pageParams);

     /**
      * 查询查封信息
      * @param bdcdyh 不动产单元号
      */
     List<Map> quertSpfcf(String bdcdyh);
}
