package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * 质检明细
 */
@Table(name = "bdc_zjmx")
public class BdcZjmx implements Serializable {
}
