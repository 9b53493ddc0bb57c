/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString over all eight fields.
 * The @Table and @Id annotations name table gx_yy_fjxx_jhjl and its key for the persistence layer
 * that reads them.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.fjxx;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "gx_yy_fjxx_jhjl")
@Data
public class GxYyFjxxScjlDO {
    @Id
    private String id;        // 主键
    private String rwid;      // 任务ID
    private String fjid;      // 附件ID
    private String sclx;      // 上传类型
    private String sczt;      // 上传状态
    private String scfhxx;    // 上传返回信息
    private String scwjmc;    // 上传文件名称
    private Date cjsj;        // 创建时间


}
