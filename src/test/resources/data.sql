INSERT INTO BP_DOMAIN (DOMAIN_ID, CODE, NAME, SOURCE, VERSION, OP_ID, DATA_STATUS, GROUP_ID, ARTIFACT_ID, DESCRIPTION, DONE_DATE, INTERFACE_TYPE, SERVICE_FACTORY_TYPE, JAR_PACKAGE_NAME, CUSTOM_SERV_CLASS_NAME, HTTP_IP_PORT) VALUES
(1, 'ORD', 'Order', 1, '1.0', 7, '1', 'com.ord', 'ord', 'orders', DATE '2026-01-02', 1, 'S', 'ord.jar', 'OrdSrv', 'localhost:8080'),
(2, 'CRM', 'Customer', 2, NULL, NULL, '1', 'com.crm', NULL, NULL, DATE '2026-01-01', 3, NULL, 'crm.jar', 'CrmSrv', NULL),
(3, 'BAO', 'Bao', 1, NULL, NULL, '1', 'com.bao', NULL, NULL, DATE '2026-01-03', 0, NULL, 'bao.jar', NULL, NULL),
(4, 'OLD', 'Old order', 1, NULL, NULL, '0', NULL, NULL, NULL, DATE '2025-01-01', 2, NULL, NULL, NULL, NULL);
INSERT INTO BP_DOMAIN_CLASS (DOMAIN_CLASS_ID, DOMAIN_ID, CODE, NAME, OP_ID, DATA_STATUS, IS_INNER) VALUES
(10, 1, 'Order', 'Order class', 7, '1', 0), (11, 1, 'OrderItem', 'Item class', 7, '1', 1),
(20, 2, 'Customer', 'Customer class', 7, '1', 0), (30, 3, 'BAO_X', 'Bao class', 7, '1', 0);
INSERT INTO BP_CLASS_INTERFACE (DOMAIN_CLASS_INTERFACE_ID, DOMAIN_CLASS_ID, CODE, NAME, OP_ID, DATA_STATUS, REST_TYPE, PARAMETERS, OUTPUT_TYPE, INOUT_MAP_KEY) VALUES
(100, 10, 'createOrder', 'Create order', 7, '1', 'POST', '<p/>', 'java.util.Map', '<root><children id=''s'' isRoot=''true''><children id=''inparam''><children type=''java.util.Map'' id=''input'' name=''input''><children type=''java.lang.String'' id=''no'' name=''no''/></children></children></children></root>'),
(101, 10, 'cancelOrder', 'Cancel order', 7, '1', 'GET', NULL, NULL, NULL),
(200, 20, 'queryCustomer', 'Query customer', 7, '1', 'GET', '<q/>', NULL, NULL),
(300, 30, 'BAO_Q', 'Bao query', 7, '1', NULL, NULL, NULL, NULL);
INSERT INTO BP_DOMAIN_SERVICE (DOMAIN_SERVICE_ID, DOMAIN_SERVICE_CODE, NAME, SOURCE, DESCRIPTION, DOMAIN_ID, DOMAIN_CLASS_INTERFACE_ID, HTTP_CALL_CLASS_INTERFACE_ID, DATA_STATUS, STATUS, TAGS, CREATE_DATE, DONE_DATE) VALUES
(1000, 'ORD_create', 'Create order', 1, 'new order', 1, 100, 101, '1', '1', 'order,core', DATE '2026-02-01', DATE '2026-02-01'),
(1001, 'ORD_cancel', 'Cancel order', 1, NULL, 1, 101, NULL, '1', '0', 'order', DATE '2026-02-10', DATE '2026-02-10'),
(2000, 'CRM_query', 'Query customer', 2, NULL, 2, 200, NULL, '1', '1', 'crm', DATE '2026-03-01', DATE '2026-03-01'),
(3000, 'BAO_svc', 'Bao service', 1, NULL, 3, 300, NULL, '1', '1', NULL, DATE '2026-01-01', DATE '2026-01-01');
INSERT INTO BP_EXTENSION (EXTENSION_ID, CODE, NAME, TYPE, DESCRIPTION, DOMAIN_SERVICE_ID, DOMAIN_CLASS_INTERFACE_ID, DEFAULT_IMPL_CLASS, DEFAULT_IMPL_METHOD_NAME, DEFAULT_TEXT, DATA_STATUS, CREATE_DATE, DONE_DATE) VALUES
(5000, 'ordCheck', 'Order check', 'ENUM', NULL, 1000, 100, 'Check', 'run', 'on', '1', DATE '2026-02-01', DATE '2026-02-01'),
(5001, 'ordLimit', 'Order limit', 'TEXT', NULL, 1000, 100, NULL, NULL, NULL, '1', DATE '2026-02-15', DATE '2026-02-15'),
(5002, 'crmCheck', 'Customer check', 'ENUM', NULL, 2000, 200, NULL, NULL, NULL, '0', DATE '2026-03-01', DATE '2026-03-01');
INSERT INTO BP_ENUM_VALUE (ENUM_VALUE_ID, EXTENSION_ID, CODE, IS_DEFAULT) VALUES (1, 5000, 'A', '1'), (2, 5000, 'B', '0'), (3, 5002, 'A', '1');
INSERT INTO BP_DOMAIN_IMPORT_LOG (DOMAIN_IMPORT_LOG_ID, DOMAIN_ID, DATA_STATUS) VALUES (1, 1, '1'), (2, 2, '0'), (3, 3, '1');
INSERT INTO BP_ESB_SRV_MAPPING (ESB_CODE, SERV_CODE, SERV_TYPE, ESB_NAME, DESCRIPTION) VALUES
('ESB_ORD', 'ORD_create', 'rest', 'Esb order', 'esb'), ('ESB_CRM', 'CRM_query', 'ws', 'Esb customer', NULL), ('ESB_BAO', 'BAO_svc', 'ws', 'Esb bao', NULL);
INSERT INTO BP_BIZ_IDENTIFIER (BIZ_IDENTIFIER_ID, CODE, NAME) VALUES (1, 'T1', 'Tenant one');
INSERT INTO BP_EXTSION_IMPL (EXTSION_IMPL_ID, EXTENSION_ID, BIZ_IDENTIFIER_ID) VALUES (1, 5000, 1), (2, 5000, NULL);
INSERT INTO BP_ABILITY (ABILITY_ID, FLOW_TYPE) VALUES (1, 2), (2, 1);
INSERT INTO BP_ABILITY_USED_SERVICE (ABILITY_ID, DOMAIN_SERVICE_ID) VALUES (1, 1000), (2, 2000);
INSERT INTO BP_TENANT_ABILITY (ABILITY_ID, TENANT_ID) VALUES (1, 't1'), (2, 't2');
INSERT INTO BP_WF_SRV_LOG (SERVICE_CODE) VALUES ('ORD_create'), ('ORD_create'), ('CRM_query');
