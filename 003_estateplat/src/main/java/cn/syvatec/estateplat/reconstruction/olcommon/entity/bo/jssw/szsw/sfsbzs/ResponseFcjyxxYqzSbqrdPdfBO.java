/*
 * Unlike the other responses in this package, data is a plain String rather than a nested bean or
 * list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseFcjyxxYqzSbqrdPdfBO implements Serializable {
    private String suc;
    private String data;
    private String msg;
}
