/*
 * Holds three Strings, fjmc, sqlxdm and qlrlx, with @Data accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyCaQzpz implements Serializable {

    private String fjmc;
    private String sqlxdm;
    private String qlrlx;

}
