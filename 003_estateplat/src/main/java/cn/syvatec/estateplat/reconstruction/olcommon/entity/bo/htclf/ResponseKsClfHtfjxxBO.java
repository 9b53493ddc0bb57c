/*
 * Holds status and message strings and a body list of ResponseKsClfHtfjxxBodyBO entries.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseKsClfHtfjxxBO implements Serializable {

    private String status;
    private List<ResponseKsClfHtfjxxBodyBO> body;
    private String message;

}
