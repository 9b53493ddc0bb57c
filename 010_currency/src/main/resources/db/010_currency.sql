-- 010_currency's tables (MariaDB, sql_mode=ORACLE); the registration tables it reads (bdc_xm, bdc_bdcdy, bdc_qlr, ...) come from the lower-numbered parts
-- 接口推送日志 (InterfaceLog)
CREATE TABLE IF NOT EXISTS gx_interface_log (logid varchar(50) not null, primary key (logid));
ALTER TABLE gx_interface_log ADD COLUMN IF NOT EXISTS userid varchar(255), ADD COLUMN IF NOT EXISTS username varchar(255),
    ADD COLUMN IF NOT EXISTS controller varchar(255), ADD COLUMN IF NOT EXISTS parmjson text, ADD COLUMN IF NOT EXISTS czrq datetime,
    ADD COLUMN IF NOT EXISTS ip varchar(255), ADD COLUMN IF NOT EXISTS mac varchar(255), ADD COLUMN IF NOT EXISTS computername varchar(255),
    ADD COLUMN IF NOT EXISTS reason varchar(255), ADD COLUMN IF NOT EXISTS wiid varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS status varchar(10), ADD COLUMN IF NOT EXISTS servername varchar(255), ADD COLUMN IF NOT EXISTS responsejson text;
-- 查询日志 (QueryXtLog): 005_bank makes the table, 010 adds its columns
CREATE TABLE IF NOT EXISTS query_xt_log (logid varchar(50) not null, primary key (logid));
ALTER TABLE query_xt_log ADD COLUMN IF NOT EXISTS userid varchar(255), ADD COLUMN IF NOT EXISTS username varchar(255),
    ADD COLUMN IF NOT EXISTS controller varchar(255), ADD COLUMN IF NOT EXISTS parmjson text, ADD COLUMN IF NOT EXISTS czrq datetime,
    ADD COLUMN IF NOT EXISTS ip varchar(255), ADD COLUMN IF NOT EXISTS mac varchar(255), ADD COLUMN IF NOT EXISTS computername varchar(255),
    ADD COLUMN IF NOT EXISTS reason varchar(255), ADD COLUMN IF NOT EXISTS wiid varchar(255), ADD COLUMN IF NOT EXISTS jkdz varchar(255),
    ADD COLUMN IF NOT EXISTS servername varchar(255), ADD COLUMN IF NOT EXISTS cxbh varchar(255), ADD COLUMN IF NOT EXISTS cxmd varchar(255),
    ADD COLUMN IF NOT EXISTS cxdq varchar(255), ADD COLUMN IF NOT EXISTS responsejson text;
