/*
 * Holds three snake_case Strings; Lombok gives getters such as getLicense_code.
 */
package cn.syvatec.estateplat.olcommon.entity.jszwfw.dzzzxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJszwfwDzzzxxDataEntity implements Serializable {

    private String license_code;
    private String name;
    private String auth_code;

}
