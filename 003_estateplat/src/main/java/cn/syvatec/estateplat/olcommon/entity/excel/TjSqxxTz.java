/*
 * Three string fields, djlxmc, num and xzqmc, with @Data accessors; num is held as text.
 */
package cn.syvatec.estateplat.olcommon.entity.excel;

import java.io.Serializable;
import lombok.Data;

@Data
public class TjSqxxTz implements Serializable {

    private String djlxmc;
    private String num;
    private String xzqmc;

}
