/*
 * Groups an slbh, one Sqlx, a list of Sqxx and a PushReturn result, all null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.push;

import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class Push implements Serializable {

    private String slbh;
    private Sqlx sqlx;
    private PushReturn result;
    private List<Sqxx> sqxxList;

}
