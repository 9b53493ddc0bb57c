/*
 * Holds a bdclist of RequestBdcEntity entries and four text fields; bdclist starts null.
 */
package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestFcjyClfMmhtFwqsqkEntity implements Serializable {

    private String cqzhjc;
    private List<RequestBdcEntity> bdclist;
    private String bdclx;
    private String bdcqzh;
    private String dbsj;

}
