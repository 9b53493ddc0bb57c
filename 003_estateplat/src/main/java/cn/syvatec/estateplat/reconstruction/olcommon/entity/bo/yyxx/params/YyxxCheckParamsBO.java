package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params;

import lombok.Data;

import java.util.Map;

@Data
public class YyxxCheckParamsBO {

    private String yyrzjh;	//	String	预约人证件号
    private String rq;	//	String	日期，eg:2018-01-15
    private String qssj;	//	String	起始时间 ，eg:8:00
    private String jssj;	//	String	结束时间，eg:8:40
    private String lxdh;	//	String	联系电话
    private String djzxdm;	//	String	登记中心代码，eg:320507
    private Map xzgz ;	//	 	现状关系，网上申请可获取：key：现状关系名称，value：现状关系代码
    private String yzm;	//	String	已核验验证码（若已验证，则必须提供该字段）
    private String yzjb;	//	String	验证级别
}
