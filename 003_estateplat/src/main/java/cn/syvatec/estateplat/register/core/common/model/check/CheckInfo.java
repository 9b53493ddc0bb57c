/*
 * Lombok-generated accessors, equals and toString carry one check's code, message and type.
 */
package cn.syvatec.estateplat.register.core.common.model.check;

import java.io.Serializable;
import lombok.Data;

@Data
public class CheckInfo implements Serializable {

    private String checkCode;
    private String checkMsg;
    private String checkTpye;

}
