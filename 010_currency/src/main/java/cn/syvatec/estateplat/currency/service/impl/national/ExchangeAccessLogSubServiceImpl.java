/*
 * Records the timed steps of a business number (ywh) as ExchangeAccessLogNode rows through the
 * shared entityMapper. recordNodeStart inserts a row with a fresh UUID, proid set to ywh, nodename
 * set to nodeId and kssj set to now, and can first end the newest still-open row. A row counts as
 * open while successflag is blank; it is ended by setting jssj to now and successflag to "1". Both
 * getLastNode lookups sort by kssj descending and take the first row, and setLastNodeSuccess uses
 * the named lookup to end a step of one node name.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.entity.log.ExchangeAccessLogNode;
import cn.syvatec.estateplat.currency.service.national.ExchangeAccessLogSubService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ExchangeAccessLogSubServiceImpl implements ExchangeAccessLogSubService{

    protected final Logger LOGGER = LoggerFactory.getLogger(getClass());
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    /**
     * 记录新节点的开始
     * changeLastNode为true时，先将上一个未结束的节点置为结束
     *
     * @param ywh
     * @param nodeId
     * @return
     */
    @Override
    public ExchangeAccessLogNode recordNodeStart(String ywh, String nodeId, boolean changeLastNode) {
        // The single-argument isNoneBlank is true only when ywh is non-null and not whitespace;
        // otherwise nothing is written and null is returned. nodeId is not checked.
        if (StringUtils.isNoneBlank(ywh)) {
            if (changeLastNode) {
                // This overload ignores node name, so the newest row of any step under this ywh is
                // picked.
                ExchangeAccessLogNode exchangeAccessLogNodeLast = getLastNode(ywh);//获取上一个上报的节点
                // A row whose successflag is already set is left untouched; only a blank flag
                // counts as still running and gets closed as successful.
                if (exchangeAccessLogNodeLast != null && StringUtils.isBlank(exchangeAccessLogNodeLast.getSuccessflag())) {//若上一个节点存在 且为未结束 默认为结束
                    exchangeAccessLogNodeLast.setJssj(new Date());
                    exchangeAccessLogNodeLast.setSuccessflag("1");
                    entityMapper.updateByPrimaryKeySelective(exchangeAccessLogNodeLast);//保存结束
                }
            }
            // The new row is inserted only after the old one is closed. Inserting first would make
            // getLastNode return the new row, whose blank flag would get it closed at once.
            ExchangeAccessLogNode exchangeAccessLogNode = generateNewNode(ywh,nodeId);//生成新节点数据
            entityMapper.insertSelective(exchangeAccessLogNode);//插入数据表
            // The returned entity carries the generated nodeid, so a caller can change it later
            // and pass it to updateExchangeAccessLogNode.
            return exchangeAccessLogNode;
        } else {
            LOGGER.error("当前时间记录ExchangeAccessLogNode表失败，原因：数据缺失,ywh:{},noedid:{}", ywh, nodeId);
        }
        return null;
    }

    /**
     * 生成新节点数据
     * @param ywh
     * @param nodeId
     * @return
     */
    private ExchangeAccessLogNode generateNewNode(String ywh, String nodeId) {
        ExchangeAccessLogNode exchangeAccessLogNode = new ExchangeAccessLogNode();
        // jssj and successflag stay unset here, which is what marks the new row as open for the
        // next recordNodeStart.
        exchangeAccessLogNode.setNodeid(UUIDGenerator.generate());
        exchangeAccessLogNode.setProid(ywh);
        exchangeAccessLogNode.setNodename(nodeId);
        exchangeAccessLogNode.setKssj(new Date());
        return exchangeAccessLogNode;
    }


    /**
     * 获取业务号下最近开始的节点
     *
     * @param ywh
     * @return
     */
    @Override
    public ExchangeAccessLogNode getLastNode(String ywh) {
        ExchangeAccessLogNode exchangeAccessLogNodeLast = null;
        Example example = new Example(ExchangeAccessLogNode.class);
        example.createCriteria()
                .andEqualTo("proid", ywh);
        // Newest kssj first, so element 0 is the latest started step; ties on kssj have no further
        // ordering in this query.
        example.setOrderByClause("kssj desc");
        List<ExchangeAccessLogNode> nodeList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(nodeList)) {
            exchangeAccessLogNodeLast = nodeList.get(0);
        }
        return exchangeAccessLogNodeLast;
    }

    /**
     * 根据业务号和节点名称将最近的节点设置为结束
     * 1.获取目标上一个节点，
     * 2.置成功
     *
     * @return
     */
    @Override
    public ExchangeAccessLogNode setLastNodeSuccess(String ywh, String nodeName) {
        // Unlike recordNodeStart, successflag is not checked here, so an already ended row gets
        // its jssj moved to now as well. Returns null when no row has this ywh and name.
        ExchangeAccessLogNode exchangeAccessLogNodeLast = getLastNode(ywh, nodeName);
        if (exchangeAccessLogNodeLast != null) {
            exchangeAccessLogNodeLast.setJssj(new Date());
            exchangeAccessLogNodeLast.setSuccessflag("1");
            entityMapper.updateByPrimaryKeySelective(exchangeAccessLogNodeLast);//保存结束
        }
        return exchangeAccessLogNodeLast;
    }

    /**
     * 获取业务号下指定节点名称的最近开始的节点
     *
     * @param ywh
     * @param nodeName
     * @return
     */
    @Override
    public ExchangeAccessLogNode getLastNode(String ywh, String nodeName) {
        ExchangeAccessLogNode exchangeAccessLogNodeLast = null;
        Example example = new Example(ExchangeAccessLogNode.class);
        example.createCriteria()
                .andEqualTo("proid", ywh)
                .andEqualTo("nodename", nodeName);
        example.setOrderByClause("kssj desc");
        List<ExchangeAccessLogNode> nodeList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(nodeList)) {
            exchangeAccessLogNodeLast = nodeList.get(0);
        }
        return exchangeAccessLogNodeLast;
    }

    /**
     * 根据节点ID更新节点信息
     * @param exchangeAccessLogNode
     */
    @Override
    public ExchangeAccessLogNode updateExchangeAccessLogNode(ExchangeAccessLogNode exchangeAccessLogNode) {
        // A null argument writes nothing and is returned as null.
        if(exchangeAccessLogNode != null){
            entityMapper.updateByPrimaryKeySelective(exchangeAccessLogNode);
        }
        return exchangeAccessLogNode;
    }
}
