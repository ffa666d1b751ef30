/*
 * JPA entity for BP_DOMAIN_SERVICE, a service that belongs to one domain and points to one class
 * interface by id. As in DomainClass, DOMAIN_ID backs both a writable Long and a read-only Domain
 * relation, so only domainId changes the stored column. Extension rows refer back to this entity
 * through their DOMAIN_SERVICE_ID column.
 */
package com.ai.bmg.domain.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 领域服务
 */
@Entity
@Table(name = "BP_DOMAIN_SERVICE")
public class DomainService {

	@Id
	@Column(name = "DOMAIN_SERVICE_ID")
	private Long domainServiceId;

	/**
	 * The field is named code but the column is DOMAIN_SERVICE_CODE, so derived finders such as
	 * findByCode match this column.
	 */
	@Column(name = "DOMAIN_SERVICE_CODE")
	private String code;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DOMAIN_ID")
	private Long domainId;

	/**
	 * A plain id with no relation mapped, so reaching the ClassInterface takes a separate lookup.
	 */
	@Column(name = "DOMAIN_CLASS_INTERFACE_ID")
	private Long domainClassInterfaceId;

	@Column(name = "DATA_STATUS")
	private String dataStatus;

	/**
	 * One string; the tests store comma-separated tags such as order,core and match them with LIKE
	 * patterns such as %core%.
	 */
	@Column(name = "TAGS")
	private String tags;

	/**
	 * The repository's countByCreateDateBetween counts on this date, while doneDate drives the
	 * newest-first orderings.
	 */
	@Column(name = "CREATE_DATE")
	private Date createDate;

	@Column(name = "DONE_DATE")
	private Date doneDate;

	/**
	 * Read-only view of DOMAIN_ID, which lets callers read the service's domain code after a
	 * query.
	 */
	@ManyToOne
	@JoinColumn(name = "DOMAIN_ID", insertable = false, updatable = false)
	private Domain domain;

	public Long getDomainServiceId() {
		return domainServiceId;
	}

	public void setDomainServiceId(Long domainServiceId) {
		this.domainServiceId = domainServiceId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
	}

	public Long getDomainClassInterfaceId() {
		return domainClassInterfaceId;
	}

	public void setDomainClassInterfaceId(Long domainClassInterfaceId) {
		this.domainClassInterfaceId = domainClassInterfaceId;
	}

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getDoneDate() {
		return doneDate;
	}

	public void setDoneDate(Date doneDate) {
		this.doneDate = doneDate;
	}

	public Domain getDomain() {
		return domain;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}
}
