/*
 * One fjxxList entry of ResponseJyhtFjxxDTO, with the six fields of
 * ResponseFjxxListDTO.FjxxListBean plus filepath.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.jyht;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFjxxDTO implements Serializable {

    private String fjlx;
    private String wjkzm;
    private String filemc;
    private String fjurl;
    private String fjid;
    private String fjmc;
    private String filepath;

}
