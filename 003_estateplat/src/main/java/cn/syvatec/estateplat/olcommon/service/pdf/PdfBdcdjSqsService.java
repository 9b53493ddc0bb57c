/*
 * Declares a map builder from an slbh and Sqxx records, and an export that answers an HTTP request
 * with the document as bytes in a ResponseEntity.
 */
package cn.syvatec.estateplat.olcommon.service.pdf;

import cn.syvatec.estateplat.register.common.entity.Sqxx;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.ResponseEntity;

public interface PdfBdcdjSqsService {
    Map bdcdjsqsNtMap(String slbh, List<Sqxx> sqxxList);

    ResponseEntity<byte[]> pdfDqSqsExport(String slbh, HttpServletRequest request);
}
