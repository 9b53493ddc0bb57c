/*
 * A serializable Lombok bean of nine strings and two Dates that GxYySqxxGhxx holds as gdxx. Its
 * ghxxid is a plain string that no code here links to that parent.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYySqxxGhxxGdxx implements Serializable {

    private String gdhhhzQlrid;
    private String ygdhhhzQlrid;
    private String ygdhh;
    private Date createTime;
    private Date updateTime;
    private String id;
    private String ghxxid;
    private String createUser;
    private String gdhhhzSfzjhm;
    private String ygdhhhzSfzjhm;
    private String updateUser;

}
