/*
 * Integration tests for the Spring Data repositories and the custom extension counts. Each test
 * runs in a rolled-back transaction over the seed rows, so saves and deletes are undone before the
 * next test. Derived finders are checked by projecting entity lists to ids. Native queries that
 * return Object[] rows are checked through the exact text that rows produces.
 * DomainRepositoryCustomImplTest imports the ids helper statically.
 */
package com.ai.bmg.domain.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bmg.BmgApplication;
import com.ai.bmg.domain.model.ClassInterface;
import com.ai.bmg.domain.model.Domain;
import com.ai.bmg.domain.model.DomainClass;
import com.ai.bmg.domain.model.DomainImportLog;
import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.model.EnumValue;
import com.ai.bmg.domain.model.Extension;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.NonUniqueResultException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * Jobs 1 to 13: the repositories that Spring Data builds, and ExtensionRepositoryCustomImpl, over data.sql.
 */
@SpringBootTest(classes = BmgApplication.class)
@Transactional
class RepositoriesTest {

	@Autowired
	DomainRepository domainRepository;
	@Autowired
	DomainClassRepository domainClassRepository;
	@Autowired
	ClassInterfaceRepository classInterfaceRepository;
	@Autowired
	DomainImportLogRepository domainImportLogRepository;
	@Autowired
	EnumValueRepository enumValueRepository;
	@Autowired
	DomainServiceRepository domainServiceRepository;
	@Autowired
	ExtensionRepository extensionRepository;
	@Autowired
	ExtensionRepositoryCustom extensionRepositoryCustom;

	/**
	 * Maps each element through id and keeps the list order, so the assertions also check the
	 * order the repository returns. An empty list gives an empty result.
	 */
	static <T> List<Object> ids(List<T> list, Function<T, Object> id) {
		return list.stream().map(id).collect(Collectors.toList());
	}

	/**
	 * Takes either a List of rows or a single Object[] row. deepToString prints nested arrays as
	 * [a, b]. Any other type fails with ClassCastException.
	 */
	static String rows(Object result) {
		return Arrays.deepToString(result instanceof List ? ((List<?>) result).toArray() : (Object[]) result);
	}

	@Test
	void domainLookups() throws Exception {
		// Ord% matches Order among the domains with status 1.
		assertEquals(List.of(1L), ids(domainRepository.findByNameLikeAndDataStatus("Ord%", "1"), Domain::getDomainId));
		// Domain 4 exists but has status 0, so only domain 1 is returned.
		assertEquals(List.of(1L), ids(domainRepository.findByDataStatusAndDomainIdIsIn("1", List.of(1L, 4L)), Domain::getDomainId));
		assertEquals(List.of(2L, 4L), ids(domainRepository.findByDomainIdIn(List.of(2L, 4L)), Domain::getDomainId));
		assertEquals(List.of(4L), ids(domainRepository.findByDataStatusAndDomainId("0", 4L), Domain::getDomainId));
		// Three domains have status 1: ORD, CRM and BAO.
		assertEquals(3, domainRepository.findByDataStatus("1").size());
		assertEquals(2L, domainRepository.findByCode("CRM").getDomainId());
		assertEquals("BAO", domainRepository.findByDomainId(3L).getCode());
		// Newest done date first: BAO, then ORD, then CRM.
		assertEquals(List.of(3L, 1L, 2L), ids(domainRepository.findByDataStatusOrderByDoneDateDesc("1"), Domain::getDomainId));
		assertEquals(List.of(1L, 2L), ids(domainRepository.findByDataStatusAndCodeLikeOrderByDoneDateDesc("1", "%R%"), Domain::getDomainId));
		// After the delete, the single-entity finder returns null rather than throwing.
		domainRepository.deleteByDomainId(4L);
		assertNull(domainRepository.findByDomainId(4L));
	}

	@Test
	void likeFindersTakeThePatternAsGiven() throws Exception {
		// Like finders add no wildcards. Order without % matches the exact name, and rde matches
		// nothing.
		assertEquals(List.of(1L), ids(domainRepository.findByNameLikeAndDataStatus("Order", "1"), Domain::getDomainId));
		assertTrue(domainRepository.findByNameLikeAndDataStatus("rde", "1").isEmpty());
		// ORD without a wildcard matches no service code, even though the name pattern is %.
		assertTrue(domainServiceRepository.findByCodeLikeAndNameLike("ORD", "%").isEmpty());
	}

	@Test
	void singleResultFindersFailWhenTwoRowsMatch() {
		// A second domain saved with code CRM makes findByCode, which returns one entity, throw
		// NonUniqueResultException. The same happens for a second class coded Order.
		Domain domain = new Domain();
		domain.setDomainId(5L);
		domain.setCode("CRM");
		domainRepository.save(domain);
		assertThrows(NonUniqueResultException.class, () -> domainRepository.findByCode("CRM"));
		DomainClass domainClass = new DomainClass();
		domainClass.setDomainClassId(12L);
		domainClass.setCode("Order");
		domainClassRepository.save(domainClass);
		assertThrows(NonUniqueResultException.class, () -> domainClassRepository.findByCode("Order"));
	}

	@Test
	void basicInfosForTheCache() throws Exception {
		// Each row holds the domain id, the code and a third value. BAO and OLD are left out.
		assertEquals("[[1, ORD, 1], [2, CRM, 3]]", rows(domainRepository.findDomainBasicInfos()));
		// One row per class: domain id, class id, code and a 0 or 1 value. Class 30 of BAO does
		// not appear.
		assertEquals("[[1, 10, Order, 0], [1, 11, OrderItem, 1], [2, 20, Customer, 0]]",
				rows(domainRepository.findDomainClassBasicInfos()));
		// One row per interface: class id, interface id, code and name.
		assertEquals("[[10, 100, createOrder, Create order], [10, 101, cancelOrder, Cancel order], [20, 200, queryCustomer, Query customer]]",
				rows(domainRepository.findDomainClassInterfaceBasicInfos()));
		// Pairs each service id with its domain's group id and jar name, in the order of the ids
		// given.
		assertEquals("[[1000, com.ord, ord.jar], [2000, com.crm, crm.jar]]",
				rows(domainRepository.findDomainInfoOfDomainServiceId(List.of(1000L, 2000L))));
	}

	@Test
	void domainQueryLeavesOutOnlyCodeBao() throws Exception {
		// A code that only starts with BAO is still returned, so the exclusion matches BAO
		// exactly, not as a prefix. The unset third value comes back null.
		Domain domain = new Domain();
		domain.setDomainId(5L);
		domain.setCode("BAO_Y");
		domain.setDataStatus("1");
		domainRepository.save(domain);
		assertEquals("[[1, ORD, 1], [2, CRM, 3], [5, BAO_Y, null]]", rows(domainRepository.findDomainBasicInfos()));
	}

	@Test
	void domainClassLookups() throws Exception {
		assertEquals(20L, domainClassRepository.findByCode("Customer").getDomainClassId());
		// Classes 10 and 11 belong to domain 1.
		assertEquals(List.of(10L, 11L), ids(domainClassRepository.findByDomainId(1L), DomainClass::getDomainClassId));
		// Four classes have status 1.
		assertEquals(4, domainClassRepository.findByDataStatus("1").size());
		assertEquals(List.of(10L, 30L), ids(domainClassRepository.findByDomainClassIdIsIn(List.of(10L, 30L)), DomainClass::getDomainClassId));
		assertEquals("OrderItem", domainClassRepository.findByDomainClassId(11L).getCode());
		// Removes only domain 1's classes; CRM keeps its one class.
		domainClassRepository.deleteByDomainId(1L);
		assertTrue(domainClassRepository.findByDomainId(1L).isEmpty());
		assertEquals(1, domainClassRepository.findByDomainId(2L).size());
	}

	@Test
	void classCodesWithExtensionsAndClassNames() throws Exception {
		// BAO_X has an interface without extension, OrderItem has no interface
		assertEquals(List.of("Order", "Customer"),
				domainClassRepository.findDomainClassCodeByDomainCodesAndExistExtension(List.of("ORD", "CRM", "BAO")));
		// One row per class with domain id, domain code and a text column. OLD has no classes and
		// still appears once with a null text column.
		assertEquals("[[1, ORD, Order class], [1, ORD, Item class], [2, CRM, Customer class], [3, BAO, Bao class], [4, OLD, null]]",
				rows(domainClassRepository.findAllDomainClassInfoToRedis()));
	}

	@Test
	void classInterfaceLookups() throws Exception {
		// findByCode returns a list here, unlike the single-entity finder on classes.
		assertEquals(List.of(200L), ids(classInterfaceRepository.findByCode("queryCustomer"), ClassInterface::getDomainClassInterfaceId));
		assertEquals(List.of(100L, 101L), ids(classInterfaceRepository.findByDomainClassId(10L), ClassInterface::getDomainClassInterfaceId));
		assertEquals(List.of(100L, 300L), ids(classInterfaceRepository.findByDomainClassInterfaceIdIsIn(List.of(100L, 300L)),
				ClassInterface::getDomainClassInterfaceId));
		// After class 10's interfaces are removed, two interfaces remain, 200 and 300.
		classInterfaceRepository.deleteByDomainClassId(10L);
		assertTrue(classInterfaceRepository.findByDomainClassId(10L).isEmpty());
		assertEquals(2, classInterfaceRepository.count());
	}

	@Test
	void importLogsByStatusAndDomains() throws Exception {
		// Of domains 1 and 2, only log 1 has status 1.
		assertEquals(List.of(1L), ids(domainImportLogRepository.findByDataStatusAndDomainIdIsIn("1", List.of(1L, 2L)),
				DomainImportLog::getDomainImportLogId));
	}

	@Test
	void enumValues() throws Exception {
		// Codes are not unique: A belongs to two enum values.
		assertEquals(List.of(1L, 3L), ids(enumValueRepository.findByCode("A"), EnumValue::getEnumValueId));
		// Deleting by extension 5000 leaves only value 3, so the other values belonged to 5000.
		enumValueRepository.deleteByExtensionId(5000L);
		assertEquals(List.of(3L), ids(enumValueRepository.findAll(), EnumValue::getEnumValueId));
	}

	@Test
	void domainServiceLookups() throws Exception {
		Function<DomainService, Object> id = DomainService::getDomainServiceId;
		assertEquals(List.of(1000L), ids(domainServiceRepository.findByCode("ORD_create"), id));
		assertEquals(List.of(1000L, 1001L), ids(domainServiceRepository.findByDomainId(1L), id));
		assertEquals(List.of(2000L), ids(domainServiceRepository.findByName("Query customer"), id));
		// Four services have status 1.
		assertEquals(4, domainServiceRepository.findByDataStatus("1").size());
		assertEquals(List.of(1001L, 2000L), ids(domainServiceRepository.findByDomainServiceIdIsIn(List.of(1001L, 2000L)), id));
		assertEquals(List.of(2000L), ids(domainServiceRepository.findByDomainClassInterfaceId(200L), id));
		// The patterns are used as given. %order matches both Create order and Cancel order, and
		// the %core% tag pattern narrows the result to 1000.
		assertEquals(List.of(1000L), ids(domainServiceRepository.findByNameLikeAndTagsLikeAndDataStatus("%order", "%core%", "1"), id));
		// ORD% on code and Cancel% on name pick only ORD_cancel.
		assertEquals(List.of(1001L), ids(domainServiceRepository.findByCodeLikeAndNameLike("ORD%", "Cancel%"), id));
		// With % for both patterns, the domain id alone selects CRM_query.
		assertEquals(List.of(2000L), ids(domainServiceRepository.findByCodeLikeAndNameLikeAndDomainIdIs("%", "%", 2L), id));
		assertEquals(List.of(2000L, 3000L), ids(domainServiceRepository.findByCodeIsIn(List.of("CRM_query", "BAO_svc")), id));
		assertEquals(List.of(2000L, 3000L), ids(domainServiceRepository.findByDomainIdIn(List.of(2L, 3L)), id));
		// BAO% codes are excluded and the rest are sorted by done date, newest first.
		assertEquals(List.of(2000L, 1001L, 1000L),
				ids(domainServiceRepository.findByCodeNotLikeAndCodeLikeAndNameLikeOrderByDoneDateDesc("BAO%", "%", "%"), id));
		// Within domain 1, %cancel excludes ORD_cancel.
		assertEquals(List.of(1000L),
				ids(domainServiceRepository.findByDomainIdAndCodeNotLikeAndCodeLikeAndNameLikeOrderByDoneDateDesc(1L, "%cancel", "%", "%"), id));
		// Counts the services whose create date lies between the two java.sql.Date values: two.
		assertEquals(2L, domainServiceRepository.countByCreateDateBetween(Date.valueOf("2026-02-01"), Date.valueOf("2026-02-10")));
		// Deleting by interface 101 removes ORD_cancel, the service on that interface.
		domainServiceRepository.deleteByDomainClassInterfaceId(101L);
		assertTrue(domainServiceRepository.findByCode("ORD_cancel").isEmpty());
	}

	@Test
	void domainServiceDetails() throws Exception {
		// One Object[] row with the service columns, ending with the class id 10 and the interface
		// type Rest.
		assertEquals("[[1000, ORD_create, Create order, 1, new order, 1, 100, 101, 1, 2026-02-01 00:00:00.0, order,core, 10, Rest]]",
				rows(domainServiceRepository.findDomainServiceById(1000L)));
		// One row per extension of the service, each starting with its type and ending with its
		// interface code.
		assertEquals("[[ENUM, 5000, ordCheck, Order check, null, 1000, 100, 1, 2026-02-01 00:00:00.0, createOrder], "
				+ "[TEXT, 5001, ordLimit, Order limit, null, 1000, 100, 1, 2026-02-15 00:00:00.0, createOrder]]",
				rows(domainServiceRepository.findExtensionListByDomainServiceId(1000L)));
		// Finds the service row by code and includes the interface id 101 and class id 10.
		assertEquals("[[1001, ORD_cancel, Cancel order, 1, 101, 10]]", rows(domainServiceRepository.findVoidDomainServiceByCode("ORD_cancel")));
		// Pairs an ESB code with the service code.
		assertEquals("[[ESB_ORD, ORD_create]]", rows(domainServiceRepository.findEsbCodeByDomainServiceCode("ORD_create")));
		assertEquals("[[ESB_ORD, ORD_create], [ESB_CRM, CRM_query]]",
				rows(domainServiceRepository.findEsbCodeByDomainServiceCodeIn(List.of("ORD_create", "CRM_query"))));
		// Returns a count, not rows: 2 for the pattern ORD%.
		assertEquals(2L, domainServiceRepository.findByDomainCode("ORD%"));
	}

	@Test
	void domainServiceRowsForTheCache() throws Exception {
		// Each cache row starts with the service code and ends with the class code.
		String ordCreate = "[ORD_create, Rest, localhost:8080, OrdSrv, createOrder, POST, <p/>, 10, 1, 1, Order]";
		// The version taking 3 leaves out BAO_svc and returns three rows. The version without an
		// argument returns all four.
		assertEquals("[" + ordCreate + ", [ORD_cancel, Rest, localhost:8080, OrdSrv, cancelOrder, GET, null, 10, 1, 1, Order], "
				+ "[CRM_query, Esb, null, CrmSrv, queryCustomer, GET, <q/>, 20, 1, 2, Customer]]",
				rows(domainServiceRepository.findAllDomainServiceInfoToRedis(3L)));
		assertEquals(4, domainServiceRepository.findAllDomainServiceInfoToRedis().size());
		// The ESB version taking 1 returns the CRM and BAO services. The version without an
		// argument returns all four.
		assertEquals("[[CRM_query, Esb, CrmSrv, 1], [BAO_svc, Default, null, 1]]", rows(domainServiceRepository.findAllEsbServiceInfoToRedis(1L)));
		assertEquals(4, domainServiceRepository.findAllEsbServiceInfoToRedis().size());
		// Returns one cache row for a single service id.
		assertEquals("[[CRM_query, 3, null, CrmSrv, queryCustomer, GET, <q/>, 20, 1, 2000, Customer]]",
				rows(domainServiceRepository.findOneDomainServiceInfoToRedis(2000L)));
	}

	@Test
	void extensionLookups() throws Exception {
		Function<Extension, Object> id = Extension::getExtensionId;
		Date from = Date.valueOf("2026-02-01");
		Date to = Date.valueOf("2026-02-15");
		assertEquals(List.of(5000L), ids(extensionRepository.findByCode("ordCheck"), id));
		assertEquals(List.of(5000L, 5001L), ids(extensionRepository.findByDataStatus("1"), id));
		// Both ORD extensions fall in the range from to, which counts both ends.
		assertEquals(List.of(5000L, 5001L), ids(extensionRepository.findByDataStatusAndCreateDateBetween("1", from, to), id));
		assertEquals(List.of(5000L, 5001L), ids(extensionRepository.findByDomainClassInterfaceId(100L), id));
		// Unknown ids such as 9 are ignored.
		assertEquals(List.of(5002L), ids(extensionRepository.findByExtensionIdIn(List.of(5002L, 9L)), id));
		assertEquals(List.of(5002L), ids(extensionRepository.findByDomainServiceId(2000L), id));
		assertEquals(List.of(5000L, 5002L), ids(extensionRepository.findByCodeIsIn(List.of("ordCheck", "crmCheck")), id));
		// Code and service id together pick a single extension entity.
		assertEquals(5001L, extensionRepository.findByCodeAndDomainServiceId("ordLimit", 1000L).getExtensionId());
		assertEquals(List.of(5002L), ids(extensionRepository.findExtensionByDomainServiceIdIsIn(List.of(2000L)), id));
		// Two extensions were created inside the range.
		assertEquals(2L, extensionRepository.countByCreateDateBetween(from, to));
		// After service 1000's extensions are removed, deleting those on interface 200 removes the
		// last one, 5002.
		extensionRepository.deleteByDomainServiceId(1000L);
		assertTrue(extensionRepository.findByDomainServiceId(1000L).isEmpty());
		extensionRepository.deleteByDomainClassInterfaceId(200L);
		assertEquals(0, extensionRepository.count());
	}

	@Test
	void extensionRows() throws Exception {
		// Two rows come back: one with tenant T1, and one whose tenant fields are all null.
		assertEquals("[[1, T1, Tenant one, 1], [null, null, null, 2]]", rows(extensionRepository.findBizExtImplByExtensionId(5000L)));
		// one row per enum value, one with null enum columns for an extension without any
		assertEquals("[[ENUM, ordCheck, Check, run, on, 100, <p/>, A, 1], [ENUM, ordCheck, Check, run, on, 100, <p/>, B, 0], "
				+ "[TEXT, ordLimit, null, null, null, 100, <p/>, null, null], [ENUM, crmCheck, null, null, null, 200, <q/>, A, 1]]",
				rows(extensionRepository.findAllExtensionInfoToRedis()));
	}

	@Test
	void tenantExtensionCounts() throws Exception {
		// Counts a tenant's extensions within a time window given as text timestamps.
		assertEquals(2L, extensionRepositoryCustom.findExtsionNumByTenantId("t1", "2026-02-01 00:00:00", "2026-02-15 00:00:00"));
		// The first argument is SQL text appended to the query, here an IN list of two tenants;
		// the wider window gives 3.
		assertEquals(3L, extensionRepositoryCustom.findExtsionNumByTenantIds(" AND TENANT_ID IN ('t1', 't2')",
				"2026-02-01 00:00:00", "2026-03-01 00:00:00"));
	}
}
