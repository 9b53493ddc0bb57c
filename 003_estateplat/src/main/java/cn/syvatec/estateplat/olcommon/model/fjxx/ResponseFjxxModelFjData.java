/*
 * Serializable Lombok bean holding only a fileName string.
 */
package cn.syvatec.estateplat.olcommon.model.fjxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFjxxModelFjData implements Serializable {

    private String fileName;

}
