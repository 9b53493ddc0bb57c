/*
 * Declares one map builder from an slbh and its Sqxx records; PdfBdcdjSjdServiceImpl loads the
 * records by slbh when the list is empty.
 */
package cn.syvatec.estateplat.olcommon.service.pdf;

import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.List;
import java.util.Map;

public interface PdfBdcdjSjdService {
    Map bdcdjsjdNtMap(String slbh, List<Sqxx> sqxxList);
}
