/*
 * Declares signing of a PDF held as bytes with a seal image placed on a given page at lower-left
 * coordinates with a width and height, for a named user and ID card, with a reason and location.
 * pdfSignEventCert returns the signed bytes and may fail while waiting, while
 * pdfSignEventCertFuture returns a Future.
 */
package cn.syvatec.estateplat.olcommon.service.ca;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public interface AhCaPdfSignService {
    byte[] pdfSignEventCert(
            String id,
            byte[] bytes,
            String pdfDestPath,
            String imagePath,
            java.lang.Float leftBottomX,
            java.lang.Float leftBottomY,
            java.lang.Float imgWidth,
            java.lang.Float imgHeight,
            int pageNum,
            String userName,
            String idCard, String reason,
            String location) throws ExecutionException, InterruptedException;
    Future<byte[]> pdfSignEventCertFuture(
            String id,
            byte[] bytes,
            String pdfDestPath,
            String imagePath,
            java.lang.Float leftBottomX,
            java.lang.Float leftBottomY,
            java.lang.Float imgWidth,
            java.lang.Float imgHeight,
            int pageNum,
            String userName,
            String idCard, String reason,
            String location);

}
