/*
 * A list of CqplsfCcSqxxDTO under sqxx beside four strings; sqxx is null until set and every other
 * value is a String.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class CqplsfCcDTO implements Serializable {

    private List<CqplsfCcSqxxDTO> sqxx;
    private String lczs;
    private String hjje;
    private String yzsfczjkm;
    private String scddjg;

}
