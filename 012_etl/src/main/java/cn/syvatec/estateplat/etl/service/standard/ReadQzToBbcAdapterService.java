package cn.syvatec.estateplat.etl.service.standard;

import cn.syvatec.estateplat.model.exchange.transition.QzHead;

import java.util.List;

/**
 * 通过权证读取不动产项目对应相关信息（基于不同分支）
 */
public interface ReadQzToBbcAdapterService {
    /**
     * 读取权证文件生成不动产项目底层
     * 通过不动产项目来找到不动产事项来获取具体底层进行转换
     * */
    public<T> List<T> getBdcDataSet(QzHead qzHead);

}
