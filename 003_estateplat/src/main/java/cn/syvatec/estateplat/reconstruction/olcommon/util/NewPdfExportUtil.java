/*
 * Merges PDFs held as bytes into one PDF with PDFBox, entirely in memory.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.util;

import java.io.Serializable;

public class NewPdfExportUtil implements Serializable {

    /** The PDFs joined into one, in their order. */
    public static byte[] getCombinePdf(java.util.List<byte[]> pdfList) {
        org.apache.pdfbox.multipdf.PDFMergerUtility merger = new org.apache.pdfbox.multipdf.PDFMergerUtility();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // The merged pages follow the list's order.
        for (byte[] pdf : pdfList) {
            merger.addSource(new java.io.ByteArrayInputStream(pdf));
        }
        merger.setDestinationStream(out);
        try {
            // Main memory only: no temporary files, so large inputs use heap.
            merger.mergeDocuments(org.apache.pdfbox.io.MemoryUsageSetting.setupMainMemoryOnly());
        } catch (java.io.IOException e) {
            // IOException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
