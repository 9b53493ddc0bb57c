/*
 * A list of ResponseTzJtzfFzfwDetailEntity entries plus four string fields, with @Data accessors;
 * houselist stays null until it is set.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseTzJtzfFzfwDataEntity implements Serializable {

    private List<ResponseTzJtzfFzfwDetailEntity> houselist;
    private String qlrmc;
    private String zjlxmc;
    private String zjlxdm;
    private String qlrzjh;
}
