/*
 * downLoadKey plus a list of ResponseFjxxDTO; ResponseFjxxListDTO has the same two field names
 * with its own nested entry type.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.jyht;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseJyhtFjxxDTO implements Serializable {

    private String downLoadKey;
    private List<ResponseFjxxDTO> fjxxList;

}
