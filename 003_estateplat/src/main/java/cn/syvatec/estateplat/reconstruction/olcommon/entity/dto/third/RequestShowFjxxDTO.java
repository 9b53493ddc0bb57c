/*
 * Holds five String fields and a boxed Integer port, which may be null, with @Data accessors and
 * value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.third;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestShowFjxxDTO implements Serializable {

    private String slbh;
    private String userGuid;
    private String role;
    private String scheme;
    private String ip;
    private Integer port;

}
