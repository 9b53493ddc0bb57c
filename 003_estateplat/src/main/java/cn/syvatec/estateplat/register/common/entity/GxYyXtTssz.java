/*
 * A serializable Lombok bean of six strings: djsqlxdm with djsqlxmc, djzxdm with djzxmc, plus
 * djsfcjxm and sfss.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyXtTssz implements Serializable {

    private String djsqlxdm;
    private String djsqlxmc;
    private String djzxdm;
    private String djzxmc;
    private String djsfcjxm;
    private String sfss;
}
