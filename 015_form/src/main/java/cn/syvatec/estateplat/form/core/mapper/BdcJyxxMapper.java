package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcJyht;

import java.util.List;

/**
 * 交易信息: the sale contracts (bdc_jyht) of a project; statements in mapper/form/BdcJyxxMapper.xml.
 */
public interface BdcJyxxMapper {

    List<BdcJyht> getBdcJyht(String proid);
}
