/*
 * Pairs the Strings retcode and data, with data held as plain text, under Lombok accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.userIntegrated;

import java.io.Serializable;
import lombok.Data;

@Data
public class HanResponseParam implements Serializable {

    private String retcode;
    private String data;

}
