/*
 * Lists of houses, buyers and sellers, with buyers and sellers sharing the ResponseHtxxQlrEntity
 * type, plus five string fields, all with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.htxx.bengbu;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseHtxxResultEntity implements Serializable {

    private List<ResponseHtxxHouseEntity> houses;
    private List<ResponseHtxxQlrEntity> buyers;
    private List<ResponseHtxxQlrEntity> sellers;
    private String regionCode;
    private String contractNo;
    private String contractAmount;
    private String recordTime;
    private String payType;

}
