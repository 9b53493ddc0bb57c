/*
 * Holds three String request fields and a tdfwdzKey list of Strings. @Data generates accessors,
 * equals, hashCode and toString.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx;

import java.util.List;
import java.io.Serializable;
import lombok.Data;

@Data
public class RequestTyWspzlxDTO implements Serializable {

    private String qlrzjh;
    private String mmhth;
    private List<String> tdfwdzKey;
    private String userGuid;

}
