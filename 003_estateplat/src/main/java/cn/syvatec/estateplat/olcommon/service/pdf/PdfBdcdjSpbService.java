/*
 * Declares one method that builds a map from an slbh and its Sqxx records, for filling a PDF.
 */
package cn.syvatec.estateplat.olcommon.service.pdf;

import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.List;
import java.util.Map;

public interface PdfBdcdjSpbService {
    Map bdcdjspbNtMap(String slbh, List<Sqxx> sqxxList);

}
