/*
 * Three strings mc, sqlxdm and djsqlx; djsqlx also names a Sqlx field.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class ZdDjyyEntity implements Serializable {

    private String mc;
    private String sqlxdm;
    private String djsqlx;

}
