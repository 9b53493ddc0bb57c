/*
 * Bill answer head: code and msg strings, stored as given.
 */
package cn.syvatec.estateplat.register.common.entity.Sfssxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBillHeadEntity implements Serializable {

    private String code;
    private String msg;

}
