/*
 * Quartz cron trigger bean that swaps in the quartz.tzSfxmxx.time property for the supplied
 * expression whenever the property holds non-blank text.
 */
package cn.syvatec.estateplat.olcommon.util.job;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;
import org.springframework.scheduling.quartz.CronTriggerFactoryBean;

public class TzSfxmxxCronExpression  extends CronTriggerFactoryBean {

    @Override
    public void setCronExpression(String cronExpression) {
    String cronExpressionNew = AppConfig.getProperty("quartz.tzSfxmxx.time");
    if (StringUtils.isNotBlank(cronExpressionNew))
        cronExpression = cronExpressionNew;
    super.setCronExpression(cronExpression);
    }
}
