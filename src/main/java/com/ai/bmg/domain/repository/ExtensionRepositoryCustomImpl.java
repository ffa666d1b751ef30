/*
 * Counts extension rows created within a date range whose domain service is used by an ability of
 * the given tenants. It runs native SQL through the injected JPA EntityManager. Both methods nest
 * the same subqueries: tenant to ability, ability to domain service, then extension.
 */
package com.ai.bmg.domain.repository;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Service;

@Service
public class ExtensionRepositoryCustomImpl implements ExtensionRepositoryCustom{

	/**
	 * Injected by the container and shared by both query methods.
	 */
	@PersistenceContext
    private EntityManager entityManager;
	
	/**
	 * tenantIds is an SQL condition fragment appended after "WHERE 1=1"; the date bounds are bound as parameters.
	 */
	@Override
	public Long findExtsionNumByTenantIds(String tenantIds,String start,String end) throws Exception {
		// Start and end strings must match the 'yyyy-MM-dd HH24:mi:ss' pattern, and BETWEEN
		// includes both bounds.
		String nativeSql="SELECT COUNT(*) FROM BP_EXTENSION WHERE  DOMAIN_SERVICE_ID IN (SELECT DOMAIN_SERVICE_ID FROM BP_ABILITY_USED_SERVICE "
				+ "WHERE ABILITY_ID IN (SELECT ABILITY_ID FROM BP_TENANT_ABILITY WHERE 1=1 "+tenantIds+"))  "
						+ "AND CREATE_DATE BETWEEN to_date( ?1 , 'yyyy-MM-dd HH24:mi:ss') AND to_date( ?2 , 'yyyy-MM-dd HH24:mi:ss')";
		Query query = this.entityManager.createNativeQuery(nativeSql);
		query.setParameter(1, start);
		query.setParameter(2, end);
		if(query.getSingleResult()!=null){
			// The numeric type of COUNT depends on the driver, so it is converted to Long through
			// its string form.
			return Long.valueOf(String.valueOf(query.getSingleResult()));
		}
		return 0L;
	}

	@Override
	public Long findExtsionNumByTenantId(String tenantId, String start, String end) throws Exception {
		// The tenant id takes placeholder ?1, so the date bounds move to ?2 and ?3.
		String nativeSql="SELECT COUNT(*) FROM BP_EXTENSION WHERE DOMAIN_SERVICE_ID IN (SELECT DOMAIN_SERVICE_ID FROM BP_ABILITY_USED_SERVICE "
				+ "WHERE ABILITY_ID IN (SELECT ABILITY_ID FROM BP_TENANT_ABILITY WHERE  1=1 AND TENANT_ID=?1)) "
						+ "AND CREATE_DATE BETWEEN to_date( ?2 , 'yyyy-MM-dd HH24:mi:ss') AND to_date( ?3 , 'yyyy-MM-dd HH24:mi:ss')";
		Query query = this.entityManager.createNativeQuery(nativeSql);
		query.setParameter(1, tenantId);
		query.setParameter(2, start);
		query.setParameter(3, end);
		if(query.getSingleResult()!=null){
			return Long.valueOf(String.valueOf(query.getSingleResult()));
		}
		return 0L;
	}
	
}
