/*
 * JPA entity for BP_DOMAIN rows, the top of the hierarchy. DomainClass and DomainService reach it
 * through their DOMAIN_ID columns. Only these five columns are mapped.
 */
package com.ai.bmg.domain.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 域
 */
@Entity
@Table(name = "BP_DOMAIN")
public class Domain {

	/**
	 * No generator is declared, so the id is set by hand before saving.
	 */
	@Id
	@Column(name = "DOMAIN_ID")
	private Long domainId;

	@Column(name = "CODE")
	private String code;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DATA_STATUS")
	private String dataStatus;

	/**
	 * The OrderByDoneDateDesc finders of the domain repository sort on this field, newest first.
	 */
	@Column(name = "DONE_DATE")
	private Date doneDate;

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

	public Date getDoneDate() {
		return doneDate;
	}

	public void setDoneDate(Date doneDate) {
		this.doneDate = doneDate;
	}
}
