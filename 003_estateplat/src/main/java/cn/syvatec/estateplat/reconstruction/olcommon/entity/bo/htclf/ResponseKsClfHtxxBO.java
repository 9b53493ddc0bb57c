/*
 * Has the same status and message pair as ResponseKsClfHtfjxxBO, but body is a single
 * ResponseKsClfHtxxBodyBO rather than a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseKsClfHtxxBO implements Serializable {

    private String status;
    private ResponseKsClfHtxxBodyBO body;
    private String message;

}
