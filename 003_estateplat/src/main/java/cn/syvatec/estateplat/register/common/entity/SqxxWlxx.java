/*
 * Holds twenty-two String members under Lombok @Data, among them slbh and sqid as on SqxxBg;
 * nothing here validates or links them.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class SqxxWlxx implements Serializable {

    private String lzfsdm;
    private String lzfsmc;
    private String lzrzjzl;
    private String lzrzjzlMc;
    private String slbh;
    private String sqid;
    private String wlid;
    private String sjrlxdh;
    private String lzrzjh;
    private String lzrlxdh;
    private String sjrEmail;
    private String sjrzjh;
    private String sjrmc;
    private String sjrxxdz;
    private String lzrmc;
    private String lzxxdz;
    private String sfwt;
    private String lzsjdm;
    private String sjrszshi;
    private String sjrszsheng;
    private String sjrszx;
    private String dzyx;

}
