/*
 * Runs the repository's custom reads and deletes over the domain model tables through one injected
 * EntityManager. Typed lookups of DomainService and Extension entities use JPA Criteria queries.
 * Everything else is native SQL whose rows, returned as Object arrays, are copied column by column
 * into maps or model objects. Parameter trees stored as XML text are read by parseXml, and the
 * first "children" element is passed to getDomainServiceParams, which fills a JSONArray
 * recursively; findByDataStatusAndDomainId, parametersXmlformat and main follow that path. Deletes
 * by domain find their rows through subselects, so callers must delete child rows before the rows
 * those subselects read.
 */
package com.ai.bmg.domain.repository;

import com.ai.bmg.domain.model.ClassInterface;
import com.ai.bmg.domain.model.Domain;
import com.ai.bmg.domain.model.DomainClass;
import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.model.Extension;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Clob;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/** 
 * @Description: 转化接口，自实现CURD接口方法实现
 */ 
@Service
public class DomainRepositoryCustomImpl implements DomainRepositoryCustom {
    
	/**
	 * 日志打印入口
	 */
	private static final Logger log = LoggerFactory.getLogger(DomainRepositoryCustomImpl.class);

	/**
	 * Container-injected persistence context; every query below runs through it, and the entities
	 * the Criteria methods return are the instances it hands out.
	 */
	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * Builds one Criteria query over DomainService with its domain fetched in the same statement.
	 * Each filter is added only when its argument is non-blank, and the value goes to LIKE
	 * unchanged, so the caller supplies any wildcards: "pay" matches only "pay", while "pay%"
	 * matches by prefix. When both arguments are blank, no predicate is added and every service is
	 * returned.
	 */
	@Override
	public List<DomainService> findDomainServicesByDomainNameLikeAndNameLike(String domainName,
			String serviceCode) throws Exception {

		// The builder comes from the shared EntityManager, so each call builds a fresh query with
		// no state kept between calls.
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();

		CriteriaQuery<DomainService> query = cb.createQuery(DomainService.class);
		Root<DomainService> domainServiceRoot = query.from(DomainService.class);

		// 关联
		Join<DomainService, Domain> domain = domainServiceRoot.join("domain", JoinType.LEFT);
		// 数据级联
		domainServiceRoot.fetch("domain");

		// Predicates are collected and combined with AND, so adding a filter here narrows the
		// result and never widens it.
		List<Predicate> predicates = new ArrayList<>();

		if (null != domainName && !domainName.trim().isEmpty()) {
			predicates.add(cb.like(domain.get("name"), domainName));
		}
		
        if (null != serviceCode && !serviceCode.trim().isEmpty()) {
            predicates.add(cb.like(domainServiceRoot.get("code"), serviceCode));
        }

		// 构造查询条件
		query.where(cb.and(predicates.toArray(new Predicate[0])));
		// The typed query is built from the finished CriteriaQuery, so the where clause must be
		// set before this point.
		TypedQuery<DomainService> queryResult = entityManager.createQuery(query);

		return queryResult.getResultList();
	}

	/**
	 * Loads every Extension whose service belongs to the given domain. The service and its domain
	 * are fetched in the same statement, and the filter walks extension, then domainService, then
	 * domain, then domainId. After loading, the DOMAIN_SERVICE_ID custom property is set to null
	 * on each result.
	 */
	@Override
	public List<Extension> findExtensionsByDomainId(Long domainId) throws Exception {

		CriteriaBuilder cb = entityManager.getCriteriaBuilder();

		CriteriaQuery<Extension> query = cb.createQuery(Extension.class);
		Root<Extension> root = query.from(Extension.class);

		// 级联
		root.fetch("domainService").fetch("domain");

		List<Predicate> predicates = new ArrayList<>();
		// Exactly one predicate is used here, an equality on the domain id two associations away,
		// which needs the chained fetch above to reach it.
		predicates.add(cb.equal(root.get("domainService").get("domain").get("domainId"), domainId));

		// 构造查询条件
		query.where(cb.and(predicates.toArray(new Predicate[0])));
		TypedQuery<Extension> queryResult = entityManager.createQuery(query);
		List<Extension> extensions = queryResult.getResultList();

		// Sets the entry to null on each loaded extension rather than removing it; a domain with
		// no extensions skips the loop and returns an empty list.
		for (Extension extension : extensions) {
			// 不对外提供DomainService的id值
			extension.getCustomProperties().put("DOMAIN_SERVICE_ID", null);
		}

		return extensions;
	}
	
	/**
	 * Same fetch shape as findExtensionsByDomainId, filtered on the extension's own id. When no
	 * row matches the result is null; when several match, only the first row in query order is
	 * returned. In both found cases the DOMAIN_SERVICE_ID property is set to null first.
	 */
	@Override
	public Extension findExtensionWithServiceId(Long extensionId) throws Exception {

		CriteriaBuilder cb = entityManager.getCriteriaBuilder();

		CriteriaQuery<Extension> query = cb.createQuery(Extension.class);
		Root<Extension> root = query.from(Extension.class);

		// 级联
		root.fetch("domainService").fetch("domain");

		List<Predicate> predicates = new ArrayList<>();
		predicates.add(cb.equal(root.get("extensionId"), extensionId));

		// 构造查询条件
		query.where(cb.and(predicates.toArray(new Predicate[0])));
		TypedQuery<Extension> queryResult = entityManager.createQuery(query);
		List<Extension> extensions = queryResult.getResultList();

		// An empty result returns null before any element is read, so get(0) below never meets an
		// empty list.
		if (extensions.isEmpty()) {
			return null;
		}
		Extension extension = extensions.get(0);
		// 不对外提供DomainService的id值
		extension.getCustomProperties().put("DOMAIN_SERVICE_ID", null);

		return extension;
	}

	/**
	 * Reads every extension with no where clause. The service is joined with LEFT, so extensions
	 * that have no service are still returned. Each result has its PARAM_NAMES property set to
	 * null.
	 */
	@Override
	public List<Extension> findAllExtensionsWithServiceParamNames() throws Exception {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();

		CriteriaQuery<Extension> query = cb.createQuery(Extension.class);
		Root<Extension> root = query.from(Extension.class);

		// 关联
		root.fetch("domainService", JoinType.LEFT);

        // No predicates are applied, so the result size equals the row count of the Extension
        // table.
        TypedQuery<Extension> queryResult = entityManager.createQuery(query);
		List<Extension> extensions = queryResult.getResultList();
		for (Extension extension : extensions) {
			//此处不输出DomainServiceCode + "." + EXTENSION_CODE
            extension.getCustomProperties().put("PARAM_NAMES", null);
		}
		return extensions;
	}

	/**
	 * Loads the services whose ids are in the list and maps each one to its domain's code. The
	 * output has one entry per matched service, so two services in the same domain give that code
	 * twice. The order follows the query result, not the input list.
	 */
	@Override
	public List<String> findDomainCodesByServiceIdsIn(List<Long> domainServiceIds) throws Exception {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();

		CriteriaQuery<DomainService> query = cb.createQuery(DomainService.class);
		Root<DomainService> root = query.from(DomainService.class);

		List<Predicate> predicates = new ArrayList<>();
		// An IN predicate on the id column; ids with no matching row simply add nothing to the
		// result.
		predicates.add(root.get("domainServiceId").in(domainServiceIds));

		// 构造查询条件
		query.where(cb.and(predicates.toArray(new Predicate[0])));
		TypedQuery<DomainService> queryResult = entityManager.createQuery(query);

		List<DomainService> domainServices = queryResult.getResultList();

		List<String> retList = new ArrayList<>();
		// The null check is a guard; an empty result leaves retList empty rather than null.
		if (null != domainServices && !domainServices.isEmpty()) {
			for (DomainService service : domainServices) {
				retList.add(service.getDomain().getCode());
			}
		}

		return retList;
	}
	
	/**
	 * Same fetch shape as findExtensionWithServiceId but matched on the extension code. It returns
	 * null when nothing matches and the first row when several match, with DOMAIN_SERVICE_ID set
	 * to null on the returned entity.
	 */
	@Override
    public Extension findExtensionByCodeWithServiceId(String extensionCode) throws Exception {

        CriteriaBuilder cb = entityManager.getCriteriaBuilder();

        CriteriaQuery<Extension> query = cb.createQuery(Extension.class);
        Root<Extension> root = query.from(Extension.class);

        // 级联
        root.fetch("domainService").fetch("domain");

        List<Predicate> predicates = new ArrayList<>();
        // Plain equality on code, so wildcard characters are not interpreted here.
        predicates.add(cb.equal(root.get("code"), extensionCode));

        // 构造查询条件
        query.where(cb.and(predicates.toArray(new Predicate[0])));
        TypedQuery<Extension> queryResult = entityManager.createQuery(query);
        List<Extension> extensions = queryResult.getResultList();

        if (extensions.isEmpty()) {
            return null;
        }
        Extension extension = extensions.get(0);
        // 不对外提供DomainService的id值
        extension.getCustomProperties().put("DOMAIN_SERVICE_ID", null);

        return extension;
    }

	/**
	 * Same IN query as findDomainCodesByServiceIdsIn, but the DomainService entities are returned
	 * directly.
	 */
	@Override
	public List<DomainService> findDomainServicesByServiceIdsIn(List<Long> domainServiceIds) throws Exception {
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();

		CriteriaQuery<DomainService> query = cb.createQuery(DomainService.class);
		Root<DomainService> root = query.from(DomainService.class);

		List<Predicate> predicates = new ArrayList<>();
		predicates.add(root.get("domainServiceId").in(domainServiceIds));

		// 构造查询条件
		query.where(cb.and(predicates.toArray(new Predicate[0])));
		TypedQuery<DomainService> queryResult = entityManager.createQuery(query);

		return queryResult.getResultList();
	}

	/**
	 * The domain columns are wrapped in an outer select so that the filters appended below can use
	 * bare column names. The CASE turns interface_type 0 to 3 into labels; any other value gives a
	 * null label. The name and code filters are joined with OR inside one pair of parentheses, and
	 * data status is then added with AND.
	 */
	@Override
	public List<Map> findDomainByNameLikeAndDataStatus(String domainName, String code, String dataStatus)
			throws Exception {
	    
	    
	    //用参数化查询防御sql注入
	    StringBuffer sb = new StringBuffer("select * from (SELECT m.domain_id,m.code,m.name,m.source,m.version,m.op_id,")
	    .append("  m.data_status,m.group_id,m.artifact_id,m.description,m.done_date,")
	    .append("case m.interface_type when 0 then 'Default' when 1 then 'Rest' when 2 then 'Other' when 3 then 'Esb' end as interfaceType")
	    .append(" from bp_domain m ")
	    .append("where m.code !='BAO') where 1=1 ");//此处屏蔽掉bao模型
	    // The bind values are kept in the same order as their placeholders are appended, because
	    // they are bound by position.
	    List<String> params = new ArrayList<>();
	    //首先判断是否模糊查询
	    if(StringUtils.isNotBlank(domainName)) {  
	        // Opens the parenthesised group and wraps the name in percent signs, so "ord" becomes
	        // "%ord%" and matches anywhere in the name.
	        sb.append(" and (").append("name like ").append("?");
	        params.add("%"+domainName+"%");            
	    }
	    if(StringUtils.isNotBlank(code)) {
	        // Whichever filter comes first opens the group. With name "ord", code "X1" and status
	        // "1", the text becomes "and (name like ? or code like ?) and data_Status = ?" with
	        // values "%ord%", "%X1%" and "1".
	        sb.append(params.isEmpty() ? " and (" : " or ").append(" code like ").append("?");
	        params.add("%"+code+"%");
	    }
	    // Closes the group only if one was opened; a non-empty list here means at least one of the
	    // two LIKE filters was added.
	    if(!params.isEmpty()) {
	        sb.append(")");
	    }
	    //判断状态
	    if(StringUtils.isNotBlank(dataStatus)) {
            // The status is appended after the group is closed, so it is ANDed with the whole OR
            // expression and not with just one side of it.
            sb.append(" and ").append(" data_Status ").append(" = ?");
            params.add(dataStatus);
        }
	    // Results are sorted newest first by done_date.
	    sb.append(" order by done_date desc ");
	    // JDBC-style positional parameters are numbered from 1, so list index i is bound to
	    // position i + 1.
	    Query query = entityManager.createNativeQuery(String.valueOf(sb));
	    for (int i = 0; i < params.size(); i++) {
            query.setParameter(i + 1, params.get(i));
        }
		
		// Each row is an Object array in select order: domain_id, code, name, source, version,
		// op_id, data_status, group_id, artifact_id, description, done_date and then the
		// interface-type label at index 11.
		List list = query.getResultList();
		List<Map> retList = new ArrayList<Map>();
		if (null != list && list.size() > 0) {
			Map map; 
			for (Object obj : list) {
				map = new HashMap();
				// Rows that are not arrays are skipped and add no map.
				if (obj instanceof Object[]) {
					Object[] arr = (Object[]) obj;
					
					if (arr[0] != null) {
						// Numeric columns are converted through their string form, so a driver
						// value such as BigDecimal 42 becomes Long 42; a value with a fraction
						// part would throw NumberFormatException.
						map.put("domainId", Long.valueOf(arr[0].toString()));
					}
					if (arr[1] != null) {
						map.put("code", arr[1].toString());
					}
					if (arr[2] != null) {
						map.put("name", arr[2].toString());
					}
					if (arr[3] != null) {
						map.put("source", Long.valueOf(arr[3].toString()));
					}
					if (arr[4] != null) {
						map.put("version", arr[4].toString());
					}
					if (arr[5] != null) {
						// The op_id value is stored under the key "OpId" with a capital O in this
						// method.
						map.put("OpId", arr[5].toString());
					}
					
					if (arr[6] != null) {
						map.put("dataStatus", arr[6].toString());
					}
					if (arr[7] != null) {
						map.put("groupId", arr[7].toString());
					}
					if (arr[8] != null) {
						map.put("artifactId", arr[8].toString());
					}
					if (arr[9] != null) {
						map.put("description", arr[9].toString());
					}
					if (arr[10] != null) {
						// done_date is cast to java.util.Date and formatted as "yyyy-MM-dd
						// HH:mm:ss"; a new formatter is made for each row.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						map.put("doneDate",sdf.format( (Date) arr[10]));
					}
					if (arr[11] != null) {
						map.put("interfaceType", arr[11].toString());
					}
					retList.add(map);
				}
			}
		}
		return retList;
	}

	/**
	 * Runs two native queries, both limited to the given data status. The first reads class
	 * columns into a new DomainClass. If several rows come back, later rows overwrite earlier
	 * ones; if none come back, a DomainClass with unset fields is still returned. The second reads
	 * the class's interfaces into ClassInterface objects, which are attached to the DomainClass
	 * before it is returned.
	 */
	@Override
	public DomainClass findDomainClassByDomainClassIdAndDataStatus(Long domainClassId, String dataStatus)
			throws Exception {
		String sql = "SELECT m.domain_class_id,m.domain_id,m.code,m.name,  " +
				 "m.data_status from bp_domain_class m where m.data_status=?1 and m.domain_class_id= '"+domainClassId+"'";
		// The status is bound as parameter 1, while the class id is written into the SQL text as a
		// quoted literal.
		List list = entityManager.createNativeQuery(sql).setParameter(1, dataStatus).getResultList();
		DomainClass domainClass = new DomainClass();
		if (null != list && list.size() > 0) {
		    Object[] arr;
			for (Object obj : list) {
				if (obj instanceof Object[]) {
					arr = (Object[]) obj;
					if (arr[0] != null) {
						domainClass.setDomainClassId(Long.valueOf(arr[0].toString()));
					}
					if (arr[1] != null) {
						domainClass.setDomainId(Long.valueOf(arr[1].toString()));
					}
					if (arr[2] != null) {
						domainClass.setCode(arr[2].toString());
					}
					if (arr[3] != null) {
						domainClass.setName(arr[3].toString());
					}
					if (arr[4] != null) {
						domainClass.setDataStatus(arr[4].toString());
					}
				}
			}
		}
		// The interface query reuses the sql and list variables; the class id filter and the
		// status filter are the same as in the first query.
		sql = "SELECT m.domain_class_interface_id,m.domain_class_id,m.code,m.name,  " +
				 "m.data_status,m.rest_type,m.parameters,m.output_type from bp_class_interface m where m.data_status=?1 and m.domain_class_id= '"+domainClassId+"'";
		list = entityManager.createNativeQuery(sql).setParameter(1, dataStatus).getResultList();
		List<ClassInterface> classInterfaceList = new ArrayList<ClassInterface>();
		if (null != list && list.size() > 0) {
		    Object[] arr;
			for (Object obj : list) {
				ClassInterface classInterface = new ClassInterface();
				if (obj instanceof Object[]) {
					arr = (Object[]) obj;
					if (arr[0] != null) {
						classInterface.setDomainClassInterfaceId(Long.valueOf(arr[0].toString()));
					}
					if (arr[1] != null) {
						classInterface.setDomainClassId(Long.valueOf(arr[1].toString()));
					}
					if (arr[2] != null) {
						classInterface.setCode(arr[2].toString());
					}
					if (arr[3] != null) {
						classInterface.setName(arr[3].toString());
					}
					if (arr[4] != null) {
						classInterface.setDataStatus(arr[4].toString());
					}
					if (arr[5] != null) {
						classInterface.setRestType(arr[5].toString());
					}
					if (arr[6] != null) {
						classInterface.setParameters(arr[6].toString());
					}
					if (arr[7] != null) {
						classInterface.setOutputType(arr[7].toString());
					}
				}
				classInterfaceList.add(classInterface);
			}
		}
		// The list is attached even when it is empty, so callers get an empty list rather than
		// null when the class has no interfaces.
		domainClass.setClassInterface(classInterfaceList);
		return domainClass;
	}
	
	/**
	 * Reads an XML stream into a dom4j document and returns its root element. With DOCTYPE
	 * declarations disallowed, input that contains one makes read throw instead of returning.
	 */
	private Element parseXml(InputStream in) throws Exception{
        SAXReader saxReader = new SAXReader();
        // 禁止DOCTYPE声明，防止外部实体注入
        saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        // The SAXReader is created on each call, so the feature setting above applies only to this
        // read.
        Document document = saxReader.read(in);
        return document.getRootElement();
    }
    /**
     * 递归节点下的所有子节点生成JSONArray，每个JSONObject都包含paramKey(对应服务xml里的id)表示唯一性,paramName(对应服务xml里的name)
     * paramType(对应服务xml里的type),如果有子元素，则包含children
     * @param element
     * @param jsonArr
     */
    private void getDomainServiceParams(Element element, JSONArray jsonArr) {
        //根元素
        Attribute attribute = element.attribute("isRoot");
        // Two cases are handled. An element that carries an isRoot attribute is a container of the
        // input and return branches. An element without that attribute is a parameter that becomes
        // one JSON object. An isRoot attribute with any value other than "true" adds nothing.
        if (null != attribute) {
            String isRoot = attribute.getValue();
            if ("true".equals(isRoot)) {
                // Each direct child of the root container becomes one JSON object whose nested
                // parameters go into its own children array.
                List<Element> elements = element.elements();
                for (Element inoutEle : elements) {
                    String id = inoutEle.attributeValue("id");
                    
                    JSONArray children = new JSONArray();
                    
                    // paramKey(对应服务xml里的id)
                    JSONObject inoutJSON = new JSONObject();
                    // The object is added to the array before it is filled; because the array
                    // holds the same reference, the puts that follow still show up in the result.
                    jsonArr.add(inoutJSON);
                    // 此处因为是入参、出参,取不到paramName，所以统一赋值""
                    inoutJSON.put("paramName", "");
                    // The type is also fixed to "" here, even when the branch element carries a
                    // type attribute, because this branch never reads type.
                    inoutJSON.put("paramType", "");
                    
                    // Only ids "inparam" and "return" set paramKey; a branch with any other id
                    // gets an object without paramKey but still gets its children.
                    if ("inparam".equals(id)) {
                        //入参
                        inoutJSON.put("paramKey", "inparam");
                    } else if ("return".equals(id)) {
                        //出参
                        inoutJSON.put("paramKey", "return");
                    }
                    
                    // The children array is attached before the recursion fills it, so it appears
                    // even when the branch has no sub-elements.
                    inoutJSON.put("children", children);
                    
                    List<Element> subElements = inoutEle.elements();
                    for (Element subElement : subElements) {
                        // Each sub-element is handled by the same method; a sub-element without
                        // isRoot takes the parameter path below.
                        getDomainServiceParams(subElement, children);
                    }
                }
            }
        } else {
            // Missing attributes come back from attributeValue as null and are stored as such
            // under paramKey, paramName or paramType.
            String type = element.attributeValue("type");
            String id = element.attributeValue("id");
            String name = element.attributeValue("name");
            
            //parameter下的属性parameter
            JSONObject detailJSONObj = new JSONObject();
            detailJSONObj.put("paramKey", id);
            detailJSONObj.put("paramName", name);
            detailJSONObj.put("paramType", type);
            jsonArr.add(detailJSONObj);
            
            //如果类型是LIST、MAP,生成children
            if ("java.util.Map".equals(type) || "java.util.List".equals(type)) {
                List<Element> subElements = element.elements();
                // A Map or List with no sub-elements gets no children key at all, unlike the
                // branch case above, which always sets one.
                if (null != subElements && subElements.size() > 0) {
                    JSONArray children = new JSONArray();
                    detailJSONObj.put("children", children);
                    for (Element subElement : subElements) {
                        getDomainServiceParams(subElement, children);
                    }
                }
            }
        }
    }

	/**
     * getDomainClass:获取domainClass. <br/>
     * 
     * @param domainId
     *            领域ID
     * @param dataStatus
     *            启用状态
     * @return 领域模型
     */

    @Override
    public List<Map> findByDataStatusAndDomainId(String dataStatus,Long domainId) throws Exception {

        // 领域模型
        String sql = "SELECT m.domain_id,m.code,m.name,m.source,m.version,m.op_id,  "
                + "m.data_status,m.group_id,m.artifact_id," +
                "case m.interface_type when 0 then 'Default' when 1 then 'Rest' when 2 then 'Other' when 3 then 'Esb' end as INTERFACE_TYPE,"
                + "m.description,m.service_factory_type,m.jar_package_name,m.custom_serv_class_name,m.http_ip_port from bp_domain m "
                + "where m.domain_id= " + domainId + " and m.data_status=?1";

        // Builds one nested result for a domain. First the domain row is read; if no row matches,
        // an empty list is returned at once. Then the domain's classes are read, each with an
        // interface count. For each class, its interfaces are read, and any inout_map_key XML is
        // parsed into a JSON tree. The classes go under "domainClass" of the first domain map,
        // which is returned as a one-element list.
        List list = entityManager.createNativeQuery(sql).setParameter(1, dataStatus).getResultList();
        Object[] arr;
        List<Map> retList = new ArrayList<Map>();
        // The domain columns come in select order, with the interface-type label at index 9,
        // before description.
        if (null != list && list.size() > 0) {
            Map map;
            for (Object obj : list) {
                map = new HashMap();
                if (obj instanceof Object[]) {
                    arr = (Object[]) obj;
                    if (arr[0] != null) {
                        map.put("domainId", Long.valueOf(arr[0].toString()));
                    }
                    if (arr[1] != null) {
                        map.put("code", arr[1].toString());
                    }
                    if (arr[2] != null) {
                        map.put("name", arr[2].toString());
                    }
                    if (arr[3] != null) {
                        map.put("source", Long.valueOf(arr[3].toString()));
                    }
                    if (arr[4] != null) {
                        map.put("version", arr[4].toString());
                    }
                    if (arr[5] != null) {
                        map.put("opId", arr[5].toString());
                    }

                    if (arr[6] != null) {
                        map.put("dataStatus", arr[6].toString());
                    }
                    if (arr[7] != null) {
                        map.put("groupId", arr[7].toString());
                    }
                    if (arr[8] != null) {
                        map.put("artifactId", arr[8].toString());
                    }
                    if (arr[9] != null) {
                        // The interface-type label is stored under the key "interFaceType" in this
                        // method.
                        map.put("interFaceType", arr[9].toString());
                    }
                    if (arr[10] != null) {
                        map.put("description", arr[10].toString());
                    }
                    if (arr[11] != null) {
                        map.put("serviceFactoryType", arr[11].toString());
                    }
                    if (arr[12] != null) {
                        map.put("jarPackageName", arr[12].toString());
                    }
                    if (arr[13] != null) {
                        map.put("customServClassName", arr[13].toString());
                    }
                    if (arr[14] != null) {
                        map.put("httpIpPort", arr[14].toString());
                    }
                    retList.add(map);
                }
            }
        }
        // Returning early skips the class and interface queries when the domain id and status
        // match nothing.
        if (retList.isEmpty()) {
            return retList;
        }
        // 领域对象
        sql = "SELECT m.domain_id,m.code,m.name,m.domain_class_id,m.op_id,  "
                + "m.data_status,(select count(*) from bp_class_interface t where t.domain_class_id=m.domain_class_id)num, m.is_inner from bp_domain_class m "
                + "where m.domain_id= " + domainId + " and m.data_status=?1";

        // The num column counts every interface of the class, whatever its status, while the
        // interfaces read later are limited by dataStatus, so num can be larger than the size of
        // the classInterface list.
        list = entityManager.createNativeQuery(sql).setParameter(1, dataStatus).getResultList();
        List<Map> mapList = new ArrayList<Map>();
        if (null != list && list.size() > 0) {
            Map map;
            for (Object obj : list) {
                map = new HashMap();
                if (obj instanceof Object[]) {
                    arr = (Object[]) obj;

                    if (arr[0] != null) {
                        map.put("domainId", Long.valueOf(arr[0].toString()));
                    }
                    if (arr[1] != null) {
                        map.put("code", arr[1].toString());
                    }
                    if (arr[2] != null) {
                        map.put("name", arr[2].toString());
                    }
                    if (arr[3] != null) {
                        map.put("domainClassId", Long.valueOf(arr[3].toString()));
                    }
                    if (arr[4] != null) {
                        map.put("opId", arr[4].toString());
                    }
                    if (arr[5] != null) {
                        map.put("dataStatus", arr[5].toString());
                    }
                    if (arr[6] != null) {
                        map.put("num", Long.valueOf(arr[6].toString()));
                    }
                    if (arr[7] != null) {
                        // is_inner is converted to Long the same way as the id columns.
                        map.put("isInner", Long.valueOf(arr[7].toString()));
                    }
                    mapList.add(map);
                }
            }
        }
        Long domainClassId;
        for (Map map : mapList) {
            // The class id is read back from the map built above and is written into the next SQL
            // text as a number.
            domainClassId = Long.valueOf(map.get("domainClassId").toString());
            // 接口对象
            sql = "SELECT m.domain_class_interface_id,m.code,m.name,m.domain_class_id,m.op_id,  "
                    + "m.data_status,m.rest_type,m.parameters,m.output_type, m.inout_map_key  from bp_class_interface m where m.domain_class_id= "
                    + domainClassId + " and m.data_status=?1";

            // One query runs per class, so a domain with n classes issues n interface queries
            // after the first two.
            list = entityManager.createNativeQuery(sql).setParameter(1, dataStatus).getResultList();
            List<Map> mapArrayList = new ArrayList<Map>();
            if (null != list && list.size() > 0) {
                Map hashMap;
                for (Object obj : list) {
                    hashMap = new HashMap();
                    if (obj instanceof Object[]) {
                        arr = (Object[]) obj;

                        if (arr[0] != null) {
                            hashMap.put("domainClassInterfaceId", Long.valueOf(arr[0].toString()));
                        }
                        if (arr[1] != null) {
                            hashMap.put("code", arr[1].toString());
                        }
                        if (arr[2] != null) {
                            hashMap.put("name", arr[2].toString());
                        }
                        if (arr[3] != null) {
                            hashMap.put("domainClassId", Long.valueOf(arr[3].toString()));
                        }
                        if (arr[4] != null) {
                            hashMap.put("opId", arr[4].toString());
                        }
                        if (arr[5] != null) {
                            hashMap.put("dataStatus", arr[5].toString());
                        }
                        if (arr[6] != null) {
                            hashMap.put("restType", arr[6].toString());
                        }
                        if (arr[7] != null) {
                            hashMap.put("parameters", arr[7].toString());
                        }
                        if (arr[8] != null) {
                            hashMap.put("outputType", arr[8].toString());
                        }
                        // 输出参数内映射键
                        if (arr[9] != null) {
                            // The CLOB is read whole: getSubString takes a 1-based start position,
                            // and the length is narrowed to int before the call.
                            Clob inoutMapKey = (Clob) arr[9];
                            InputStream in = IOUtils.toInputStream(inoutMapKey.getSubString(1L,
                                    (int) inoutMapKey.length()), "UTF-8");
                            // The text is re-encoded as UTF-8 and parsed. The first "children"
                            // element under the document root is expected to carry isRoot="true",
                            // so that getDomainServiceParams fills the array with the inparam and
                            // return branches.
                            Element root = parseXml(in);
                            Element rootChild = root.element("children");
                            JSONArray jsonArr = new JSONArray();
                            getDomainServiceParams(rootChild, jsonArr);
                            hashMap.put("INOUT_MAP_KEY", jsonArr);
                        }
                        mapArrayList.add(hashMap);
                    }
                }
                // classInterface is set only when the class has at least one interface row with
                // the given status; a class without one has no such key.
                map.put("classInterface", mapArrayList);
            }

        }

        // Only the first domain row is kept, and the class list is attached to that same map
        // object before it is wrapped in a new list.
        Map map = retList.get(0);
        map.put("domainClass", mapList);
        List<Map> listMap = new ArrayList<Map>();
        listMap.add(map);
        return listMap;

    }
    
    /**
     * Returns the class id of an interface whose data_status is 1. The status is fixed in the SQL
     * text, and the interface id is concatenated as a number. No matching row gives null;
     * otherwise the first value is converted through its string form.
     */
    @Override
    public Long findDomainClassIdByDomainClassInterfaceId(Long domainClassInterfaceId) throws Exception {
        // 接口对象所属的领域对象
        String sql = "SELECT m.domain_class_id from bp_class_interface m "
                + "where m.domain_class_interface_id= " + domainClassInterfaceId + " and m.data_status=1";

        List list = entityManager.createNativeQuery(sql).getResultList();
        if (list.isEmpty()) {
            return null;
        }
        return Long.valueOf(String.valueOf(list.get(0)));
    }

    @Override
    public List<Map> findDomainServiceByNameLikeAndDataStatus(String name, String code, String status,String dataStatus)
            throws Exception {
        
        /*isSingle: 是否单接口服务*/
        StringBuffer sb = new StringBuffer("select * from ( ");
        // The first half of the union takes the services used by any ability with flow_type 2 and
        // marks them with isSingle 'Y'.
        sb.append(" select m.domain_service_id,m.domain_service_code,m.name,m.domain_id,m.domain_class_interface_id,m.source, m.data_status,m.tags,m.description,m.done_date,'Y' as isSingle, m.status from BP_DOMAIN_SERVICE m ");
        sb.append(" where DOMAIN_SERVICE_ID  in ( ");
        sb.append(" select DOMAIN_SERVICE_ID from BP_ABILITY_USED_SERVICE ");
        sb.append(" where ABILITY_ID in (select ABILITY_ID from BP_ABILITY where flow_type = 2)) ");
        
        sb.append(" union ");
        // The second half takes every other service and marks it 'N', so the two halves split the
        // table and each service appears once.
        sb.append(" select m.domain_service_id,m.domain_service_code,m.name,m.domain_id,m.domain_class_interface_id,m.source, m.data_status,m.tags,m.description,m.done_date,'N' as isSingle, m.status from BP_DOMAIN_SERVICE m ");
        sb.append(" where DOMAIN_SERVICE_ID not in ( ");
        sb.append(" select DOMAIN_SERVICE_ID from BP_ABILITY_USED_SERVICE ");
        sb.append(" where ABILITY_ID in (select ABILITY_ID from BP_ABILITY where flow_type = 2)) ");
        // The outer select drops services whose code starts with BAO. Every filter appended after
        // this point is ANDed onto that condition.
        sb.append(" ) where 1=1 and DOMAIN_SERVICE_CODE not like 'BAO%' ");//此处屏蔽掉bao模型
        
        // Values are bound in the order name, code, dataStatus, status, which follows the order of
        // appending and not the order of the method's arguments.
        List<String> params = new ArrayList<>();
         //首先判断是否模糊查询
          if(StringUtils.isNotBlank(name)) {  
              // Unlike findDomainByNameLikeAndDataStatus, name and code are combined with AND
              // here, so with name "ord" and code "X1" a row must match both "%ord%" and "%X1%".
              sb.append(" and name like ?");
              params.add("%" + name + "%");
          }
          if(StringUtils.isNotBlank(code)) {
              sb.append(" and domain_service_code like ?");
              params.add("%" + code + "%");
          }
          //判断状态
          if(StringUtils.isNotBlank(dataStatus)) {
              sb.append(" and data_Status = ?");
              params.add(dataStatus);
          }
          if(StringUtils.isNotBlank(status)) {
              sb.append(" and status = ?");
              params.add(status);
          }
          sb.append(" order by done_date desc ");
          Query query = entityManager.createNativeQuery(String.valueOf(sb));
        for (int i = 0; i < params.size(); i++) {
            query.setParameter(i + 1, params.get(i));
        }
        List list = query.getResultList();
        List<Map> retList = new ArrayList<Map>();
        if (null != list && list.size() > 0) {
            Map map;
            for (Object obj : list) {
                map = new HashMap();
                if (obj instanceof Object[]) {
                    Object[] arr = (Object[]) obj;

                    if (arr[0] != null) {
                        map.put("domainServiceId", Long.valueOf(arr[0].toString()));
                    }
                    if (arr[1] != null) {
                        map.put("code", arr[1].toString());
                    }
                    if (arr[2] != null) {
                        map.put("name", arr[2].toString());
                    }
                    if (arr[3] != null) {
                        map.put("domainId", Long.valueOf(arr[3].toString()));
                    }
                    if (arr[4] != null) {
                        map.put("domainClassInterfaceId", Long.valueOf(arr[4].toString()));
                    }
                    if (arr[5] != null) {
                        map.put("source", Long.valueOf(arr[5].toString()));
                    }
                    if (arr[6] != null) {
                        map.put("dataStatus", arr[6].toString());
                    }
                    if (arr[7] != null) {
                        map.put("tags", arr[7].toString());
                    }
                    if (arr[8] != null) {
                        map.put("description", arr[8].toString());
                    }
                    if (arr[9] != null) {
                        // doneDate is stored as the raw object from the driver, not as a formatted
                        // string.
                        map.put("doneDate", arr[9]);
                    }
                    if (arr[10] != null) {
                        map.put("isSingle", arr[10].toString());
                    }
                    if (arr[11] != null) {
                        map.put("status", arr[11].toString());
                    }
                    retList.add(map);
                }
            }
        }
        return retList;
    }

    /**
     * Lists the id and name of every service linked to the given ability through
     * BP_ABILITY_USED_SERVICE. The ability id is bound as parameter 1.
     */
    @Override
    public List<Map> findDomainByAbilityId(Long abilityId) throws Exception {
        String sqlOne = "select d.DOMAIN_SERVICE_ID,d.NAME from BP_DOMAIN_SERVICE d " 
                + "where  d.domain_service_id in (select aus.domain_service_id from BP_ABILITY_USED_SERVICE aus where aus.ability_id = ?1 )";
        
        Query query = entityManager.createNativeQuery(sqlOne).setParameter(1,abilityId);
        List resultList =  query.getResultList();
        List<Map> retList = new ArrayList<Map>();
        if (null != resultList && resultList.size() > 0) {
            Map map;
            for (Object obj : resultList) {
                if (obj instanceof Object[]) {
                    Object[] arr = (Object[]) obj;
                    map = new HashMap();
                    if (arr[0] != null) {
                        // The id is cast to BigDecimal, so this relies on the driver returning
                        // that type for the numeric column; any other type throws
                        // ClassCastException.
                        map.put("DOMAIN_SERVICE_ID", ((BigDecimal)arr[0]).longValue());
                    }
                    if (arr[1] != null) {
                        map.put("NAME",arr[1].toString());
                    }
                    retList.add(map);
                }
            }
        }
        return retList;
    }
    
    /**
     * This and the delete methods below run native DELETE statements with the id concatenated into
     * the SQL. JPA executeUpdate needs an active transaction and throws
     * TransactionRequiredException without one.
     */
    @Override
    public void deleteEnumValueByExtensionId(Long extensionId) throws Exception {
        String sql = "delete from BP_ENUM_VALUE t where t.EXTENSION_ID = " + extensionId;
        entityManager.createNativeQuery(sql).executeUpdate();
    }
    
    @Override
    public void deleteExtensionByDomainServiceId(Long domainServiceId) throws Exception {
        String sql = "delete from BP_EXTENSION t where t.DOMAIN_SERVICE_ID = " + domainServiceId;
        entityManager.createNativeQuery(sql).executeUpdate();
    }
    
    @Override
    public void deleteDomainServiceByDomainServiceId(Long domainServiceId) throws Exception {
        String sql = "delete from BP_DOMAIN_SERVICE t where t.DOMAIN_SERVICE_ID = " + domainServiceId;
        entityManager.createNativeQuery(sql).executeUpdate();
    }
    
    /**
     * Deletes the single row whose DOMAIN_CLASS_INTERFACE_ID equals the argument; rows are matched
     * on the interface id column, not on a class id.
     */
    @Override
    public void deleteClassInterfaceByClassId(Long classId) throws Exception {
        String sql = "delete from BP_CLASS_INTERFACE t where t.DOMAIN_CLASS_INTERFACE_ID = " + classId;
        entityManager.createNativeQuery(sql).executeUpdate();
    }

    @Override
    public void deleteDomainClassByDomainId(Long domainId) throws Exception {
        //删除领域模型:DomainClass
        String sql = "delete from BP_DOMAIN_CLASS t where t.DOMAIN_ID = " + domainId;
        entityManager.createNativeQuery(sql).executeUpdate();
    }
    
    /**
     * The subselects find extensions through BP_EXTENSION and services through BP_DOMAIN_SERVICE,
     * so this must run before deleteExtensionByDomainId and deleteDomainServicesByDomainId;
     * otherwise it finds no ids and deletes nothing.
     */
    @Override
    public void deleteEnumValuesByDomainId(Long domainId) throws Exception {
        //删除枚举值:EnumValue
        String sql = "delete from BP_ENUM_VALUE where EXTENSION_ID in (select e.EXTENSION_ID from BP_EXTENSION e " +
                     "where DOMAIN_SERVICE_ID in (select ds.DOMAIN_SERVICE_ID from BP_DOMAIN_SERVICE ds where DOMAIN_ID = " + domainId + " ))";
        entityManager.createNativeQuery(sql).executeUpdate();
    }
    
    /**
     * Finds services through BP_DOMAIN_SERVICE, so it must run before
     * deleteDomainServicesByDomainId for the same reason.
     */
    @Override
    public void deleteExtensionByDomainId(Long domainId) throws Exception {
        //删除扩展点:Extension
        String sql = "delete from BP_EXTENSION e where DOMAIN_SERVICE_ID in (select ds.DOMAIN_SERVICE_ID from BP_DOMAIN_SERVICE ds where DOMAIN_ID = " + domainId + " )";
        entityManager.createNativeQuery(sql).executeUpdate();
    }
    
    @Override
    public void deleteDomainServicesByDomainId(Long domainId) throws Exception {
        //删除领域服务:DomainService
        String sql = "delete from BP_DOMAIN_SERVICE ds where DOMAIN_ID = " + domainId;
        entityManager.createNativeQuery(sql).executeUpdate();
    }
    
    /**
     * Finds classes through BP_DOMAIN_CLASS, so it must run before deleteDomainClassByDomainId or
     * it matches no rows.
     */
    @Override
    public void deleteClassInterfacesByDomainId(Long domainId) throws Exception{
        //删除接口对象:ClassInterface
        String sql = "delete from BP_CLASS_INTERFACE where DOMAIN_CLASS_ID in (select dc.DOMAIN_CLASS_ID from BP_DOMAIN_CLASS dc where DOMAIN_ID = " + domainId + ")";
        entityManager.createNativeQuery(sql).executeUpdate();
    }
    
    /**
     * Runs the XML-to-JSON path on a fixed sample without a persistence context. The inparam
     * branch gives {paramKey inparam, children [input of type Map with child "no" of type
     * String]}. The return branch gives {paramKey return, paramType ""}, and its children hold
     * OUTDATA of type List. OUTDATA has no sub-elements, so it gets no children key.
     */
    public static void main(String[] args) {
        final String xml = "<root>"
                +"\t<children id='order_IBPQueryCSV_queryAllTemplates' isRoot='true'>"
                +"\t\t<children id='inparam'>"
                +"\t\t\t<children type='java.util.Map' id='input' name='input'>"
                +"\t\t\t\t<children type='java.lang.String' id='no' name='no'></children>"
                +"\t\t\t</children>"
                +"\t\t</children>"
                +"\t\t<children id='return' type='java.util.Map'>"
                +"\t\t\t<children type='java.util.List' id='OUTDATA' name='OUTDATA'></children>"
                +"\t\t</children>"
                +"\t</children>"
                +"</root>\n";
        InputStream in = null;
        try {
            DomainRepositoryCustomImpl impl = new DomainRepositoryCustomImpl();
            in = IOUtils.toInputStream(xml, "UTF-8");
            Element root = impl.parseXml(in);
            Element rootChild = root.element("children");
            JSONArray jsonArray = new JSONArray();
            impl.getDomainServiceParams(rootChild, jsonArray);
            System.out.println(jsonArray);
        } catch (IOException e) {
            log.error("DomainRepositoryCustomImpl.main--{}出现IOException异常",e);
        } catch (Exception e) {
            log.error("DomainRepositoryCustomImpl.main--{}出现异常",e);
        }
    }

    /**
     * Adds up the per-SERVICE_CODE counts, which equals the total number of BP_WF_SRV_LOG rows,
     * since a null code forms its own group. For example, three rows for code A and two for code B
     * give groups of 3 and 2, and the sum is 5.
     */
    @Override
    public Long findUsedDomains() throws Exception {
        String sql = "select sum(num) from (select count(*) num from BP_WF_SRV_LOG group by SERVICE_CODE)";
        Query query = entityManager.createNativeQuery(sql);
        Object singleResult = query.getSingleResult();
        // SUM over no groups gives SQL NULL, which is returned here as 0.
        if (singleResult != null) {
            return Long.valueOf(String.valueOf(singleResult));
        } else {
            return Long.valueOf(0);
        }
    }

    /**
     * Finds services not used by any flow_type 2 ability whose name or code contains the given
     * text. Both LIKEs use parameter ?1, so one binding fills both. A null name is concatenated as
     * the text "null", giving the pattern "%null%".
     */
    @Override
    public List<Map> listUnRelatedDomainService(String name) throws Exception {
        String sqlOne = "select DOMAIN_SERVICE_ID, NAME, DOMAIN_SERVICE_CODE from BP_DOMAIN_SERVICE "
                + "where DOMAIN_SERVICE_ID not in ("
                + "select DOMAIN_SERVICE_ID from BP_ABILITY_USED_SERVICE where ABILITY_ID in ("
                + "select ABILITY_ID from BP_ABILITY where flow_type = 2)) and (NAME like ?1" 
                + " or DOMAIN_SERVICE_CODE like ?1)";
        
        Query query = entityManager.createNativeQuery(sqlOne).setParameter(1, "%" + name + "%");
        List resultList =  query.getResultList();
        List<Map> retList = new ArrayList<Map>();
        if (null != resultList && resultList.size() > 0) {
            Map map;
            for (Object obj : resultList) {
                if (obj instanceof Object[]) {
                    Object[] arr = (Object[]) obj;
                    map = new HashMap();
                    if (arr[0] != null) {
                        // The id is stored as a String here, while findDomainByAbilityId stores it
                        // as a Long.
                        map.put("DOMAIN_SERVICE_ID", arr[0].toString());
                    }
                    if (arr[1] != null) {
                        map.put("NAME",arr[1].toString());
                    }
                    if (arr[2] != null) {
                        map.put("DOMAIN_SERVICE_CODE", arr[2].toString());
                    }
                    retList.add(map);
                }
            }
        }
        return retList;
    }
    
    /**
     * Joins an interface to its class and returns the class id and code together with the
     * interface code. getSingleResult throws NoResultException when no row matches and
     * NonUniqueResultException when several do. A result that is not an array returns null.
     */
    @Override
    public Map findDomainClassByHttpCallClassInterfaceId(Long httpCallClassInterfaceId) throws Exception {
        String sql = " select t1.DOMAIN_CLASS_ID,t1.CODE as httpDomainClassCode,t2.CODE as httpCallClassInterfaceCode from "
                + "BP_DOMAIN_CLASS t1  left join BP_CLASS_INTERFACE t2 on t1.DOMAIN_CLASS_ID = t2.DOMAIN_CLASS_ID  where "
                + "t2.DOMAIN_CLASS_INTERFACE_ID = " + httpCallClassInterfaceId + "";
        Object obj = entityManager.createNativeQuery(sql).getSingleResult();
                 
        if (obj instanceof Object[]) {
            Object[] arr = (Object[]) obj;
            Map map = new HashMap();
            // The id goes through a BigDecimal cast as in findDomainByAbilityId, while the two
            // codes are stored as the raw column objects.
            map.put("domainClassId", ((BigDecimal)arr[0]).longValue());
            map.put("httpDomainClassCode", arr[1]);
            map.put("httpCallClassInterfaceCode", arr[2]);
            return map;
        }
        return null;
    }

    /**
     * The argument is appended verbatim after "WHERE 1=1", so the caller passes a complete
     * condition fragment that starts with AND, and an empty string returns every service name. A
     * single-column native query returns each name as a plain object, not an array, and a null
     * name adds an empty map.
     */
    @Override
    public List<Map> getDomainNamesByDomainCodes(String domainCodes) throws Exception {
        String sqlOne = "SELECT NAME FROM "+
                "BP_DOMAIN_SERVICE WHERE 1=1 "+domainCodes;
        
        List resultList =  entityManager.createNativeQuery(sqlOne).getResultList();
        List<Map> retList = new ArrayList<Map>();
        if (null != resultList && resultList.size() > 0) {
            Map map;
            for (Object obj : resultList) {
                map = new HashMap();
                if (obj != null) {
                    map.put("domainName", obj);
                }
                retList.add(map);
            }
        }
        return retList;
    }

    @Override
    public List<Map> queryDomainServiceByConditionWithoutBAO(Long domainId, String domainServiceCode, String esbCode,
            String esbName) {
        // The base query joins ESB mappings to services by code. It keeps only services with
        // data_status '1' whose code does not start with BAO; the filters below are ANDed onto
        // that.
        StringBuilder sql=new StringBuilder("select a.esb_code,\n" + 
                "       a.serv_type,\n" + 
                "       a.esb_name,\n" + 
                "       a.description,\n" + 
                "       b.domain_service_id,\n" + 
                "       b.domain_service_code,\n" + 
                "       b.name,\n" + 
                "       b.domain_id,\n" + 
                "       b.domain_class_interface_id,\n" + 
                "       b.http_call_class_interface_id\n" + 
                "  from bp_esb_srv_mapping a\n" + 
                "  join bp_domain_service b\n" + 
                "    on a.serv_code = b.domain_service_code\n" + 
                " where b.data_status = '1' and b.domain_service_code not like 'BAO%'");
        List<String> params = new ArrayList<>();
        
        // A null domain id, or -1, means no domain filter; any other value is written into the SQL
        // as a number.
        if(null!=domainId&&-1!=domainId.intValue()) {
            sql.append(" and b.domain_id = ").append(domainId);
        }
        
        // isNotEmpty lets whitespace through, so an argument of " " still adds a filter with the
        // pattern "% %".
        if(StringUtils.isNotEmpty(domainServiceCode)) {
            sql.append(" and b.domain_service_code like ?");
            params.add("%" + domainServiceCode + "%");
        }
        if (StringUtils.isNotEmpty(esbCode)) {
            sql.append(" and a.esb_code like ?");
            params.add("%" + esbCode + "%");
        }
        if (StringUtils.isNotEmpty(esbName)) {
            sql.append(" and a.esb_name like ?");
            params.add("%" + esbName + "%");
        }
        Query query = entityManager.createNativeQuery(sql.toString());
        // Binding follows the order of appending: service code, then ESB code, then ESB name, each
        // numbered from 1.
        for (int i = 0; i < params.size(); i++) {
            query.setParameter(i + 1, params.get(i));
        }
        List resultList =  query.getResultList();
        List<Map> retList = new ArrayList<Map>();
        if (null != resultList && resultList.size() > 0) {
            Map map;
            for (Object obj : resultList) {
                if (obj instanceof Object[]) {
                    Object[] arr = (Object[]) obj;
                    map = new HashMap();
                    if (arr[0] != null) {
                        map.put("ESB_CODE", arr[0].toString());
                    }
                    if (arr[1] != null) {
                        map.put("SERV_TYPE", arr[1].toString());
                    }
                    if (arr[2] != null) {
                        map.put("ESB_NAME", arr[2].toString());
                    }
                    if (arr[3] != null) {
                        map.put("DESCRIPTION", arr[3].toString());
                    }
                    if (arr[4] != null) {
                        // The four numeric id columns use BigDecimal casts and are stored as Long
                        // under upper-case keys.
                        map.put("SERVICE_ID", ((BigDecimal)arr[4]).longValue());
                    }
                    if (arr[5] != null) {
                        map.put("SERVICE_CODE", arr[5].toString());
                    }
                    if (arr[6] != null) {
                        map.put("SERVICE_NAME", arr[6].toString());
                    }
                    if (arr[7] != null) {
                        map.put("DOMAIN_ID", ((BigDecimal)arr[7]).longValue());
                    }
                    if (arr[8] != null) {
                        map.put("DOMAIN_CLASS_INTERFACE_ID", ((BigDecimal)arr[8]).longValue());
                    }
                    if (arr[9] != null) {
                        map.put("HTTP_CALL_CLASS_INTERFACE_ID", ((BigDecimal)arr[9]).longValue());
                    }
                    retList.add(map);
                }
            }
        }
        return retList;
    }

    /**
     * Parses a parameter XML string into the same JSON tree that findByDataStatusAndDomainId
     * stores under INOUT_MAP_KEY. Null or empty input returns null rather than an empty array.
     */
    @Override
    public JSONArray parametersXmlformat(String inoutMapKey) throws Exception {
        if(StringUtils.isNotEmpty(inoutMapKey)) {
            InputStream in = IOUtils.toInputStream(inoutMapKey, "UTF-8");
            Element root = parseXml(in);
            // The first "children" element under the document root is used as the starting
            // container, as in main.
            Element rootChild = root.element("children");
            JSONArray jsonArr = new JSONArray();
            getDomainServiceParams(rootChild, jsonArr);
            return jsonArr;
        }
        return null;
    }
}
