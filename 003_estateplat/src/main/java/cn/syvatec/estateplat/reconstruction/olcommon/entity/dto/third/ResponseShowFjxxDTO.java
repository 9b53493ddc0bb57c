/*
 * Holds two Strings, redirectUrl and code, with @Data accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.third;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseShowFjxxDTO implements Serializable {

    private String redirectUrl;
    private String code;

}
