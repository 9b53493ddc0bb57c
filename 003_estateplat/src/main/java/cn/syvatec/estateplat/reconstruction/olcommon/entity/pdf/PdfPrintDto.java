/*
 * Holds code, fileName and a byte array. Lombok's accessors hand over the array itself rather than
 * a copy, and its toString prints every byte.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.pdf;

import java.io.Serializable;
import lombok.Data;

@Data
public class PdfPrintDto implements Serializable {

    private String code;
    private String fileName;
    private byte[] bytes;

}
