/*
 * Four text fields carried as the result of a Push.
 */
package cn.syvatec.estateplat.olcommon.entity.push;

import java.io.Serializable;
import lombok.Data;

@Data
public class PushReturn implements Serializable {

    private String code;
    private String msg;
    private String djfhxx;
    private String ywslbh;

}
