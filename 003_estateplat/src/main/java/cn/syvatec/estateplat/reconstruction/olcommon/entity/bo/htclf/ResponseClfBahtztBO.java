/*
 * Pairs a ResponseClfBahtztxxBO result with a message string; both start null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseClfBahtztBO implements Serializable {

    private ResponseClfBahtztxxBO result;
    private String message;

}
