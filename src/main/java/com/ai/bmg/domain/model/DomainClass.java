/*
 * JPA entity for BP_DOMAIN_CLASS, a class that belongs to one domain. DOMAIN_ID is mapped twice.
 * The Long field is the one that gets written. The Domain relation is read-only because its join
 * column is neither insertable nor updatable. The interface list is not persisted and is filled in
 * by a query.
 */
package com.ai.bmg.domain.model;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 业务类
 */
@Entity
@Table(name = "BP_DOMAIN_CLASS")
public class DomainClass {

	@Id
	@Column(name = "DOMAIN_CLASS_ID")
	private Long domainClassId;

	@Column(name = "DOMAIN_ID")
	private Long domainId;

	@Column(name = "CODE")
	private String code;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DATA_STATUS")
	private String dataStatus;

	/**
	 * Changing this object does not change the stored DOMAIN_ID; set domainId to move the class to
	 * another domain.
	 */
	@ManyToOne
	@JoinColumn(name = "DOMAIN_ID", insertable = false, updatable = false)
	private Domain domain;

	/**
	 * Not persisted and null until someone sets it; the custom finder fills it, with an empty list
	 * for a class that has no interfaces.
	 */
	@Transient
	private List<ClassInterface> classInterface;

	public Long getDomainClassId() {
		return domainClassId;
	}

	public void setDomainClassId(Long domainClassId) {
		this.domainClassId = domainClassId;
	}

	public Long getDomainId() {
		return domainId;
	}

	public void setDomainId(Long domainId) {
		this.domainId = domainId;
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

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	public Domain getDomain() {
		return domain;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public List<ClassInterface> getClassInterface() {
		return classInterface;
	}

	public void setClassInterface(List<ClassInterface> classInterface) {
		this.classInterface = classInterface;
	}
}
