/*
 * Serializable Lombok bean of four strings: model, needsqlx, esqlxdm and checkmsg.
 */
package cn.syvatec.estateplat.olcommon.model.check;

import java.io.Serializable;
import lombok.Data;

@Data
public class BdcXmExcludeCheck implements Serializable {

    private String model;
    private String needsqlx;
    private String esqlxdm;
    private String checkmsg;

}
