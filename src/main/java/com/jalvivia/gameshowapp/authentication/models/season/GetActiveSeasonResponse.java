/*
 * Gson-bound envelope for an active-season reply: a response code and message, a record count, a
 * raw TableData string, and the season itself nested as a GetActiveSeasonData object under the
 * Data key.
 */
package com.jalvivia.gameshowapp.authentication.models.season;

import com.google.gson.annotations.SerializedName;

public class GetActiveSeasonResponse {
	
	@SerializedName("Data")
	private GetActiveSeasonData Data;
	
	/**
	 * ResponseCode and TotalRecords are strings as delivered, so callers compare or parse them
	 * themselves.
	 */
	@SerializedName("ResponseCode")
	private String ResponseCode;
	
	@SerializedName("ResponseMessage")
	private String ResponseMessage;
	
	@SerializedName("TotalRecords")
	private String TotalRecords;
	
	@SerializedName("TableData")
	private String TableData;

	public GetActiveSeasonData getData() {
		return Data;
	}

	public void setData(GetActiveSeasonData Data) {
		this.Data = Data;
	}

	public String getResponseCode() {
		return ResponseCode;
	}

	public void setResponseCode(String ResponseCode) {
		this.ResponseCode = ResponseCode;
	}

	public String getResponseMessage() {
		return ResponseMessage;
	}

	public void setResponseMessage(String ResponseMessage) {
		this.ResponseMessage = ResponseMessage;
	}

	public String getTotalRecords() {
		return TotalRecords;
	}

	public void setTotalRecords(String TotalRecords) {
		this.TotalRecords = TotalRecords;
	}

	/**
	 * TableData is exposed through getDataTable and setDataTable, whose names reverse the word
	 * order of the JSON key.
	 */
	public String getDataTable() {
		return TableData;
	}

	public void setDataTable(String TableData) {
		this.TableData = TableData;
	}
	
	

}
