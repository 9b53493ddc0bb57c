-- 002_syvatec and 018_pub: the registration data that their public queries answer from (queryBdczs: the
-- certificates and proofs of an application's projects and their holders; queryBdcDoState: the projects, the
-- names of the registration types, and the platform's workflow, db/000_platform.sql). Tables that later parts'
-- files create too are created here first, with the columns these queries read.
CREATE TABLE IF NOT EXISTS bdc_xm (proid varchar(50) not null, primary key (proid));
ALTER TABLE bdc_xm ADD COLUMN IF NOT EXISTS bh text, ADD COLUMN IF NOT EXISTS spxtywh text,
    ADD COLUMN IF NOT EXISTS djlx text, ADD COLUMN IF NOT EXISTS djyy text;
CREATE TABLE IF NOT EXISTS bdc_zs (zsid varchar(50) not null, primary key (zsid));
ALTER TABLE bdc_zs ADD COLUMN IF NOT EXISTS bdcqzh varchar(255), ADD COLUMN IF NOT EXISTS zsbh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(500),
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS qlxz varchar(255),
    ADD COLUMN IF NOT EXISTS yt varchar(255), ADD COLUMN IF NOT EXISTS mj varchar(255),
    ADD COLUMN IF NOT EXISTS syqx varchar(500), ADD COLUMN IF NOT EXISTS qlqtzk varchar(2000),
    ADD COLUMN IF NOT EXISTS fj varchar(2000), ADD COLUMN IF NOT EXISTS fzrq datetime,
    ADD COLUMN IF NOT EXISTS zstype varchar(255);
CREATE TABLE IF NOT EXISTS bdc_xmzs_rel (xmzsgxid varchar(50) not null, primary key (xmzsgxid));
ALTER TABLE bdc_xmzs_rel ADD COLUMN IF NOT EXISTS zsid varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255);
CREATE TABLE IF NOT EXISTS bdc_qlr (qlrid varchar(50) not null, primary key (qlrid));
ALTER TABLE bdc_qlr ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS qlrmc varchar(255),
    ADD COLUMN IF NOT EXISTS qlrlx varchar(255), ADD COLUMN IF NOT EXISTS sxh int, ADD COLUMN IF NOT EXISTS gyqk varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_djlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_djlx ADD COLUMN IF NOT EXISTS mc varchar(255);
-- 002's national access message of a land-use right: the project's 建设用地使用权 (BdcJsydzjdsyq).
CREATE TABLE IF NOT EXISTS bdc_jsydzjdsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_jsydzjdsyq ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS ywh varchar(255),
    ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS dbr varchar(255),
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS qlqssj datetime, ADD COLUMN IF NOT EXISTS qljssj datetime,
    ADD COLUMN IF NOT EXISTS gyqk varchar(255), ADD COLUMN IF NOT EXISTS qlqtzk varchar(2000), ADD COLUMN IF NOT EXISTS cxzt int,
    ADD COLUMN IF NOT EXISTS fj varchar(2000), ADD COLUMN IF NOT EXISTS syksqx datetime, ADD COLUMN IF NOT EXISTS syjsqx datetime,
    ADD COLUMN IF NOT EXISTS zl varchar(500);
