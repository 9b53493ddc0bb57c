/*
 * Holds a userId plus both a single orgId and an orgIdList, with @Data accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyUserYhbaDTO implements Serializable {

    private String userId;
    private List<String> orgIdList;
    private String orgId;

}
