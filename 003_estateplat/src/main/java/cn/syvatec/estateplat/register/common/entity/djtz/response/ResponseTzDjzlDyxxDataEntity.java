/*
 * Four Strings for one dyxx entry: dyje, dyfs, dyfsmc and dyfsdm, none parsed or checked.
 */
package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzDjzlDyxxDataEntity implements Serializable {

    private String dyje;
    private String dyfs;
    private String dyfsmc;
    private String dyfsdm;

}
