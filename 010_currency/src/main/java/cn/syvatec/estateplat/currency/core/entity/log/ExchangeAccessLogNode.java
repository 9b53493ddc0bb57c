package cn.syvatec.estateplat.currency.core.entity.log;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * One step (node) of the national access of a business (table exchange_access_log_node): its name, when it
 * began and ended, and whether it succeeded ("1").
 */
@Table(name = "exchange_access_log_node")
@Data
public class ExchangeAccessLogNode {
    @Id
    private String nodeid;
    private String proid;
    private String nodename;
    private Date kssj;
    private Date jssj;
    private String successflag;
}
