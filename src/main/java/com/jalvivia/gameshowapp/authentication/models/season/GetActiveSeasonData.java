package com.jalvivia.gameshowapp.authentication.models.season;

import com.google.gson.annotations.SerializedName;

/**
 * The active season under "Data". Id is a String (a number arrives as its text).
 */
public class GetActiveSeasonData {
	@SerializedName("Id")
	private String Id;
	@SerializedName("Name")
	private String Name;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}
}
