/*
 * Integration tests for DomainRepositoryCustom, run inside the started Spring context over the
 * seed rows. @Transactional rolls back each test, so the deletes in one test do not reach the
 * next. Each test calls one group of custom queries and compares ids, codes or whole maps. The
 * static ids helper from RepositoriesTest projects each result list in order. Map results go
 * through sorted so their string form has a fixed key order. The two XML and JSON constants are
 * the input and the expected output of the parameter-tree conversion.
 */
package com.ai.bmg.domain.repository;

import static com.ai.bmg.domain.repository.RepositoriesTest.ids;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.bmg.BmgApplication;
import com.ai.bmg.domain.model.ClassInterface;
import com.ai.bmg.domain.model.DomainClass;
import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.model.EnumValue;
import com.ai.bmg.domain.model.Extension;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;

import org.dom4j.DocumentException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.transaction.annotation.Transactional;

/**
 * Jobs 14 to 28: DomainRepositoryCustomImpl as the started context creates it, over data.sql.
 */
@SpringBootTest(classes = BmgApplication.class)
@Transactional
class DomainRepositoryCustomImplTest {

	/**
	 * Parameter XML in the shape parametersXmlformat reads: children elements nested under a root,
	 * each with id, name and type attributes. The isRoot element and the inparam level carry no
	 * type.
	 */
	static final String INOUT_XML = "<root><children id='s' isRoot='true'><children id='inparam'>"
			+ "<children type='java.util.Map' id='input' name='input'><children type='java.lang.String' id='no' name='no'/></children>"
			+ "</children></children></root>";
	/**
	 * Expected tree for INOUT_XML. The test compares the serialised text exactly, so the key order
	 * inside each object matters as well as the content.
	 */
	static final String INOUT_JSON = "[{\"paramType\":\"\",\"paramKey\":\"inparam\",\"children\":[{\"paramKey\":\"input\","
			+ "\"paramType\":\"java.util.Map\",\"children\":[{\"paramKey\":\"no\",\"paramType\":\"java.lang.String\",\"paramName\":\"no\"}],"
			+ "\"paramName\":\"input\"}],\"paramName\":\"\"}]";

	@Autowired
	DomainRepositoryCustom custom;
	@Autowired
	EntityManager entityManager;
	@Autowired
	DomainServiceRepository domainServiceRepository;
	@Autowired
	ExtensionRepository extensionRepository;
	@Autowired
	EnumValueRepository enumValueRepository;
	@Autowired
	ClassInterfaceRepository classInterfaceRepository;
	@Autowired
	DomainClassRepository domainClassRepository;

	@Test
	void servicesByDomainNameAndServiceCode() throws Exception {
		// The patterns are used as written; ORD_c% matches both ORD_create and ORD_cancel, and the
		// results come back in id order.
		assertEquals(List.of(1000L, 1001L), ids(custom.findDomainServicesByDomainNameLikeAndNameLike("Ord%", "ORD_c%"),
				DomainService::getDomainServiceId));
		// A single space as the second pattern does not empty the result; the CRM service still
		// comes back.
		assertEquals(List.of(2000L), ids(custom.findDomainServicesByDomainNameLikeAndNameLike("Cust%", " "), DomainService::getDomainServiceId));
		// With both patterns null, all four seeded services are returned.
		assertEquals(4, custom.findDomainServicesByDomainNameLikeAndNameLike(null, null).size());
	}

	@Test
	void extensionsWithServiceAndDomain() throws Exception {
		// The returned extensions have their service and its domain loaded, so the test can walk
		// down to the domain code after the call.
		List<Extension> extensions = custom.findExtensionsByDomainId(1L);
		assertEquals(List.of(5000L, 5001L), ids(extensions, Extension::getExtensionId));
		assertEquals("ORD", extensions.get(0).getDomainService().getDomain().getCode());
		// Looks up by extension id and still loads the related service.
		Extension extension = custom.findExtensionWithServiceId(5002L);
		assertEquals("CRM_query", extension.getDomainService().getCode());
		// Finds a single extension by its code, together with its service.
		assertEquals(5001L, custom.findExtensionByCodeWithServiceId("ordLimit").getExtensionId());
		// Returns one entry per extension in service order: two for service 1000 and one for 2000.
		// Only the CRM one is checked for the PARAM_NAMES custom property.
		List<Extension> all = custom.findAllExtensionsWithServiceParamNames();
		assertEquals(List.of(1000L, 1000L, 2000L), ids(all, e -> e.getDomainService().getDomainServiceId()));
		assertTrue(all.get(2).getCustomProperties().containsKey("PARAM_NAMES"));
	}

	@Test
	void criteriaFindersHideTheServiceId() throws Exception {
		// All three criteria finders put DOMAIN_SERVICE_ID into customProperties as a key that is
		// present with a null value. containsKey and get are both checked so that an absent key
		// would fail.
		for (Extension extension : List.of(custom.findExtensionsByDomainId(2L).get(0), custom.findExtensionWithServiceId(5000L),
				custom.findExtensionByCodeWithServiceId("ordCheck"))) {
			assertTrue(extension.getCustomProperties().containsKey("DOMAIN_SERVICE_ID"));
			assertNull(extension.getCustomProperties().get("DOMAIN_SERVICE_ID"));
		}
	}

	@Test
	void servicesByIdsAndTheirDomainCodes() throws Exception {
		// Only the listed ids come back; ORD_create and BAO_svc are left out.
		assertEquals(List.of(1001L, 2000L), ids(custom.findDomainServicesByServiceIdsIn(List.of(1001L, 2000L)), DomainService::getDomainServiceId));
		// Gives one domain code per listed service: 1000 maps to ORD and 2000 to CRM.
		assertEquals(List.of("ORD", "CRM"), custom.findDomainCodesByServiceIdsIn(List.of(1000L, 2000L)));
	}

	@Test
	void domainSearchLeavesOutBao() throws Exception {
		// The fragment rde matches Order, so this search adds wildcards around the name itself,
		// unlike the derived like finders. The expected text is the TreeMap form with keys in
		// alphabetical order.
		assertEquals("[{OpId=7, artifactId=ord, code=ORD, dataStatus=1, description=orders, domainId=1, doneDate=2026-01-02 00:00:00, "
				+ "groupId=com.ord, interfaceType=Rest, name=Order, source=1, version=1.0}]",
				sorted(custom.findDomainByNameLikeAndDataStatus("rde", null, "1")));
		// With no filters, every domain except BAO comes back, OLD included.
		assertEquals(List.of("ORD", "CRM", "OLD"), ids(custom.findDomainByNameLikeAndDataStatus(null, null, null), m -> m.get("code")));
		// the status filter holds for a name or a code match alike
		assertEquals(List.of("ORD"), ids(custom.findDomainByNameLikeAndDataStatus("order", "ORD", "1"), m -> m.get("code")));
		// R matches the codes ORD and CRM under status 1.
		assertEquals(List.of("ORD", "CRM"), ids(custom.findDomainByNameLikeAndDataStatus(null, "R", "1"), m -> m.get("code")));
	}

	/**
	 * Copies each map into a TreeMap, so toString lists keys alphabetically whatever map type the
	 * repository returns.
	 */
	static String sorted(List<Map> maps) {
		return ids(maps, TreeMap::new).toString();
	}

	@Test
	void domainClassWithItsInterfaces() throws Exception {
		// Loads one class by id and status and fills its transient interface list.
		DomainClass domainClass = custom.findDomainClassByDomainClassIdAndDataStatus(10L, "1");
		assertEquals(1L, domainClass.getDomainId());
		assertEquals("Order", domainClass.getCode());
		assertEquals(List.of("createOrder", "cancelOrder"), ids(domainClass.getClassInterface(), ClassInterface::getCode));
		ClassInterface createOrder = domainClass.getClassInterface().get(0);
		// The interfaces come back as full entities, with method, parameter text and output type
		// read from their columns.
		assertEquals(List.of(10L, "POST", "<p/>", "java.util.Map"), List.of(createOrder.getDomainClassId(), createOrder.getRestType(),
				createOrder.getParameters(), createOrder.getOutputType()));
		// A class with no interfaces gets an empty list, not null.
		assertTrue(custom.findDomainClassByDomainClassIdAndDataStatus(11L, "1").getClassInterface().isEmpty());
	}

	@Test
	void domainModelWithClassesAndInterfaces() throws Exception {
		// Returns one map per domain, with its classes nested under domainClass and each class's
		// interfaces under classInterface.
		List<Map> model = custom.findByDataStatusAndDomainId("1", 1L);
		assertEquals(1, model.size());
		Map domain = model.get(0);
		// The keys keep the exact casing the query gives them, such as interFaceType and
		// httpIpPort, so readers must use these spellings.
		assertEquals(List.of("ORD", "Rest", "S", "ord.jar", "OrdSrv", "localhost:8080"), ids(List.of("code", "interFaceType",
				"serviceFactoryType", "jarPackageName", "customServClassName", "httpIpPort"), domain::get));
		List<Map> classes = (List<Map>) domain.get("domainClass");
		assertEquals(List.of(10L, 11L), ids(classes, m -> m.get("domainClassId")));
		// num is the number of interfaces each class has: two for Order, none for OrderItem.
		assertEquals(List.of(2L, 0L), ids(classes, m -> m.get("num")));
		// OrderItem has isInner 1 and no interfaces, and its map carries no classInterface entry
		// at all rather than an empty list.
		assertEquals(1L, classes.get(1).get("isInner"));
		assertNull(classes.get(1).get("classInterface"));
		List<Map> interfaces = (List<Map>) classes.get(0).get("classInterface");
		assertEquals(List.of("createOrder", "cancelOrder"), ids(interfaces, m -> m.get("code")));
		// INOUT_MAP_KEY holds the JSON tree built from the interface's parameter XML. cancelOrder
		// has no parameters and gets null.
		assertEquals(INOUT_JSON, String.valueOf(interfaces.get(0).get("INOUT_MAP_KEY")));
		assertNull(interfaces.get(1).get("INOUT_MAP_KEY"));
		// An unknown domain id gives an empty list.
		assertTrue(custom.findByDataStatusAndDomainId("1", 99L).isEmpty());
	}

	@Test
	void classOfAnInterface() throws Exception {
		// Interface 200 belongs to class 20.
		assertEquals(20L, custom.findDomainClassIdByDomainClassInterfaceId(200L));
		// For an interface id, returns its class id, class code and interface code under exactly
		// these three keys.
		assertEquals(Map.of("domainClassId", 10L, "httpDomainClassCode", "Order", "httpCallClassInterfaceCode", "cancelOrder"),
				custom.findDomainClassByHttpCallClassInterfaceId(101L));
	}

	@Test
	void serviceSearchWithIsSingle() throws Exception {
		// With all filters null, every service except BAO_svc comes back, in the order 2000, 1001,
		// 1000.
		List<Map> services = custom.findDomainServiceByNameLikeAndDataStatus(null, null, null, null);
		assertEquals(List.of(2000L, 1001L, 1000L), ids(services, m -> m.get("domainServiceId")));
		// isSingle is worked out per service; only ORD_create gets Y here.
		assertEquals(List.of("N", "N", "Y"), ids(services, m -> m.get("isSingle")));
		// Here doneDate prints with a trailing .0, unlike in the domain search, so the two queries
		// render dates differently.
		assertEquals("[{code=ORD_create, dataStatus=1, description=new order, domainClassInterfaceId=100, domainId=1, "
				+ "domainServiceId=1000, doneDate=2026-02-01 00:00:00.0, isSingle=Y, name=Create order, source=1, status=1, tags=order,core}]",
				sorted(custom.findDomainServiceByNameLikeAndDataStatus("order", "ORD", "1", "1")));
	}

	@Test
	void servicesOfAnAbilityAndUnrelatedServices() throws Exception {
		// Returns only the service id and name under upper-case column keys, with the id as a
		// Long. listUnRelatedDomainService in the next check returns its id as a String.
		assertEquals(List.of(Map.of("DOMAIN_SERVICE_ID", 1000L, "NAME", "Create order")), custom.findDomainByAbilityId(1L));
		// ORD_create is used by the flow_type 2 ability
		assertEquals(List.of(Map.of("DOMAIN_SERVICE_ID", "1001", "NAME", "Cancel order", "DOMAIN_SERVICE_CODE", "ORD_cancel")),
				custom.listUnRelatedDomainService("ORD_c"));
	}

	@Test
	void deletesById() throws Exception {
		// The deletes run one after another in a single transaction, so each assertion sees the
		// earlier deletes. Removing extension 5000's values leaves only value 3.
		custom.deleteEnumValueByExtensionId(5000L);
		assertEquals(List.of(3L), ids(enumValueRepository.findAll(), EnumValue::getEnumValueId));
		// Removes both extensions of service 1000, leaving 5002.
		custom.deleteExtensionByDomainServiceId(1000L);
		assertEquals(List.of(5002L), ids(extensionRepository.findAll(), Extension::getExtensionId));
		custom.deleteDomainServiceByDomainServiceId(2000L);
		assertTrue(domainServiceRepository.findByCode("CRM_query").isEmpty());
		// The argument is an interface id: 101 removes cancelOrder and leaves 100 under class 10.
		custom.deleteClassInterfaceByClassId(101L);
		assertEquals(List.of(100L), ids(classInterfaceRepository.findByDomainClassId(10L), ClassInterface::getDomainClassInterfaceId));
	}

	@Test
	void domainWideDeletesRemoveOnlyThatDomainsRows() throws Exception {
		// Deletes run from children to parents: enum values, extensions, services, interfaces,
		// then classes.
		custom.deleteEnumValuesByDomainId(1L);
		custom.deleteExtensionByDomainId(1L);
		custom.deleteDomainServicesByDomainId(1L);
		custom.deleteClassInterfacesByDomainId(1L);
		custom.deleteDomainClassByDomainId(1L);
		// Only the rows of the CRM and BAO domains remain in each table.
		assertEquals(List.of(3L), ids(enumValueRepository.findAll(), EnumValue::getEnumValueId));
		assertEquals(List.of(5002L), ids(extensionRepository.findAll(), Extension::getExtensionId));
		assertEquals(List.of(2000L, 3000L), ids(domainServiceRepository.findAll(), DomainService::getDomainServiceId));
		assertEquals(List.of(200L, 300L), ids(classInterfaceRepository.findAll(), ClassInterface::getDomainClassInterfaceId));
		assertEquals(List.of(20L, 30L), ids(domainClassRepository.findAll(), DomainClass::getDomainClassId));
	}

	@Test
	void usedServicesInTheWorkflowLog() throws Exception {
		// Counts 3 from the workflow service log. Emptying BP_WF_SRV_LOG brings the count to 0,
		// which shows the count depends on that table.
		assertEquals(3L, custom.findUsedDomains());
		entityManager.createNativeQuery("delete from BP_WF_SRV_LOG").executeUpdate();
		assertEquals(0L, custom.findUsedDomains());
	}

	@Test
	void serviceNamesByCodeCondition() throws Exception {
		// The argument is SQL text appended to the query and starting with and. Here it is a LIKE
		// condition on DOMAIN_SERVICE_CODE.
		assertEquals(List.of(Map.of("domainName", "Create order"), Map.of("domainName", "Cancel order")),
				custom.getDomainNamesByDomainCodes(" and DOMAIN_SERVICE_CODE like 'ORD%'"));
	}

	@Test
	void esbMappedServicesWithoutBao() throws Exception {
		// With -1 and null filters, the services with an ESB mapping come back without BAO, here
		// ORD_create and CRM_query.
		assertEquals(List.of("ORD_create", "CRM_query"), ids(custom.queryDomainServiceByConditionWithoutBAO(-1L, null, null, null),
				m -> m.get("SERVICE_CODE")));
		// A match on all filters returns one map with ten upper-case keys, with ids as Long
		// values.
		assertEquals(List.of(Map.of("ESB_CODE", "ESB_ORD", "SERV_TYPE", "rest", "ESB_NAME", "Esb order", "DESCRIPTION", "esb",
				"SERVICE_ID", 1000L, "SERVICE_CODE", "ORD_create", "SERVICE_NAME", "Create order", "DOMAIN_ID", 1L,
				"DOMAIN_CLASS_INTERFACE_ID", 100L, "HTTP_CALL_CLASS_INTERFACE_ID", 101L)),
				custom.queryDomainServiceByConditionWithoutBAO(1L, "create", "ESB", "order"));
		// Domain 2 together with ORD as the second filter matches nothing.
		assertTrue(custom.queryDomainServiceByConditionWithoutBAO(2L, null, "ORD", null).isEmpty());
	}

	@Test
	void parametersXmlToJsonTree() throws Exception {
		// The root element and the inparam level have no type, so they show up with empty
		// paramType and paramName.
		assertEquals(INOUT_JSON, custom.parametersXmlformat(INOUT_XML).toJSONString());
		// Empty input returns null, not an empty array.
		assertNull(custom.parametersXmlformat(""));
		// only java.util.Map and java.util.List parameters get children
		assertEquals("[{\"paramKey\":\"s\",\"paramType\":\"java.lang.String\",\"paramName\":\"s\"}]", custom.parametersXmlformat(
				"<r><children type='java.lang.String' id='s' name='s'><children type='java.lang.String' id='t'/></children></r>").toJSONString());
		// A DOCTYPE declaration makes parsing fail with DocumentException instead of producing a
		// tree.
		assertThrows(DocumentException.class, () -> custom.parametersXmlformat("<!DOCTYPE r []><r><children id='a'/></r>"));
	}

	@Test
	@ExtendWith(OutputCaptureExtension.class)
	void mainPrintsTheTreeOfItsSampleXml(CapturedOutput output) {
		// main parses a built-in sample XML and prints its tree to standard out, which the
		// extension captures.
		DomainRepositoryCustomImpl.main(new String[0]);
		assertTrue(output.getOut().contains("{\"paramKey\":\"OUTDATA\",\"paramType\":\"java.util.List\",\"paramName\":\"OUTDATA\"}"));
	}
}
