/*
 * Declares one method that builds a PdfPrintDto from an slbh; URI and I/O exceptions may escape to
 * callers.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.pdf.PdfPrintDto;

import java.io.IOException;
import java.net.URISyntaxException;

public interface SjdPdfPrintService {

    PdfPrintDto getSjdPdfBySlbh(String slbh) throws URISyntaxException, IOException;
}
