package cn.syvatec.estateplat.olcommon.service.business;

/**
 * The printing of the part's documents: the service its callers use (its methods as they call them).
 */
public interface PdfPrintService {

    /** Makes the QR code of a content and answers its file's path. */
    String getErmUrl(String content);
}
