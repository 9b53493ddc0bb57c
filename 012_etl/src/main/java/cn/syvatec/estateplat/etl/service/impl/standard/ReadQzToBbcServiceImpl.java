/*
 * Gathers the records for one QzHead by asking every injected ReadQzToBbcService for its data and
 * appending each result to one new list.
 */
package cn.syvatec.estateplat.etl.service.impl.standard;

import cn.syvatec.estateplat.etl.service.standard.ReadQzToBbcAdapterService;
import cn.syvatec.estateplat.etl.service.standard.ReadQzToBbcService;
import cn.syvatec.estateplat.model.exchange.transition.QzHead;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReadQzToBbcServiceImpl implements ReadQzToBbcAdapterService {

    /**
     * Spring fills this with the ReadQzToBbcService beans. A Set has no guaranteed order, so
     * neither does the sequence of groups in the merged list.
     */
    @Autowired
    Set<ReadQzToBbcService> readQzToBbcServices;

    @Override
    public <T> List<T> getBdcDataSet(QzHead qzHead) {
        List<T> list = new ArrayList<>();
        for (ReadQzToBbcService readQzToBbcService : readQzToBbcServices) {
            List<T> listBdcData = readQzToBbcService.getBdcData(qzHead);
            // Null or empty results are skipped, so the method returns an empty list, never null,
            // when no service has data.
            if (listBdcData != null && listBdcData.size() > 0) {
                list.addAll(listBdcData);
            }
        }
        return list;
    }
}
