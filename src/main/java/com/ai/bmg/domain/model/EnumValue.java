/*
 * JPA entity for BP_ENUM_VALUE, one code belonging to an extension. The link is the plain
 * EXTENSION_ID column with no relation mapped. The repositories therefore delete values by
 * extension id or by domain in their own statements.
 */
package com.ai.bmg.domain.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 扩展点枚举值
 */
@Entity
@Table(name = "BP_ENUM_VALUE")
public class EnumValue {

	@Id
	@Column(name = "ENUM_VALUE_ID")
	private Long enumValueId;

	/**
	 * The same code may appear under several extensions; findByCode("A") returns two rows.
	 */
	@Column(name = "EXTENSION_ID")
	private Long extensionId;

	@Column(name = "CODE")
	private String code;

	public Long getEnumValueId() {
		return enumValueId;
	}

	public void setEnumValueId(Long enumValueId) {
		this.enumValueId = enumValueId;
	}

	public Long getExtensionId() {
		return extensionId;
	}

	public void setExtensionId(Long extensionId) {
		this.extensionId = extensionId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
