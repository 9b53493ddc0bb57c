/*
 * Serializable Lombok data holder of a request keyed by dasqid.
 */
package cn.syvatec.estateplat.register.common.entity;

import javax.persistence.Id;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyDasq implements Serializable {

    private String userid;
    @Id
    private String dasqid;
    private String dasqh;
    private Date createDate;
    /**
     * shzt is an Integer, so it can be null.
     */
    private Integer shzt;
    private String userzjh;
    private String lxdh;
    private String realName;

}
