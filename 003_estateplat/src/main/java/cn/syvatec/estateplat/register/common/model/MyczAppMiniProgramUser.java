/*
 * Holds realName, certNo and mobile as Strings, with Lombok accessors.
 */
package cn.syvatec.estateplat.register.common.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class MyczAppMiniProgramUser implements Serializable {

    private String realName;
    private String certNo;
    private String mobile;

}
