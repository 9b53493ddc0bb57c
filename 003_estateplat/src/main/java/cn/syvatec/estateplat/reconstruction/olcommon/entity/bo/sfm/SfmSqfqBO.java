/*
 * Plain string data carrier describing a case plus operator, equipment and organisation
 * identifiers, with accessors generated by Lombok.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sfm;

import lombok.Data;

@Data
public class SfmSqfqBO {

    private String qrcode;

    private String casecode;

    private String casename;

    private String description;
    /**
     * 业务类型
     */
    private String items;

    private String itemOuName;

    /**
     * Every field, num included, is a String, so values travel as unvalidated text.
     */
    private String num;
    /**
     * 操作人
     */
    private String operator;

    private String idcode;

    private String equipmentName;

    private String equipmentCode;

    private String caseid;

    private String ouguid;


}
