/*
 * Collects the outcome of a registration rule check: a result code, four message strings and a
 * list of unit maps, with Lombok generating the accessors.
 */
package cn.syvatec.estateplat.olcommon.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * @Description 登记合理性规则校验返回结果Dao类
 */
@Data
public class CheckDao {

    /**
     * 校验结果
     */
    private String code;
    /**
     * 互联网警示信息
     */
    private String hlwAlertMsg;
    /**
     * 互联网确认信息
     */
    private String hlwConfirmMsg;
    /**
     * 登记警示信息
     */
    private String djAlertMsg;
    /**
     * 登记确认信息
     */
    private String djConfirmMsg;
    /**
     * 被异议不动产单元列表
     */
    private List<Map> bdcdyhList;


    /**
     * The list is created on the first add, and an empty list that was set earlier is also
     * replaced by a new one.
     */
    public void addBdcyh(Map bdcdyh){
        if(CollectionUtils.isEmpty(bdcdyhList)){
            bdcdyhList=new ArrayList<Map>();
        }
        bdcdyhList.add(bdcdyh);
    }

    public void addDjAlertMsg(String msg){
        // Messages build up with a semicolon between them: adding a and then b gives a;b. A blank
        // current value, including one that is only whitespace, is overwritten instead.
        if(StringUtils.isBlank(djAlertMsg)){
            djAlertMsg = msg;
        }else{
            djAlertMsg = djAlertMsg + ";" + msg;
        }
    }

    public void addHlwAlertMsg(String msg){
        if(StringUtils.isBlank(hlwAlertMsg)){
            hlwAlertMsg = msg;
        }else{
            hlwAlertMsg = hlwAlertMsg + ";" + msg;
        }
    }

    public void addDjConfirmMsg(String msg){
        if(StringUtils.isBlank(djConfirmMsg)){
            djConfirmMsg = msg;
        }else{
            djConfirmMsg = djConfirmMsg + ";" + msg;
        }
    }

    public void addHlwConfirmMsg(String msg){
        if(StringUtils.isBlank(hlwConfirmMsg)){
            hlwConfirmMsg = msg;
        }else{
            hlwConfirmMsg = hlwConfirmMsg + ";" + msg;
        }
    }
}
