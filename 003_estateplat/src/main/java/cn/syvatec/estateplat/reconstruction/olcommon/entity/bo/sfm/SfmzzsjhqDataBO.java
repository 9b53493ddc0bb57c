/*
 * One data entry: a SfmzzsjhqDataLiscenseInfoBO plus name and pdf strings, each null until set.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm;

import java.io.Serializable;
import lombok.Data;

@Data
public class SfmzzsjhqDataBO implements Serializable {

    private SfmzzsjhqDataLiscenseInfoBO liscenseInfo;
    private String name;
    private String pdf;

}
