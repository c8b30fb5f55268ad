/*
 * Holds one medication reminder as plain string properties with getters and setters, plus a public
 * SlideView reference.
 */
package com.jalnovo.entity;

import com.jalnovo.view.SlideView;

public class Medicine {
	private String id; //未知

	private String mobile;

	private String image;

	private String drugsname;

	private String medication_people;

	private String medication_frequency;

	/**
	 * Like every other property, the time is a String, so callers must parse it before comparing
	 * or scheduling.
	 */
	private String medication_time;

	/**
	 * The count is also kept as text, so it has to be converted before any arithmetic.
	 */
	private String medication_num;

	private String medication_status;

	/**
	 * The capital C carries into the accessor names, which differs from the lowercase
	 * medication_cycle column in MedicineTable.
	 */
	private String medication_Cycle;

	private String medication_remarks;

	/**
	 * This is a String rather than a boolean, matching the TEXT checks column.
	 */
	private String check;

	/**
	 * This is the only public field and it has no accessor. Keeping it here means a Medicine
	 * object also holds a reference to that view.
	 */
	public SlideView slideView;
	
	public String getId() {
		return id;
	}

	/**
	 * No setter checks its argument, so null and empty strings are stored as given.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDrugsname() {
		return drugsname;
	}

	public void setDrugsname(String drugsname) {
		this.drugsname = drugsname;
	}

	public String getMedication_people() {
		return medication_people;
	}

	public void setMedication_people(String medication_people) {
		this.medication_people = medication_people;
	}

	public String getMedication_frequency() {
		return medication_frequency;
	}

	public void setMedication_frequency(String medication_frequency) {
		this.medication_frequency = medication_frequency;
	}

	public String getMedication_time() {
		return medication_time;
	}

	public void setMedication_time(String medication_time) {
		this.medication_time = medication_time;
	}

	public String getMedication_num() {
		return medication_num;
	}

	public void setMedication_num(String medication_num) {
		this.medication_num = medication_num;
	}

	public String getMedication_status() {
		return medication_status;
	}

	public void setMedication_status(String medication_status) {
		this.medication_status = medication_status;
	}

	public String getMedication_Cycle() {
		return medication_Cycle;
	}

	public void setMedication_Cycle(String medication_Cycle) {
		this.medication_Cycle = medication_Cycle;
	}

	public String getMedication_remarks() {
		return medication_remarks;
	}

	public void setMedication_remarks(String medication_remarks) {
		this.medication_remarks = medication_remarks;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}
}
