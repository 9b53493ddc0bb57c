/*
 * Wraps the list of ResquestClfRwjsHouse entries under rwjsHouseList.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResquestClfRwjsHouseList implements Serializable {

    private List<ResquestClfRwjsHouse> rwjsHouseList;

}
