/*
 * Groups four lists, where fcDatas holds ResponseDaDataEntity records that carry their own
 * dyDatas, cfDatas and yyDatas lists.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseDjbDataEntity implements Serializable {

    private List<ResponseDaDataEntity> fcDatas;
    private List<ResponseDyDataEntity> dyDatas;
    private List<ResponseCfDataEntity> cfDatas;
    private List<ResponseYyDataEntity> yyDatas;

}
