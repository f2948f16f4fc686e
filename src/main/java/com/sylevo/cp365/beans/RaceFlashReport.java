/*
 * Builds a one-line race flash text from a result code and a racecourse string. toString keeps at
 * most the last four racecourse characters, then appends the label that labelForResult maps the
 * result to.
 */
package com.sylevo.cp365.beans;

public class RaceFlashReport {

	String result;
	String racecourse;

	public RaceFlashReport(String result, String racecourse) {
		this.result = result;
		this.racecourse = racecourse;
	}

	public String labelForResult(String result) {
		String label;
		switch (result) {
		case "3":
			label = "萌萌";
			break;
		case "2":
			label = "汗血";
			break;
		case "1":
			label = "赤兔";
			break;
		case "5":
			label = "聪聪";
			break;
		case "4":
			label = "映月";
			break;
		// Any code other than 1 to 5 yields an empty label.
		default:
			label = "";
			break;
		}
		return label;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("马场快报(");
		// A six-character racecourse keeps its characters at indexes 2 to 5; four or fewer
		// characters are used whole.
		if (racecourse.length() > 4) {
			sb.append(racecourse.substring(racecourse.length() - 4, racecourse.length()));
		} else {
			sb.append(racecourse);
		}
		sb.append("场)");
		sb.append(":");
		sb.append(labelForResult(result)).append("胜出");
		return sb.toString();
	}
}
