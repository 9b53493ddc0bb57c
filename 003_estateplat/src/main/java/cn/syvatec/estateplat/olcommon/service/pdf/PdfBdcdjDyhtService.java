/*
 * Declares two builders of key-value maps: one from an slbh and its Sqxx records, one from a
 * single Sqxx, a GxYySqxxDyxx record and a Qlr list.
 */
package cn.syvatec.estateplat.olcommon.service.pdf;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.List;
import java.util.Map;

public interface PdfBdcdjDyhtService {
     Map bdcdjdyhtTxMap(String slbh, List<Sqxx> sqxxList);

    Map<String, Object> bdcdjdyhtTzMap(Sqxx sqxxList, GxYySqxxDyxx gxYySqxxDyxx, List<Qlr> qlrxxList);
}
