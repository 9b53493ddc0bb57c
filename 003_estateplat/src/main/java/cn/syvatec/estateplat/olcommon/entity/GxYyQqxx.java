/*
 * Lombok bean holding a Date qxsj plus two strings, qquuid and qqzt.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyQqxx implements Serializable {

    private Date qxsj;
    private String qquuid;
    private String qqzt;

}
