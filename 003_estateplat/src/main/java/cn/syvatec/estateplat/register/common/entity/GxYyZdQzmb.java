/*
 * A serializable Lombok bean of six strings, in which x, y, syzbX and syzbY are text, so numeric
 * use needs parsing.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyZdQzmb implements Serializable {

    private String sftjqssj;
    private String x;
    private String syzbX;
    private String y;
    private String syzbY;
    private String qsqk;

}
