/*
 * Describes one sales contact through four strings, id, name, phone and photo, each prefixed
 * sales_. Setters store values as given with no format check, so sales_phone and sales_id may hold
 * any text.
 */
package com.aldera.platform.entity;

public class SalesEntry {

	private String sales_id;
	private String sales_name;
	private String sales_phone;
	private String sales_photo;

	public String getSales_id() {
		return sales_id;
	}
	public void setSales_id(String sales_id) {
		this.sales_id = sales_id;
	}
	public String getSales_name() {
		return sales_name;
	}
	public void setSales_name(String sales_name) {
		this.sales_name = sales_name;
	}
	public String getSales_phone() {
		return sales_phone;
	}
	public void setSales_phone(String sales_phone) {
		this.sales_phone = sales_phone;
	}
	public String getSales_photo() {
		return sales_photo;
	}
	public void setSales_photo(String sales_photo) {
		this.sales_photo = sales_photo;
	}
}
