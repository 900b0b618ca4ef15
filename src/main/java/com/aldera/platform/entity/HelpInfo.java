package com.aldera.platform.entity;

import java.io.Serializable;

/**
 * One question and its answer (daan); passed to HelpContentActivity as a Serializable extra.
 */
public class HelpInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String question;
	private String daan;

	public HelpInfo(String question, String daan) {
		super();
		this.question = question;
		this.daan = daan;
	}
	public String getQuestion() {
		return question;
	}
	public String getDaan() {
		return daan;
	}
}
